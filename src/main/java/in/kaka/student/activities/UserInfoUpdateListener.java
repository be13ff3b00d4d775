/*
 * Ends a profile save on ProfileInfoActivity: success runs the base handling, closes the loading
 * dialog, confirms and closes the screen; an error reply closes only the dialog.
 */
package in.kaka.student.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.request.UserInfoUpdateRequest;
import in.kaka.lib.util.ToastUtils;
import in.kaka.student.R;

/**
 * The saved profile is kept locally and the screen closes.
 */
class UserInfoUpdateListener extends UserInfoUpdateRequest.UpdateListener {
    final ProfileInfoActivity activity;

    UserInfoUpdateListener(ProfileInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseInfo result) {
        // Base handling runs before the screen closes.
        super.onSuccess(result);
        activity.dismissLoadDialog();
        ToastUtils.show(R.string.profile_saved);
        activity.finish();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        activity.dismissLoadDialog();
    }
}
