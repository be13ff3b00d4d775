/*
 * Lets the user choose among account balance, Alipay and WeChat Pay checkboxes and reports the
 * resulting channel code and amount still to pay. Child views exist only after onFinishInflate, so
 * setRealFee and the getters need inflation first. Each checkbox change runs updateChannel, which
 * unchecks conflicting boxes and notifies the listener. Codes are 0 Alipay, 1 WeChat, 3 balance,
 * -1 none, and -2 for balance chosen alone while too low.
 */
package in.kaka.student.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.data.UserSession;
import in.kaka.lib.util.ToastUtils;
import in.kaka.student.R;

/**
 * <p>This is used for chose pay channel ,such as alipay,wxpay,account funds pay !
 */
public class PayChannelLayout extends RelativeLayout implements CompoundButton.OnCheckedChangeListener{

    /** 余额支付 */
    private CompoundButton accountPayBox;
    /** 支付宝 */
    private CompoundButton alipayBox;
    /** 微信支付 */
    private CompoundButton wxPayBox;

    /**
     * Receives each channel and amount result from updateChannel; it may be null, in which case
     * results are only logged.
     */
    private PayChannelChangedListener payChannelChangedListener;
    private TextView accountFundText;
    /**
     * Fee for the current order, set by setRealFee. Balance sufficiency and the remaining amount
     * are both computed against it.
     */
    private double realFee;

    public PayChannelLayout(Context context) {
        this(context, null);
    }

    public PayChannelLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayChannelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The boxes are looked up only after this inflation, so calling setRealFee before it would
        // dereference null fields.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_channel_main, this);
        initViews();
    }

    public void setPayChannelChangedListener(PayChannelChangedListener payChannelChangedListener) {
        this.payChannelChangedListener = payChannelChangedListener;
    }

    /**
     * Set the {@link #realFee}
     * @param realAmount The amount should be paied
     */
    public void setRealFee(double realAmount) {
        realFee = realAmount;
        // Alipay is checked first, then WeChat, then balance. With nothing checked, the balance
        // box is checked only when the balance covers the fee, and that setChecked itself fires
        // onCheckedChanged.
        if (alipayBox.isChecked()) {
            updateChannel(alipayBox, true);
        } else if (wxPayBox.isChecked()) {
            updateChannel(wxPayBox, true);
        } else if (accountPayBox.isChecked()) {
            updateChannel(accountPayBox, true);
        } else {
            if (isAccountBalanceEnough()) {
                accountPayBox.setChecked(true);
            }
        }
    }

    private void initViews() {
        accountPayBox = (CompoundButton) findViewById(R.id.cbAccountPay);
        accountPayBox.setOnCheckedChangeListener(this);

        alipayBox = (CompoundButton) findViewById(R.id.cbAlipay);
        alipayBox.setOnCheckedChangeListener(this);

        wxPayBox = (CompoundButton) findViewById(R.id.cbWXPay);
        wxPayBox.setOnCheckedChangeListener(this);

        accountFundText = (TextView) findViewById(R.id.txtAccountFund);
        // The balance text is read from the session once, at inflation, and nothing here updates
        // it later.
        accountFundText.setText(getResources()
                .getString(R.string.account_balance_format,
                        UserSession.getUserInfo().getFunds()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateChannel(buttonView, isChecked);
    }

    /**
     * Unchecking boxes inside this method re-enters onCheckedChanged for those boxes with
     * isChecked false. One user action can therefore notify the listener several times, and the
     * outer invocation's notification comes last.
     */
    private void updateChannel(CompoundButton buttonView, boolean isChecked) {
        int payChannel = -1;
        double payAmount = realFee;

        // Checking a third-party box drops the balance box only when the balance alone covers the
        // fee. When funds are short, balance plus a third-party channel stays selected.
        if (alipayBox == buttonView && isChecked) {
            if (isAccountBalanceEnough()) {
                accountPayBox.setChecked(false);
            }
            wxPayBox.setChecked(false);
            payChannel = 0;
        } else if (wxPayBox == buttonView && isChecked) {
            if (isAccountBalanceEnough()) {
                accountPayBox.setChecked(false);
            }
            alipayBox.setChecked(false);
            payChannel = 1;
        } else if (accountPayBox.isChecked()){
            if (isAccountBalanceEnough()) {
                alipayBox.setChecked(false);
                wxPayBox.setChecked(false);
                payChannel = 3;
            } else if (alipayBox.isChecked() || wxPayBox.isChecked()) {
                // 第三方
                payChannel =  alipayBox.isChecked() ? 0 : 1;
            } else {
                ToastUtils.show(R.string.account_pay_invalid);
                payChannel = -2;
            }
        }

        if (accountPayBox.isChecked()) {
            // With balance selected, only the shortfall is charged: a fee of 100 with funds of 30
            // leaves 70.
            payAmount = realFee - UserSession.getUserInfo().getFunds();
        }

        // A zero or negative remainder forces channel 3 and amount 0, for example a fee of 50 with
        // funds of 80. This also replaces -1 or -2 when the fee itself is 0 or less.
        if (Double.compare(payAmount, 0) <= 0) {
            payChannel = 3; // 账号支付
            payAmount = 0;
        }

        Logger.d("payChannel = %s, payAmount = %s", payChannel, payAmount);
        if (payChannelChangedListener != null) {
            payChannelChangedListener.onPayChannelChanged(payChannel, payAmount);
        }
    }

    public boolean isAccountBalanceEnough() {
        // Equality counts as enough: funds of 50 against a fee of 50 returns true.
        return  Double.compare(UserSession.getUserInfo().getFunds(), realFee) >= 0;
    }

    public interface PayChannelChangedListener {
        /**
         *
         * @param payChannel the target payChannel
         * @param payAmount the pay amount
         */
        void onPayChannelChanged(int payChannel, double payAmount);
    }

    /**
     * Computes the channel from the current box states without notifying the listener. With
     * balance unchecked, it returns 0 if Alipay is checked and 1 otherwise.
     */
    public int getPayChannel() {
        int payChannel = -1;
        if (accountPayBox.isChecked()) {
            if (isAccountBalanceEnough() ) {
                // 账号支付
                payChannel = 3;
            } else {
                if (alipayBox.isChecked() || wxPayBox.isChecked()) {
                    // 第三方
                    payChannel =  alipayBox.isChecked() ? 0 : 1;
                } else {
                    // Balance chosen alone but too low leaves -1 and shows a toast.
                    ToastUtils.showText("余额不足");
                }
            }
        } else {
            payChannel = alipayBox.isChecked() ? 0 : 1;
        }

        return payChannel;
    }

    /**
     * Runs the same checks as getPayChannel and returns the same channel code, including the toast
     * when funds are short.
     */
    public int getPayAmount() {
        int payChannel = -1;
        if (accountPayBox.isChecked()) {
            if (isAccountBalanceEnough() ) {
                // 账号支付
                payChannel = 3;
            } else {
                if (alipayBox.isChecked() || wxPayBox.isChecked()) {
                    // 第三方
                    payChannel =  alipayBox.isChecked() ? 0 : 1;
                } else {
                    ToastUtils.showText("余额不足");
                }
            }
        } else {
            payChannel = alipayBox.isChecked() ? 0 : 1;
        }

        return payChannel;
    }
}
