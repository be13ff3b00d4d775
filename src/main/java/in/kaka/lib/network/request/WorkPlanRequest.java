/*
 * Requests a teacher's work plans for one date, sending the teacher id and date as form fields.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.listener.WorkPlanListener;

import java.util.Map;

public class WorkPlanRequest extends ModelListRequest<WorkPlanInfo> {

    static final String TAG = WorkPlanRequest.class.getSimpleName();

    private String date;
    private  String teacherId;

    /**
     * The listener expands the result into hourly slots.
     */
    public WorkPlanRequest(String teacherId, String date, WorkPlanListener listener) {
        // Only a WorkPlanListener is accepted. Its hour range comes from the returned plans'
        // scheme, and it stamps this request's date onto every slot.
        super(ApiUrls.WORK_PLAN, listener);
        this.teacherId = teacherId;
        this.date = date;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("teacherId",teacherId);
        params.put("date",date);
        return params;
    }
}
