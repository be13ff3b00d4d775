package in.kaka.student.activities;

import in.kaka.student.models.PayResultInfo;

/**
 * Hands the prepaid trade to the screen's handler, which asks WeChat to pay on the main thread.
 */
class WeChatPayRunnable implements Runnable {
    final PayBaseActivity activity;
    final PayResultInfo result;

    WeChatPayRunnable(PayBaseActivity activity, PayResultInfo result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.handler.obtainMessage(PayHandler.PAY_WITH_WECHAT, result).sendToTarget();
    }
}
