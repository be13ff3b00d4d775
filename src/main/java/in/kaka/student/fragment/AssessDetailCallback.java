/*
 * Delivers the parsed assessment detail to AssessmentFragment: `onSuccess` casts the result and
 * passes it to `onAssessmentLoaded`, which hides the progress dialog, stores the detail on the
 * fragment and has it render. `handleInfo` keeps the superclass handling and also hides the
 * dialog.
 */
package in.kaka.student.fragment;

import in.kaka.lib.models.AssessmentDetailInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

class AssessDetailCallback extends ParseModelListener {

    final AssessmentFragment fragment;

    AssessDetailCallback(AssessmentFragment assessmentFragment, Class<AssessmentDetailInfo> assessmentDetailInfoClass) {
        super(assessmentDetailInfoClass);
        fragment = assessmentFragment;
    }

    @Override
    public void onSuccess(BaseInfo result) {
        onAssessmentLoaded((AssessmentDetailInfo) result);
    }

    public void onAssessmentLoaded(AssessmentDetailInfo assessmentInfo) {
        fragment.dismissProgressDialog();
        // This field must be set before `showAssessment` runs, because that method reads
        // `assessmentInfo` without a null check.
        fragment.assessmentInfo = assessmentInfo;
        fragment.showAssessment();

    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        fragment.dismissProgressDialog();
    }
}
