package in.kaka.student.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.student.models.PayResultInfo;
import in.kaka.student.network.request.CreateTradeRequest;

/**
 * A created trade is paid on its channel: the balance pays as the trade is made; WeChat is asked to
 * pay; Alipay has no SDK here, so its trade stays unpaid.
 */
class TradeCallbackImpl implements CreateTradeRequest.Callback {
    final PayBaseActivity activity;
    final int payChannel;

    TradeCallbackImpl(PayBaseActivity activity, int payChannel) {
        this.activity = activity;
        this.payChannel = payChannel;
    }

    @Override
    public void onTradeCreated(PayResultInfo result) {
        activity.dismissLoadDialog();
        if (payChannel == 1) {
            activity.startWXPay(result);
        } else {
            activity.onPayFinished(payChannel == 3);
        }
    }

    @Override
    public void onTradeFailed(BaseInfo info) {
        activity.dismissLoadDialog();
    }
}
