/*
 * Supplies the order id, star score and review text for the submission request. Each value is read
 * from the fragment's fields and views when the request library asks for parameters, not when the
 * request is built.
 */
package in.kaka.student.fragment;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.lib.util.ViewUtils;

import java.util.Map;

class AssessSubmitRequest extends ModelRequest<BaseInfo> {

    final AssessmentFragment fragment;

    AssessSubmitRequest(AssessmentFragment assessmentFragment, String url, ParseModelListener listener) {
        super(url, listener);
        fragment = assessmentFragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("tradeOrderId", fragment.orderId);
        // `getRating` returns a float, so the score goes out in decimal form. For example, four
        // stars becomes "4.0".
        params.put("score", String.valueOf(fragment.ratingBar.getRating()));
        // `onClick` has already passed this text through `validateContent`, so it is non-empty
        // when submitted.
        params.put("content", ViewUtils.getText(fragment.contentEdit));
        return params;
    }
}
