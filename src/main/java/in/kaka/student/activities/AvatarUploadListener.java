/*
 * Handles the reply to ProfileInfoActivity's avatar upload. On success it stores the uploaded
 * file's address in the activity's headShowUrl and then calls saveProfile.
 */
package in.kaka.student.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * The uploaded avatar becomes the profile's picture, then the profile is saved.
 */
class AvatarUploadListener extends ParseModelListener<UploadFileInfo> {
    final ProfileInfoActivity activity;

    AvatarUploadListener(ProfileInfoActivity activity, Class<UploadFileInfo> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UploadFileInfo result) {
        activity.headShowUrl = result.getFileUrl();
        activity.saveProfile();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        // The base class handles the info first, then the loading dialog closes. On success this
        // listener does not close the dialog itself.
        activity.dismissLoadDialog();
    }
}
