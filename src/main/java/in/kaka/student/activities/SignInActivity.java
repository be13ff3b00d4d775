/*
 * Signs a learner in with a phone number and a code sent to it. The send-code button asks the
 * server to send the code; submit sends phone and code as a sign-in of the student role, and on
 * success onSignedIn stores the user, binds the push tag and opens the redirect page. Error
 * replies go through the base listener's handleInfo, which here also closes the loading dialog.
 */
package in.kaka.student.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.activities.base.BaseActivityHelper;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.PhoneCheckRequest;
import in.kaka.lib.network.request.SignInRequest;
import in.kaka.lib.network.request.TagBindRequest;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.student.R;
import in.kaka.student.fragment.HomeRedirectFragment;

/**
 * Sign-in of a learner: the phone, the code the phone check sends to it, then the session. It goes
 * on through HomeRedirectFragment as extra_source says.
 */
public class SignInActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);
        setHeaderTitle(R.string.sign_in);
    }

    @Override
    protected void findViews() {
        phoneEdit = (EditText) findViewById(R.id.editPhone);
        codeEdit = (EditText) findViewById(R.id.editCode);
    }

    @Override
    protected void registerListeners() {
        registerListener(R.id.btnSendCode);
        registerListener(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        // Both buttons need the phone, so it is checked before the button is known.
        String phone = ViewUtils.getText(phoneEdit);
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_empty);
            return;
        }
        if (v.getId() == R.id.btnSendCode) {
            // Only success shows a toast; a failure is left to the base listener.
            RequestManager.add(new PhoneCheckRequest(phone, new ParseModelListener<BaseInfo>(BaseInfo.class) {
                @Override
                public void onSuccess(BaseInfo result) {
                    ToastUtils.show(R.string.code_sent);
                }
            }));
        } else if (v.getId() == R.id.btn_submit) {
            // The code is checked only on submit; sending a code needs just the phone.
            if (TextUtils.isEmpty(ViewUtils.getText(codeEdit))) {
                ToastUtils.show(R.string.code_empty);
                return;
            }
            showLoadDialog();
            // The code is read from the field again rather than kept from the check above.
            RequestManager.add(new SignInRequest(UserInfo.ROLE_STUDENT, phone, ViewUtils.getText(codeEdit), new ParseModelListener<UserSignInfo>(UserSignInfo.class) {
                @Override
                public void onSuccess(UserSignInfo result) {
                    dismissLoadDialog();
                    onSignedIn(result);
                }

                @Override
                public void handleInfo(BaseInfo info) {
                    super.handleInfo(info);
                    dismissLoadDialog();
                }
            }));
        }
    }

    private void onSignedIn(UserSignInfo info) {
        // A reply without user info leaves the stored session as it was.
        if (info.getUserInfo() != null) {
            UserSession.setUserInfo(info.getUserInfo());
        }
        // the push tag is bound again, now for this user
        TagBindRequest.bind("student");
        Bundle bundle = new Bundle();
        // The source is passed on only when the opener gave one.
        if (getIntent().hasExtra("extra_source")) {
            bundle.putString("extra_source", getIntent().getStringExtra("extra_source"));
        }
        BaseActivityHelper.startFragmentControlFrom(this, HomeRedirectFragment.class, bundle);
        // Closed so that back does not return to sign-in.
        finish();
    }
}
