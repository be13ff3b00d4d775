/*
 * Collects free-text feedback and posts it. The submit button's enabled state is linked to the
 * text field through ViewUtils.enableWhenFilled, and each click checks the text again. A valid
 * submission shows a progress dialog and queues a FeedbackRequest with a FeedbackCallback. The
 * request reads the text field when it builds its form, and the callback closes the dialog.
 */
package in.kaka.lib.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;

public class FeedbackFragment extends BaseFragment {
    /**
     * Package-private so that FeedbackRequest can read the text when the request builds its
     * parameters.
     */
    EditText contentEdit;
    private View submitButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_main, container, false);
    }

    @Override
    protected void initViews() {
        contentEdit = (EditText) findView(R.id.editContent);
        submitButton = findView(R.id.btn_submit);

        ViewUtils.enableWhenFilled(submitButton, new EditText[]{contentEdit});
    }

    @Override
    protected void bindListeners() {
        registerClickById(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            if (validateContent()) {
                submitFeedback();
            }
        }
    }

    private boolean validateContent() {
        boolean valid;
        // The empty check runs again on every click, whatever the button state. If it fails, a
        // toast is shown and nothing is sent.
        if (TextUtils.isEmpty(ViewUtils.getText(contentEdit))) {
            ToastUtils.showText("内容不能为空");
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    private void submitFeedback() {
        showProgressDialog();
        RequestManager.add(new FeedbackRequest(this, ApiUrls.FEEDBACK_URL, new FeedbackCallback(this, BaseInfo.class)));
    }
}
