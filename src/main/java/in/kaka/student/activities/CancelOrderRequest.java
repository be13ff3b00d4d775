/*
 * A model request whose only parameter is tradeOrderId, read from the activity's tradeOrderInfo
 * when Volley asks for the parameters.
 */
package in.kaka.student.activities;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;

import java.util.Map;

class CancelOrderRequest extends ModelRequest<BaseInfo> {
    final PayOrderActivity activity;

    CancelOrderRequest(PayOrderActivity activity, String url, ParseModelListener<BaseInfo> listener) {
        super(url, listener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // The id is read when the request is sent, not when it is built, so tradeOrderInfo must be
        // set by then.
        params.put("tradeOrderId", activity.tradeOrderInfo.getTradeOrderId());
        return params;
    }
}
