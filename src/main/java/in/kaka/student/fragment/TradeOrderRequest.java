/*
 * Create-order request that sends the selected plan ids, as the JSON array text built by the
 * fragment, and the number of people as form parameters.
 */
package in.kaka.student.fragment;

import com.android.volley.AuthFailureError;

import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.student.models.TradeResultInfo;

import java.util.HashMap;
import java.util.Map;

class TradeOrderRequest extends ModelRequest<TradeResultInfo> {
    final TeacherInfoFragment fragment;
    final String planIds;
    final int numberOfPeople;

    TradeOrderRequest(TeacherInfoFragment fragment, String url, ParseModelListener callback, String planIds, int numberOfPeople) {
        super(url, callback);
        this.fragment = fragment;
        this.planIds = planIds;
        this.numberOfPeople = numberOfPeople;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("teacherWorkPlanId", planIds);
        params.put("numberOfPeople", String.valueOf(numberOfPeople));
        return params;
    }
}
