/*
 * Sends the number of people, the hour count, a scheme and the chosen work-plan ids to
 * ApiUrls.ORDER_PRICE, and the caller's listener gets the parsed OrderPriceResultInfo. The fields
 * are fixed at construction and read only when getParams builds the form.
 */
package in.kaka.student.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.student.models.OrderPriceResultInfo;

import java.util.Map;

/**
 * Asks the price of the chosen hours for a number of people.
 */
public class OrderPriceRequest extends ModelRequest<OrderPriceResultInfo> {

    private final int numberOfPeople;
    private final int hourCount;
    private final int scheme;
    private final String planIds;

    public OrderPriceRequest(int numberOfPeople, int hourCount, int scheme, String planIds, ParseModelListener listener) {
        super(ApiUrls.ORDER_PRICE, listener);
        this.numberOfPeople = numberOfPeople;
        this.hourCount = hourCount;
        this.scheme = scheme;
        this.planIds = planIds;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("numberOfPeople", numberOfPeople);
        params.put("hourCount", hourCount);
        params.put("scheme", scheme);
        // The ids go out under teacherWorkPlanId; ServerTest.book sends the same name as a
        // bracketed list of quoted ids, such as ["<id1>","<id2>"] for two hours.
        params.put("teacherWorkPlanId", planIds);
        return params;
    }
}
