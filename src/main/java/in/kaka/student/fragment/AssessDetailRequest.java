/*
 * Supplies the order id and assessment id for the assessment-detail request. The request library
 * calls `getParams`, and only then are the fragment's fields read.
 */
package in.kaka.student.fragment;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.AssessmentDetailInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;

import java.util.Map;

class AssessDetailRequest extends ModelRequest<AssessmentDetailInfo> {

    final AssessmentFragment fragment;

    AssessDetailRequest(AssessmentFragment assessmentFragment, String url, ParseModelListener listener) {
        super(url, listener);
        fragment = assessmentFragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("tradeOrderId", fragment.orderId);
        // This is non-empty here, because the fragment sends this request only when
        // `hasAssessmentId()` is true.
        params.put("assessmentId", fragment.assessmentId);

        return params;
    }
}
