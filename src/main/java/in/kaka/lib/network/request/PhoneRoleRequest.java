/*
 * Requests the role check for a phone number, accepting only the agent, student or teacher role
 * constants.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class PhoneRoleRequest extends ModelRequest<BaseInfo> {

    private int role;
    private String phone;

    public PhoneRoleRequest(String phone, int role, ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.PHONE_ROLE, listener);
        // Any other role value throws IllegalArgumentException after the superclass constructor
        // has already run, so no request object reaches the caller. Valid values are stored, and
        // both phone and role are sent as form fields.
        if(!(role == UserInfo.ROLE_AGENT || role == UserInfo.ROLE_STUDENT || role == UserInfo.ROLE_TEACHER)) {
            throw new IllegalArgumentException("The type must be UserInfo.ROLE_AGENT or " +
                    "UserInfo.ROLE_STUDENT UserInfo.ROLE_TEACHER");
        }
        this.role = role;
        this.phone = phone;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("phone",phone);
        params.put("role",role);
        return params;
    }
}
