package in.kaka.student.activities;

import in.kaka.student.views.widget.PayChannelLayout;

/**
 * Keeps the chosen channel and the amount it charges, read when paying.
 */
class PayOrderChannelListener implements PayChannelLayout.PayChannelChangedListener {
    final PayOrderActivity activity;

    PayOrderChannelListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayChannelChanged(int payChannel, double fee) {
        activity.payChannel = payChannel;
        activity.selectedFee = fee;
    }
}
