package in.kaka.student.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.student.models.TradeOrderInfo;

/**
 * The loaded order is shown; a failure shows the error page, whose retry loads again.
 */
class TradeOrderListener extends ParseModelListener<TradeOrderInfo> {
    final PayOrderActivity activity;

    TradeOrderListener(PayOrderActivity activity, Class<TradeOrderInfo> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(TradeOrderInfo result) {
        activity.tradeOrderInfo = result;
        activity.showContent();
        activity.bindTradeOrder();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        activity.showError();
    }
}
