package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.listener.WorkPlanListener;

import java.util.Map;

public class WorkPlanRequest extends ModelListRequest<WorkPlanInfo> {

    static final String TAG3 = WorkPlanRequest.class.getSimpleName();

    private String date;
    private  String teacherId;

    /**
     * The first argument is stored as teacherId. The listener expands the result into hourly
     * slots.
     */
    public WorkPlanRequest(String mothod, String date, WorkPlanListener listener) {
        super(ApiUrls.WORK_PLAN, listener);
        // teacherId comes from the first constructor argument, named mothod.
        this.teacherId = mothod;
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
