/*
 * Asks the server to check a phone number, sending the number together with a type flag.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class PhoneCheckRequest extends ModelRequest<BaseInfo> {

    private final String phone;
    private final int typeRegister = 0;
    private final int typeLogin = 1;
    private boolean isRegister = true;

    public PhoneCheckRequest(String phone, ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.PHONE_CHECK, listener);
        this.phone = phone;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("phone", phone);
        // type is typeRegister (0) while isRegister is true, and typeLogin (1) otherwise;
        // isRegister starts as true.
        params.put("type", isRegister ? typeRegister : typeLogin);
        return params;
    }
}
