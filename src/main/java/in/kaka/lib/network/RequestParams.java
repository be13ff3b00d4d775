package in.kaka.lib.network;

import java.util.HashMap;

/**
 * Form parameters of a request. Values of any type are sent as their text; a null value is left
 * out of the body.
 */
public class RequestParams extends HashMap<String, String> {

    public static RequestParams newInstance() {
        return new RequestParams();
    }

    public String put(String key, Object value) {
        return put(key, value == null ? null : String.valueOf(value));
    }
}
