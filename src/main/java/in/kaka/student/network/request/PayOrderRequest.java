/*
 * Posts an existing trade order id and a coupon id to ApiUrls.PAY_ORDER; the answer is parsed as a
 * bare BaseInfo and handed to the caller's listener.
 */
package in.kaka.student.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;

import java.util.Map;

/**
 * Pays an order from the balance, less the coupon where one is chosen.
 */
public class PayOrderRequest extends ModelRequest<BaseInfo> {

    private final String tradeOrderId;
    private final String couponId;

    /**
     * Both ids are only stored here; they are read when the queue asks getParams for the form.
     */
    public PayOrderRequest(String tradeOrderId, String couponId, ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.PAY_ORDER, listener);
        this.tradeOrderId = tradeOrderId;
        this.couponId = couponId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("tradeOrderId", tradeOrderId);
        params.put("couponId", couponId);
        return params;
    }
}
