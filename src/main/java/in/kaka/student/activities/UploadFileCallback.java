/*
 * Handles the upload whose name goes into firstUploadFileName. On success it stores the returned
 * file name and resumes enrollment through continueEnrollment. Other replies go to the base
 * handler unchanged.
 */
package in.kaka.student.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.network.ParseModelListener;

class UploadFileCallback extends ParseModelListener {
    final EnrollmentActivity activity;

    UploadFileCallback(EnrollmentActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseInfo info) {
        onFileUploaded((UploadFileInfo) info);
    }

    public void onFileUploaded(UploadFileInfo fileInfo) {
        activity.firstUploadFileName = fileInfo.getFileName();

        activity.continueEnrollment();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
    }
}
