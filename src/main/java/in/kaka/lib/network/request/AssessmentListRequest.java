/*
 * Requests one page of assessments for a teacher, sending the page index and the teacher id as
 * form fields.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;

import java.util.HashMap;
import java.util.Map;

public class AssessmentListRequest extends ModelListRequest<AssessmentInfo> {

    static final String TAG = AssessmentListRequest.class.getSimpleName();

    private int page;
    private String teacherId;

    public AssessmentListRequest(String teacherId, int pageIndex, ParseListModelListener<AssessmentInfo> listener) {
        super(ApiUrls.ASSESSMENT_LIST, listener);
        page = pageIndex;
        // String.valueOf on a null teacher id gives the text "null", and that text is sent as the
        // teacherId value.
        this.teacherId = String.valueOf(teacherId);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex",String.valueOf(page));
        params.put("teacherId",teacherId);
        return params;
    }
}
