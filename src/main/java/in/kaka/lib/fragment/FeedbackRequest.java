/*
 * Form request for the feedback endpoint; its only parameter, content, carries the feedback
 * fragment's text.
 */
package in.kaka.lib.fragment;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.request.FormRequest;
import in.kaka.lib.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

class FeedbackRequest extends FormRequest<BaseInfo> {
    final FeedbackFragment feedback;

    FeedbackRequest(FeedbackFragment feedback, String path, ParseModelListener listener) {
        super(path, listener);
        this.feedback = feedback;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();

        // The text is read when Volley asks for the parameters while sending, not when the request
        // is created, so it reflects the field at send time.
        params.put("content", ViewUtils.getText(feedback.contentEdit));
        return params;
    }
}
