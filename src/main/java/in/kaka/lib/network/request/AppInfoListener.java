/*
 * Adapts a caller's ParseModelListener for AppInfo: parsed results and infos are passed on to it,
 * and with a null caller both are silently dropped.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.AppInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * Forwards the app info and its errors to the caller's listener.
 */
class AppInfoListener extends ParseModelListener<AppInfo> {

    final ParseModelListener<AppInfo> listener;

    AppInfoListener(Class<AppInfo> tClass, ParseModelListener<AppInfo> listener) {
        super(tClass);
        this.listener = listener;
    }

    @Override
    public void onSuccess(AppInfo result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void handleInfo(BaseInfo info) {
        if (listener != null) {
            listener.handleInfo(info);
        }
    }
}
