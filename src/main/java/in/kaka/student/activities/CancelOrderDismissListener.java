/*
 * The decline button of the cancel-order dialog. A click only dismisses the dialog; the order and
 * the activity are left unchanged.
 */
package in.kaka.student.activities;

import android.content.DialogInterface;

class CancelOrderDismissListener implements DialogInterface.OnClickListener {
    final PayOrderActivity activity;

    CancelOrderDismissListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
