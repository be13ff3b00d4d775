/*
 * Serializes any object to JSON text with fastjson's default settings.
 */
package in.kaka.lib.util;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
