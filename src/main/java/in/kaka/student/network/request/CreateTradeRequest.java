/*
 * Posts a trade to ApiUrls.CREATE_TRADE and turns the parsed answer into one of two Callback
 * calls. The constructor wraps the caller's callback in a ParseModelListener for PayResultInfo.
 * Success goes to onTradeCreated. Any info the listener handles first passes through the base
 * handling and then goes to onTradeFailed. The five final fields are only read in getParams, when
 * the queue builds the form.
 */
package in.kaka.student.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.student.models.PayResultInfo;

import java.util.Map;

/**
 * Creates a trade to pay an amount on a third-party channel (0 Alipay, 1 WeChat); the answer
 * carries what the channel's SDK needs.
 */
public class CreateTradeRequest extends ModelRequest<PayResultInfo> {

    public interface Callback {
        void onTradeCreated(PayResultInfo result);

        void onTradeFailed(BaseInfo info);
    }

    private final String courseId;
    private final String couponId;
    private final double fee;
    private final int payChannel;
    private final int tradeType;

    public CreateTradeRequest(String courseId, String couponId, double fee, int payChannel, int tradeType, final Callback callback) {
        super(ApiUrls.CREATE_TRADE, new ParseModelListener<PayResultInfo>(PayResultInfo.class) {
            @Override
            public void onSuccess(PayResultInfo result) {
                callback.onTradeCreated(result);
            }

            @Override
            public void handleInfo(BaseInfo info) {
                // The base handling runs before the caller hears of the failure; in
                // ParseModelListenerTest that handling is what shows the server's message or the
                // network error as a toast.
                super.handleInfo(info);
                callback.onTradeFailed(info);
            }
        });
        this.courseId = courseId;
        this.couponId = couponId;
        this.fee = fee;
        this.payChannel = payChannel;
        this.tradeType = tradeType;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // The course id goes out under the name tradeOrderId, as the code stands.
        params.put("tradeOrderId", courseId);
        params.put("couponId", couponId);
        // getParams returns RequestParams as a Map of strings, so the double and the ints end up
        // as string form values.
        params.put("fee", fee);
        params.put("payChannel", payChannel);
        params.put("tradeType", tradeType);
        return params;
    }
}
