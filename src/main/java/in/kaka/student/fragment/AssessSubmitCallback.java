/*
 * Handles the reply to an assessment submission: on success it hides the dialog, posts a refresh
 * event, shows a confirmation toast and closes the page. `handleInfo` keeps the superclass
 * handling and also hides the dialog.
 */
package in.kaka.student.fragment;

import in.kaka.lib.events.RefreshEvents;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ToastUtils;
import in.kaka.student.R;

class AssessSubmitCallback extends ParseModelListener<BaseInfo> {

    final AssessmentFragment fragment;

    AssessSubmitCallback(AssessmentFragment assessmentFragment, Class<BaseInfo> baseInfoClass) {
        super(baseInfoClass);
        fragment = assessmentFragment;
    }

    @Override
    public void onSuccess(BaseInfo result) {
        fragment.dismissProgressDialog();
        // The event is posted before `finishPage` so that it goes out while this page is still
        // open.
        RefreshEvents.post(3);
        ToastUtils.show(R.string.assess_success);
        fragment.finishPage();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        fragment.dismissProgressDialog();
    }
}
