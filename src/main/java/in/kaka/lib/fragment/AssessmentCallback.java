/*
 * Turns the teacher assessment-list response into the detail page's evaluation section. A
 * non-empty list adds up to three item views and sets the count text. An empty or null list hides
 * the section and its more link and shows zero. An error info only sets the count to zero.
 */
package in.kaka.lib.fragment;

import android.view.View;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

class AssessmentCallback extends ParseListModelListener<AssessmentInfo> {
    final TeacherDetailFragment fragment;

    AssessmentCallback(TeacherDetailFragment fragment, Class<AssessmentInfo> dataCls) {
        super(dataCls);
        this.fragment = fragment;
    }

    @Override
    public void onListSuccess(List<AssessmentInfo> data, int total, int totalPages) {
        // Responses can arrive after the user has left the page, and every step below needs the
        // fragment attached, for example getString and findView.
        if (fragment.isAdded()) {
            int count = 0;
            if (data != null && !data.isEmpty()) {
                count = data.size();
                // Only the first three assessments are shown inline.
                int max = count < 3 ? count : 3;
                for (int i = 0; i < max; i++) {
                    fragment.addAssessmentView(data.get(i), i);
                }
            } else {
                fragment.evaluateLayout.setVisibility(View.GONE);
                fragment.moreEvaluateText.setVisibility(View.GONE);
            }
            TextView evaluateText = (TextView) fragment.findView(R.id.txtEvaluate);
            // count is the full list size, not the number shown: five results add three views, yet
            // the text is formatted with 5.
            evaluateText.setText(fragment.getString(R.string.trainer_evaluate_format, count));
        }
    }

    @Override
    public void handleInfo(BaseInfo data) {
        if (fragment.isAdded()) {
            TextView evaluateText = (TextView) fragment.findView(R.id.txtEvaluate);
            evaluateText.setText(fragment.getString(R.string.trainer_evaluate_format, 0));
        }
    }
}
