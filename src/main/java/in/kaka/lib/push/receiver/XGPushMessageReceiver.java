package in.kaka.lib.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import in.kaka.lib.network.request.TagBindRequest;
import in.kaka.lib.util.DeviceInfo;

/**
 * Takes the push service's registration: keeps the device token it gives, then binds the app's
 * role tag to it.
 */
public abstract class XGPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTER_RESULT = "in.kaka.push.action.REGISTER_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        if (ACTION_REGISTER_RESULT.equals(intent.getAction()) && !TextUtils.isEmpty(token)) {
            DeviceInfo.setDeviceToken(token);
            TagBindRequest.bind(getAppRole());
        }
    }

    protected abstract String getAppRole();
}
