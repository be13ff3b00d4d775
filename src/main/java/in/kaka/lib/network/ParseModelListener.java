/*
 * Base listener that parses a JSON reply into the model class given at construction, then routes
 * it to onSuccess or to handleInfo. Null replies and transport failures also end in handleInfo, as
 * a BaseInfo with code -1, after the inherited error toast. handleInfo shows the reply's message;
 * for code 6 it clears the login and opens the login screen.
 */
package in.kaka.lib.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.models.BaseInfo;

public abstract class ParseModelListener<T extends BaseInfo> extends DefaultErrorListener implements Response.Listener<JSONObject> {

    public Class<T> modelClass;

    public ParseModelListener(Class<T> tClass) {
        modelClass = tClass;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.d("response = %s",response == null ? " null ": response.toString());
        if(response == null) {
            onErrorResponse(null);
            return;
        }
        // The whole reply is parsed before the error check, so even an error reply reaches
        // handleInfo as a T built from the same JSON.
        T model = JSONObject.parseObject(response.toString(), modelClass);
        if(isErrorResponse(response)) {
            handleInfo(model);
        } else{
            onSuccess(model);
        }
        Logger.d("T class = %s , model = %s",modelClass.getSimpleName(),model);
    }

    /**
     * A reply with no "errorCode" key counts as success and goes to onSuccess.
     */
    protected static boolean isErrorResponse(JSONObject response){
        return response.containsKey("errorCode") &&
                BaseInfo.isErrorCode(response.getInteger("errorCode"));
    }

    public abstract void onSuccess(T result);

    public void handleInfo(BaseInfo info) {
        Logger.d("BaseInfo = "+info);
        showMessage(info);
        // error code 6: the login is no longer valid
        if(info.getErrorCode() == 6) {
            // With no own login, every screen is finished and the stored user is cleared before
            // the login screen opens. Otherwise the login screen opens only if a session was
            // active, and the session is logged out either way.
            if(!BaseApplication.getInstance().hasOwnLogin()) {
                ToastUtils.show(R.string.login_error_hint);
                NavigationUtils.finishAll();
                BaseApplication.getInstance().clearUser();
                NavigationUtils.startLogin();
            }else {
                if(UserSession.isLoggedIn()){
                    ToastUtils.show(R.string.login_error_hint);
                    NavigationUtils.startLogin();
                }
                UserSession.logout();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.d("VolleyError = "+volleyError);
        if(shouldShowError()) {
            super.onErrorResponse(volleyError);
        }
        // For a null error this passes BaseInfo(-1, null), so showMessage finds no text to show.
        handleInfo(new BaseInfo(-1, volleyError == null ? null : volleyError.getMessage()));
    }

    protected void showMessage(BaseInfo info) {
        // Code 6 is skipped here because handleInfo shows its own login hint for that code.
        if(info != null && info.isShow() && !TextUtils.isEmpty(info.getMessage())
                && info.getErrorCode() != 6) {
            ToastUtils.showText(info.getMessage());
        }
    }

    protected boolean shouldShowError() {
        return true;
    }
}
