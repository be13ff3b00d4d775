/*
 * Registers the device's push token under one of three tags. A request can only be made through
 * bind, which silently does nothing when no device token is known. BindListener then records
 * whether push is bound, depending on the login state.
 */
package in.kaka.lib.network.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.orhanobut.logger.Logger;

import in.kaka.lib.data.UserSession;
import in.kaka.lib.util.DeviceInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class TagBindRequest extends FormRequest<BaseInfo> {

    static final String TAG = TagBindRequest.class.getSimpleName();

    private String tag;

    /**
     * The constructor is private, so bind is the only way to create the request.
     */
    private TagBindRequest(String tag, BindListener listener) {
        super(ApiUrls.TAG_BIND, listener);
        // Any other tag throws IllegalArgumentException, which escapes from bind to its caller.
        if(!"agent".equals(tag) && !"teacher".equals(tag) && !"student".equals(tag)) {
            throw new IllegalArgumentException("The tag type should be student or teacher or agent");
        }
        this.tag = tag;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("tag", tag);
        params.put("deviceType","1");
        params.put("deviceToken", DeviceInfo.getDeviceToken());
        return params;
    }

    public static void bind(String tag) {
        Logger.d(" token = "+DeviceInfo.getDeviceToken());
        // An empty device token skips the request, so pushBound keeps its current value.
        if(TextUtils.isEmpty(DeviceInfo.getDeviceToken())){
            return;
        }
        RequestManager.add(new TagBindRequest(tag, new BindListener()));
    }


    private static String getBindLabel() {
        // Picks the log label by login state; it is used only in the log lines below.
        return UserSession.isLoggedIn() ? "绑定" : "绑定/解绑";
    }

    static class BindListener extends ParseModelListener<BaseInfo> {

        public BindListener() {
            super(BaseInfo.class);
        }

        @Override
        public void onSuccess(BaseInfo result) {
            Logger.d(getBindLabel()+"成功@@");
            // Success counts as bound only while a user is logged in; otherwise pushBound is set
            // back to false.
            if(UserSession.isLoggedIn()) {
                DeviceInfo.setPushBound(true);
            }else {
                DeviceInfo.setPushBound(false);
            }
        }

        @Override
        public void handleInfo(BaseInfo info) {
            Logger.d(getBindLabel()+"失败@@");
            DeviceInfo.setPushBound(false);
        }
    }
}
