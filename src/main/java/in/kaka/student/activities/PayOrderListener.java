/*
 * Ends a balance payment: on success it closes the loading dialog and reports the payment finished
 * as true; on an error reply it runs the base handling and closes only the dialog.
 */
package in.kaka.student.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * An order paid from the balance, or refused.
 */
class PayOrderListener extends ParseModelListener<BaseInfo> {
    final PayBaseActivity activity;

    PayOrderListener(PayBaseActivity activity, Class<BaseInfo> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseInfo result) {
        activity.dismissLoadDialog();
        activity.onPayFinished(true);
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        activity.dismissLoadDialog();
    }
}
