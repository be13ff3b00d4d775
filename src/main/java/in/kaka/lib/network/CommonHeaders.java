/*
 * Builds the parameter map and the HTTP header map shared by network calls. Both live in static
 * fields, so every caller gets the same two instances. getCommonParams fills the parameter map
 * lazily: the user id is re-read from UserSession while it is empty or "0", and the token is read
 * only while its key is absent. The device fields are filled once, keyed on whether "client" is
 * present. putParam writes into that same map, so its values appear in every later getCommonParams
 * result.
 */
package in.kaka.lib.network;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.util.ChannelUtils;
import in.kaka.lib.util.DeviceInfo;
import in.kaka.lib.util.NetworkUtils;

import java.net.URLEncoder;
import java.util.Map;

public class CommonHeaders {
    private static final String TAG = CommonHeaders.class.getSimpleName();

    /**
     * Lazily filled, cached request parameters; see getCommonParams for when each entry is
     * refreshed.
     */
    private static final RequestParams headerParams = RequestParams.newInstance();
    /**
     * Fixed headers; the static block adds gzip, and nothing here writes to it afterwards.
     */
    private static final RequestParams commonHeader = RequestParams.newInstance();

    static {
        commonHeader.put("Accept-Encoding", "gzip");
    }

    /**
     * Returns headerParams itself, not a copy, so a caller that changes the map changes it for
     * every later request. Only the writes sit inside the lock; the emptiness and key checks run
     * outside it.
     */
    public static Map<String, String> getCommonParams() {
        String userId = headerParams.get("userId");
        if(TextUtils.isEmpty(userId) || userId.equals("0")) {
            synchronized (CommonHeaders.class) {
                headerParams.put("userId", UserSession.getUserId());
            }
        }
        // Because this only runs while the key is missing, a later token change is not picked up
        // here unless putParam overwrites it.
        if(!headerParams.containsKey("token")) {
            synchronized (CommonHeaders.class) {
                headerParams.put("token", UserSession.getToken());
            }
        }
        if(!headerParams.containsKey("client")) {
            synchronized (CommonHeaders.class) {

                headerParams.put("client","android");
                headerParams.put("source", ChannelUtils.getChannel(BaseApplication.getInstance()));
                headerParams.put("version", DeviceInfo.getVersionCode(BaseApplication.getInstance()));
                headerParams.put("imei", DeviceInfo.getImei(BaseApplication.getInstance()));
                headerParams.put("p", DeviceInfo.getDeviceParam(BaseApplication.getInstance()));
                headerParams.put("uuid", DeviceInfo.getUuid(BaseApplication.getInstance()));
                headerParams.put("network", NetworkUtils.getNetworkType(BaseApplication.getInstance()));
                // The model name is URL-encoded as UTF-8, so "Pixel 7" is sent as "Pixel+7". An
                // empty model leaves "platform" unset, and an encoding failure is only logged.
                if(!TextUtils.isEmpty(android.os.Build.MODEL)) {
                    try {
                        headerParams.put("platform", URLEncoder.encode(android.os.Build.MODEL,"UTF-8"));
                    }catch (Exception e) {
                        Logger.t(TAG).e(TAG, "", e);
                    }
                }
            }
        }
        return headerParams;
    }

    public static void putParam(String key, String value) {
        headerParams.put(key, value);
    }

    public static Map<String, String> getCommonHeader() {
        Logger.t(TAG).d("COMMON_HEADER = " + commonHeader);
        return commonHeader;
    }

}
