/*
 * Forwards a dialog click to the enrollment activity, passing only the index of the chosen button
 * or item to onChoiceDialogClick.
 */
package in.kaka.student.activities;

import android.content.DialogInterface;

class EnrollmentDialogListener implements DialogInterface.OnClickListener {
    final EnrollmentActivity activity;

    EnrollmentDialogListener(EnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onChoiceDialogClick(which);
    }
}
