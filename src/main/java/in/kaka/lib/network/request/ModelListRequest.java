/*
 * Form request whose constructor accepts only list listeners, tying list endpoints to list
 * parsing.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;

public class ModelListRequest<T extends BaseInfo> extends FormRequest<T> {

    static final String TAG = ModelListRequest.class.getSimpleName();

    public ModelListRequest(String url, ParseListModelListener<T> listener) {
        super(url, listener);
    }
}
