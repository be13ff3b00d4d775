package in.kaka.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import in.kaka.lib.BaseApplication;

import java.util.List;

/**
 * Lists kept between starts as JSON in the preferences, until reset.
 */
public class CacheUtils {

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static <T> void putList(String key, List<T> list) {
        prefs().edit().putString(key, JSON.toJSONString(list)).apply();
    }

    /**
     * Null when nothing is kept under the key.
     */
    public static <T> List<T> getList(String key, Class<T> itemClass) {
        String json = prefs().getString(key, null);
        return json == null ? null : JSON.parseArray(json, itemClass);
    }

    public static void reset() {
        prefs().edit().clear().apply();
    }
}
