/*
 * Sign-in listener that stores the new session before passing the result to the caller's listener.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.data.CacheUtils;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.util.DeviceInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.ParseModelListener;

class SignInListener extends ParseModelListener<UserSignInfo> {

    final ParseModelListener listener;

    SignInListener(Class<UserSignInfo> tClass, ParseModelListener listener) {
        super(tClass);
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserSignInfo result) {
        onSignInSuccess(result);
    }

    public void onSignInSuccess(UserSignInfo info) {
        // The user id and token are saved, push binding is reset and the cache is cleared before
        // the caller's onSuccess runs, so the callback already sees the new session. CommonHeaders
        // only re-reads the token while its key is absent.
        UserSession.setUserId(info.getUserId());
        UserSession.setToken(info.getToken());
        DeviceInfo.setPushBound(false);
        CacheUtils.reset();
        if(listener != null) {
            listener.onSuccess(info);
        }
    }

    @Override
    public void handleInfo(BaseInfo info) {
        if(listener != null) {
            listener.handleInfo(info);
        }
    }
}
