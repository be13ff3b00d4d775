/*
 * Turns a PAY_WITH_WECHAT message carrying a PayResultInfo into a call to the screen's
 * payWithWeChat.
 */
package in.kaka.student.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import in.kaka.student.models.PayResultInfo;

class PayHandler extends Handler {
    static final int PAY_WITH_WECHAT = 1;

    final PayBaseActivity activity;

    PayHandler(PayBaseActivity activity) {
        // Bound to the main looper, so the call runs on the main thread whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == PAY_WITH_WECHAT) {
            activity.payWithWeChat((PayResultInfo) msg.obj);
        }
    }
}
