/*
 * Completes a feedback submission. Success closes the progress dialog, shows a confirmation toast
 * and leaves the page. An error runs the base handling and closes the dialog, but keeps the page
 * open so the text can be sent again.
 */
package in.kaka.lib.fragment;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ToastUtils;

class FeedbackCallback extends ParseModelListener<BaseInfo> {
    final FeedbackFragment feedback;

    FeedbackCallback(FeedbackFragment feedback, Class<BaseInfo> type) {
        super(type);
        this.feedback = feedback;
    }

    @Override
    public void onSuccess(BaseInfo data) {
        feedback.dismissProgressDialog();
        ToastUtils.show(R.string.feedback_success);
        feedback.finishPage();
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
        feedback.dismissProgressDialog();
    }
}
