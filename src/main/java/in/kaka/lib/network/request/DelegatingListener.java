/*
 * Listener that forwards every outcome to the wrapped listener's handleInfo, never to its
 * onSuccess; with a null listener the reply is dropped.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

class DelegatingListener extends ParseModelListener<BaseInfo> {

    final ParseModelListener listener;

    DelegatingListener(Class modelClass, ParseModelListener listener) {
        super(modelClass);
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseInfo result) {
        if(listener != null) {
            listener.handleInfo(result);
        }
    }

    /**
     * This override skips the base toast and code-6 logout unless the wrapped listener's own
     * handleInfo runs them.
     */
    @Override
    public void handleInfo(BaseInfo info) {
        if(listener != null) {
            listener.handleInfo(info);
        }
    }
}
