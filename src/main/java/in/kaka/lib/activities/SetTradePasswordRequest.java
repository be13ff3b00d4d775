/*
 * Builds the form body for a request that sets a trade password. Both password fields are read
 * from the owning activity when getParams runs, and each is passed through EncryptUtils.encrypt
 * before it goes into the parameters.
 */
package in.kaka.lib.activities;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.lib.util.EncryptUtils;

import java.util.Map;

class SetTradePasswordRequest extends ModelRequest<BaseInfo> {

    final SetTradePasswordActivity activity;

    SetTradePasswordRequest(SetTradePasswordActivity activity, String url, ParseModelListener listener) {
        super(url, listener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley calls getParams when it builds the body, so the activity's fields must be filled
        // in before the request is queued.
        RequestParams params = RequestParams.newInstance();
        params.put("tradePassword", EncryptUtils.encrypt(activity.tradePassword));
        params.put("confirmPassword", EncryptUtils.encrypt(activity.confirmPassword));
        return params;
    }
}
