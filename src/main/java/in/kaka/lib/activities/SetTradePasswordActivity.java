/*
 * On submit both fields are read and an empty one stops with a toast; otherwise a load dialog
 * shows and the request is built with this screen and the listener. Success toasts and closes the
 * screen, while the listener's handleInfo path dismisses the dialog and leaves the screen open.
 */
package in.kaka.lib.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;

/**
 * Sets the trade password: the password and its confirmation, both encoded, for the server to
 * compare and keep.
 */
public class SetTradePasswordActivity extends BaseActivity {

    /**
     * Both are refilled from the fields on every submit, just before the request is built.
     */
    String tradePassword;
    String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_password_main);
        setHeaderTitle(R.string.trade_password);
    }

    @Override
    protected void registerListeners() {
        registerListener(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        tradePassword = ViewUtils.getText((EditText) findViewById(R.id.editPassword));
        confirmPassword = ViewUtils.getText((EditText) findViewById(R.id.editConfirm));
        // isEmpty also treats null as empty.
        if (TextUtils.isEmpty(tradePassword) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show(R.string.password_empty);
            return;
        }
        // The dialog stays until one of the two listener callbacks below dismisses it.
        showLoadDialog();
        RequestManager.add(new SetTradePasswordRequest(this, ApiUrls.SET_TRADE_PASSWORD, new ParseModelListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onSuccess(BaseInfo result) {
                dismissLoadDialog();
                ToastUtils.show(R.string.password_set);
                finish();
            }

            @Override
            public void handleInfo(BaseInfo info) {
                // The parent's handling of the info runs first; the screen then stays open for
                // another try.
                super.handleInfo(info);
                dismissLoadDialog();
            }
        }));
    }
}
