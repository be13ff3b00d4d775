/*
 * Form request for single-model replies that refuses list listeners at construction.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.ParseModelListener;

public class ModelRequest<T extends BaseInfo> extends FormRequest<T> {

    static final String TAG = ModelRequest.class.getSimpleName();

    public ModelRequest(String url, ParseModelListener<T> listener) {
        super(url, listener);
        // The check runs after the superclass constructor, which Java requires to come first, and
        // fails fast with IllegalArgumentException.
        if(listener instanceof ParseListModelListener) {
            throw new IllegalArgumentException("You should use ParseModelListener rather than " +
                    "ParseListModelListener");
        }
    }
}
