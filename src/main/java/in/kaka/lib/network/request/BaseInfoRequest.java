/*
 * Requests base info through a DelegatingListener, so both success and error replies reach the
 * caller's handleInfo.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;

public class BaseInfoRequest extends ModelRequest<BaseInfo> {

    static final String TAG = BaseInfoRequest.class.getSimpleName();

    public BaseInfoRequest(ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.BASE_INFO, new DelegatingListener(BaseInfo.class, listener));
    }
}
