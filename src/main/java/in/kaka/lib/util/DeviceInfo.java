package in.kaka.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import in.kaka.lib.BaseApplication;

import java.util.UUID;

/**
 * What the requests tell the server about this device, and the push token with its bound flag.
 */
public class DeviceInfo {

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * The device's id as the system gives it to apps.
     */
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The screen size in pixels, as width*height.
     */
    public static String getDeviceParam(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * Made on the first call, then kept.
     */
    public static String getUuid(Context context) {
        String uuid = prefs().getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs().edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceToken() {
        return prefs().getString("deviceToken", null);
    }

    public static void setDeviceToken(String token) {
        prefs().edit().putString("deviceToken", token).apply();
    }

    public static void setPushBound(boolean bound) {
        prefs().edit().putBoolean("pushBound", bound).apply();
    }
}
