/*
 * Handles the reply to PayOrderActivity's cancel-order request. On success it closes the loading
 * dialog, shows a toast, posts a refresh event and closes the screen.
 */
package in.kaka.student.activities;

import in.kaka.lib.events.RefreshEvents;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ToastUtils;
import in.kaka.student.R;

/**
 * A cancelled order: the orders refresh and the screen closes.
 */
class CancelOrderListener extends ParseModelListener<BaseInfo> {
    final PayOrderActivity activity;

    CancelOrderListener(PayOrderActivity activity, Class<BaseInfo> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseInfo result) {
        activity.dismissLoadDialog();
        ToastUtils.show(R.string.cancel_order_success);
        RefreshEvents.post(3);
        activity.finish();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        // The base class handles the info first, then the loading dialog closes. Unlike the
        // success path, the screen stays open.
        activity.dismissLoadDialog();
    }
}
