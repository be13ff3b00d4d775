/*
 * Static accessors over the user_session preferences, reached through the application instance, so
 * they can only run once BaseApplication.onCreate has set it. Setters store with apply and mirror
 * the id and token into CommonHeaders. isLoggedIn reads both back, and logout wipes the file and
 * resets both headers to the getters' defaults.
 */
package in.kaka.lib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.CommonHeaders;

/**
 * The signed-in user: id, token and profile, kept in the preferences. The id and token are also
 * handed to CommonHeaders, so the next request carries them.
 */
public class UserSession {

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "userInfo";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        // "0" is the no-user value that isLoggedIn checks against.
        return prefs().getString(KEY_USER_ID, "0");
    }

    public static void setUserId(String userId) {
        prefs().edit().putString(KEY_USER_ID, userId).apply();
        CommonHeaders.putParam("userId", userId);
    }

    public static String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
        CommonHeaders.putParam("token", token);
    }

    public static boolean isLoggedIn() {
        // Both are needed: a token with id "0", or an id with an empty token, counts as signed
        // out.
        return !TextUtils.isEmpty(getToken()) && !"0".equals(getUserId());
    }

    /**
     * Never null: without a stored profile an empty one is returned.
     */
    public static UserInfo getUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, null);
        // The stored JSON is parsed back with fastjson into a UserInfo.
        return json == null ? new UserInfo() : JSON.parseObject(json, UserInfo.class);
    }

    public static void setUserInfo(UserInfo userInfo) {
        prefs().edit().putString(KEY_USER_INFO, JSON.toJSONString(userInfo)).apply();
    }

    public static void logout() {
        // clear also removes the profile, so getUserInfo next returns an empty UserInfo.
        prefs().edit().clear().apply();
        CommonHeaders.putParam("userId", "0");
        CommonHeaders.putParam("token", "");
    }
}
