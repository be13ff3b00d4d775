/*
 * Copies the pay channel and fee chosen in a PayChannelLayout into EnrollmentActivity's payChannel
 * and selectedFee each time the selection changes.
 */
package in.kaka.student.activities;

import in.kaka.student.views.widget.PayChannelLayout;

class PayChannelListener implements PayChannelLayout.PayChannelChangedListener {
    final EnrollmentActivity activity;

    PayChannelListener(EnrollmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayChannelChanged(int payChannel, double fee) {
        activity.payChannel = payChannel;
        activity.selectedFee = fee;
    }
}
