/*
 * Sends phone, code and role to the sign-in endpoint; the reply is handled by a SignInListener
 * that wraps the caller's listener.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;

import java.util.HashMap;
import java.util.Map;

public class SignInRequest extends ModelRequest<UserSignInfo> {

    static final String TAG = SignInRequest.class.getSimpleName();

    private String phone;
    private String code;
    private int role = 0;

    public SignInRequest(int role, String phone, String code, ParseModelListener<UserSignInfo> listener) {
        // The wrapper stores the session first, so the caller's listener must not rely on doing
        // that itself.
        super(ApiUrls.SIGN_IN, new SignInListener(UserSignInfo.class, listener));
        this.phone = phone;
        this.code = code;
        this.role = role;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("code",code);
        // role is sent as decimal text, so role 2 becomes "2".
        params.put("role", String.valueOf(role));
        return params;
    }

}
