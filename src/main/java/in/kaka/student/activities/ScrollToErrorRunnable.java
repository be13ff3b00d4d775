package in.kaka.student.activities;

import android.view.View;

/**
 * Scrolls to the end, where the pay channels are.
 */
class ScrollToErrorRunnable implements Runnable {
    final PayOrderActivity activity;

    ScrollToErrorRunnable(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
