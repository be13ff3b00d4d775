/*
 * Relays a dialog click to the enrollment activity's onSelectDialogClick, passing only the clicked
 * index and ignoring the dialog itself.
 */
package in.kaka.student.activities;

import android.content.DialogInterface;

class EnrollmentSelectListener implements DialogInterface.OnClickListener {
    final EnrollmentActivity activity;

    EnrollmentSelectListener(EnrollmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onSelectDialogClick(which);
    }
}
