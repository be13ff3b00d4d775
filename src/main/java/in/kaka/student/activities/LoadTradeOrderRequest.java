/*
 * Requests one trade order, sending only the id held by the pay screen.
 */
package in.kaka.student.activities;

import com.android.volley.AuthFailureError;

import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.student.models.TradeOrderInfo;

import java.util.Map;

class LoadTradeOrderRequest extends ModelRequest<TradeOrderInfo> {
    final PayOrderActivity activity;

    LoadTradeOrderRequest(PayOrderActivity activity, String url, ParseModelListener<TradeOrderInfo> listener) {
        super(url, listener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // Read from the screen when the parameters are built, not when the request is made, so it
        // is the id at that moment.
        params.put("tradeOrderId", activity.orderId);
        return params;
    }
}
