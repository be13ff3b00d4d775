/*
 * Handles the upload whose name goes into secondUploadFileName. On success it stores the name,
 * closes the loading dialog and continues enrollment. handleInfo also closes the dialog after the
 * base handling, so it does not stay up on replies that reach it.
 */
package in.kaka.student.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.network.ParseModelListener;

class UploadFileLoadingCallback extends ParseModelListener {
    final EnrollmentActivity activity;

    UploadFileLoadingCallback(EnrollmentActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseInfo info) {
        onFileUploaded((UploadFileInfo) info);
    }

    public void onFileUploaded(UploadFileInfo fileInfo) {
        activity.secondUploadFileName = fileInfo.getFileName();

        activity.dismissLoadDialog();
        activity.continueEnrollment();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        activity.dismissLoadDialog();
    }
}
