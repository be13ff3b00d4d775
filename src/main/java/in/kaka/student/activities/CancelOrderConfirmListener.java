/*
 * The confirm button of the cancel-order dialog. A click calls the activity's cancelOrder,
 * whatever button id arrives.
 */
package in.kaka.student.activities;

import android.content.DialogInterface;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final PayOrderActivity activity;

    CancelOrderConfirmListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder();
    }
}
