/*
 * Passes a parsed network reply back to an EncodeActivity. On success it casts the model to
 * CommonInfo, closes the loading dialog and hands the data to the activity's static handler.
 * handleInfo closes the dialog after the parent's handling.
 */
package in.kaka.lib.activities;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.ParseModelListener;

class EncodeResponseListener extends ParseModelListener {

    final EncodeActivity activity;

    EncodeResponseListener(EncodeActivity activity, Class modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseInfo info) {
        // The cast needs a modelClass whose parsed result is a CommonInfo, otherwise it throws
        // ClassCastException.
        handleData((CommonInfo) info);
    }

    public void handleData(CommonInfo info) {
        activity.dismissLoadDialog();
        EncodeActivity.handleResponseData(activity, info.getData());
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        activity.dismissLoadDialog();
    }
}
