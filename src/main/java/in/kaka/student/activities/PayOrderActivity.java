/*
 * Shows one trade order and lets the user pay for it, cancel it or book again. The order comes
 * from the intent or, if absent, is loaded from the server. bindTradeOrder fills the views and
 * enables the submit button. onClick reads payChannel and selectedFee, which no method of this
 * class writes, to choose direct payment, trade payment or an error toast. A coupon picked on a
 * web page comes back through onActivityResult and replaces the real fee. Back and cancel both ask
 * for confirmation first.
 */
package in.kaka.student.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.kaka.lib.data.UserSession;
import in.kaka.lib.fragments.dialog.ConfirmDialogFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.views.widget.BorderScrollView;
import in.kaka.lib.views.widget.CoachDetailLayout;
import in.kaka.student.R;
import in.kaka.student.fragment.TeacherInfoFragment;
import in.kaka.student.models.TradeOrderInfo;
import in.kaka.student.views.widget.PayChannelLayout;

public class PayOrderActivity extends PayBaseActivity implements ConfirmDialogFragment.Callback {

    private TextView timeoutView, feeView, realFeeView, couponView, accountFundView;
    TradeOrderInfo tradeOrderInfo;
    String orderId;

    private CoachDetailLayout coachDetailLayout;
    private PayChannelLayout payChannelLayout;
    private Button confirmButton;
    private TextView timeView; // 预约日期
    private TextView classView; // 培训方案
    private TextView addressView; // 预约地点
    BorderScrollView scrollView;
    
    private Button submitButton;
    private RadioGroup trainerCountGroup;

    private double fee, realFee;
    private String couponId;

    private final int noLimit = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_order_detail_main);

        // Without the serialized order, loadTradeOrder fetches it. Until bindTradeOrder runs, the
        // submit button stays disabled from findViews.
        tradeOrderInfo = (TradeOrderInfo) getIntent().getSerializableExtra("extra_tradeOrder");
        orderId = getIntent().getStringExtra("extra_orderId");

        com.orhanobut.logger.Logger.d("mTradeOrderInfo = %s, mTradeOrderId = %s", tradeOrderInfo, orderId);

        // The right header action, which cancels the order, stays hidden until a payable order is
        // bound.
        hiddenRightCtv();

        if (tradeOrderInfo == null) {
            loadTradeOrder();
        } else {
            bindTradeOrder();
        }

        String currentTitle = getIntent().getStringExtra("extra_title");
        // A non-empty title extra replaces the header title.
        if (!TextUtils.isEmpty(currentTitle)) {
            setHeaderTitle(currentTitle);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();


        scrollView = (BorderScrollView) findViewById(R.id.scrollView);
        timeoutView = (TextView) findViewById(R.id.txtTimeoutContent);
        coachDetailLayout = (CoachDetailLayout) findViewById(R.id.coachDetailLayout);
        classView = (TextView) findViewById(R.id.txtClass);
        timeView = (TextView) findViewById(R.id.txtTime);
        trainerCountGroup = (RadioGroup) findViewById(R.id.trainerCountGroup);
        addressView = (TextView) findViewById(R.id.txtAddress);
        feeView = (TextView) findViewById(R.id.txtFee);
        couponView = (TextView) findViewById(R.id.txtCoupon);
        realFeeView = (TextView) findViewById(R.id.txtRealFee);
        submitButton = (Button) findViewById(R.id.btn_submit);
        accountFundView = (TextView) findViewById(R.id.txtAccountFund);

        // confirmButton and submitButton refer to the same button. The class's logic goes through
        // confirmButton.
        confirmButton = (Button) findViewById(R.id.btn_submit);
        payChannelLayout = (PayChannelLayout) findViewById(R.id.payChannelLayout);
        payChannelLayout.setPayChannelChangedListener(new PayOrderChannelListener(this));

        // Disabled until an order is bound, so a tap before loading cannot reach onClick, which
        // reads tradeOrderInfo.
        confirmButton.setEnabled(false);
    }

    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ UI段 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓//

    final void bindTradeOrder() {
        // Needs tradeOrderInfo to be set. No coupon applies yet, so the fee and the real fee both
        // start as the order amount.
        confirmButton.setEnabled(true);
        coachDetailLayout.setCoach(tradeOrderInfo.getHeadShow(),
                tradeOrderInfo.getNickname(), tradeOrderInfo.getPhone());

        addressView.setText(tradeOrderInfo.getWorkPlace());
        timeView.setText(tradeOrderInfo.getCreateDate());
        classView.setText(tradeOrderInfo.isScheme3() ? R.string.scheme_three : R.string.scheme_two);
        couponView.setText(getString(R.string.coupon_all_format, tradeOrderInfo.getCouponCount()));
        // The balance comes from the session's user, not from the order.
        accountFundView.setText(getString(R.string.account_balance_format, UserSession.getUserInfo().getFunds()));

        updateFees(tradeOrderInfo.getAmount(), tradeOrderInfo.getAmount());

        // The timeout line is hidden when the order has no timeout text.
        if (TextUtils.isEmpty(tradeOrderInfo.getTimeoutTxt())) {
            timeoutView.setVisibility(View.GONE);
        } else {
            timeoutView.setVisibility(View.VISIBLE);
            timeoutView.setText(tradeOrderInfo.getTimeoutTxt());
        }
        fillTrainerCount();
        // A non-payable order relabels submit, which then opens the teacher's page instead of
        // paying, sets the timeout title and hides cancel.
        if (!isOrderValid()) {
            confirmButton.setText("预约");
            setHeaderTitle(R.string.order_timeout);
            hiddenRightCtv();
        } else {
            showRightCtv();
        }
    }

    private boolean isOrderValid() {
        // Only status 0 counts as payable. Any other value takes the timed-out path.
        return tradeOrderInfo.getStatus() == 0;
    }

    private void fillTrainerCount() {
        // The group's first child serves as a read-only display: it shows the people count,
        // checked and disabled.
        CompoundButton tv = (CompoundButton) trainerCountGroup.getChildAt(0);
        tv.setText(String.valueOf(tradeOrderInfo.getNumberOfPeople()));
        tv.setChecked(true);
        tv.setEnabled(false);
    }

    /**
     * Both amounts are stored as well as shown, so later coupon updates can keep the original fee.
     */
    private void updateFees(double fee, double realFee) {
        feeView.setText(getString(R.string.money_format, fee));
        realFeeView.setText(getString(R.string.money_format, realFee));
        this.fee = fee;
        this.realFee = realFee;

        // The channel layout gets the amount actually due, after any coupon.
        payChannelLayout.setRealFee(this.realFee);
    }

    @Override
    protected void registerListeners() {
        registerListener(R.id.btn_submit);
        registerListener(couponView);
        registerListener(addressView);
    }

    @Override
    public void onClickRight() {
        super.onClickRight();

        // The confirm and dismiss choices are handled by separate listener classes that hold this
        // activity.
        new AlertDialog.Builder(getSelfActivity())
                .setTitle(R.string.attention)
                .setMessage(R.string.confirm_cancel_order_msg)
                .setPositiveButton(R.string.confirm, new CancelOrderConfirmListener(this))
                .setNegativeButton(R.string.cancel, new CancelOrderDismissListener(this))
                .show();
    }

    /**
     * Starts at -1. If the scroll view is not at the bottom, -1 and -2 make a submit tap only
     * scroll to the first error.
     */
    int payChannel = -1;
    double selectedFee;
    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            // Example: payChannel -1 away from the bottom scrolls to the error. The same tap at
            // the bottom passes this check, matches no channel below and shows pay_channel_error.
            if (!scrollView.isAtBottom()
                    && (payChannel == -1 || payChannel == -2)) {

                scrollToFirstError();
            } else {
                // A timed-out order ignores the channel and opens the teacher info page, built
                // from the order's teacher fields.
                if (!isOrderValid()) {
                    TeacherTrainInfo teacherTrainInfo = new TeacherTrainInfo();
                    teacherTrainInfo.setHeadShowUrl(tradeOrderInfo.getHeadShow());
                    teacherTrainInfo.setPhone(tradeOrderInfo.getPhone());
                    teacherTrainInfo.setNickname(tradeOrderInfo.getNickname());
                    teacherTrainInfo.setUserId(tradeOrderInfo.getUserId());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_TeacherInfo", teacherTrainInfo);
                    startFragmentControlActivity(TeacherInfoFragment.class, bundle);

                } else if (3 == payChannel) {
                    // Channel 3 pays the existing order directly, with the coupon id if one was
                    // picked and null otherwise.
                    createOrder(tradeOrderInfo.getTradeOrderId(), couponId);
                } else if (payChannel == 0
                        || 1 == payChannel) {

                    // Channels 0 and 1 create a trade for selectedFee with trade type 1. The
                    // callback from createPayCallback handles the reply.
                    createTradeOrder(tradeOrderInfo.getTradeOrderId(), couponId, selectedFee, payChannel, 1);
                } else if (payChannel == -2) {
                    ToastUtils.show(R.string.account_pay_invalid);
                } else {
                    ToastUtils.show(R.string.pay_channel_error);
                }
            }
        } else if (v == couponView) {
            // Opens the coupon web page with this order's id as a parameter.
            RequestParams params = RequestParams.newInstance();
            params.put("tradeOrderId", tradeOrderInfo.getTradeOrderId());
            NavigationUtils.openWebPage(getSelfActivity(), "https://www.coupons.example/M/Coupons/", params, false, 0);
        } else if (v == addressView) {
            // Shows the order's location on the map screen, titled with the address text.
            Intent intent = new Intent(getSelfActivity(), MapAddressActivity.class);
            intent.putExtra("extra_title", addressView.getText());
            intent.putExtra("extra_lat", tradeOrderInfo.getLat());
            intent.putExtra("extra_lng", tradeOrderInfo.getLng());
            startActivity(intent);
        }
    }

    private void scrollToFirstError() {
        // Posted so that the scroll runs after the scroll view's pending layout work.
        scrollView.post(new ScrollToErrorRunnable(this));
    }

    @Override
    protected void onPaySuccess() {
        super.onPaySuccess();

        // RESULT_OK tells the caller that the order was paid before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initStateViews() {
        super.initStateViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled. If no real fee came back, it falls back
        // to the order amount.
        if (resultCode == RESULT_OK && requestCode == 0) {
            double realFee = data.getDoubleExtra("extra_real_fee", tradeOrderInfo.getAmount());
            String couponId = data.getStringExtra("extra_couponId");

            com.orhanobut.logger.Logger.d(" couponId %s", couponId);

            // A result without a coupon id leaves the coupon, fees and text unchanged. Example: an
            // amount of 100 with a coupon giving a real fee of 80 shows a fee of 100 and a real
            // fee of 80, and the layout receives 80.
            if (!TextUtils.isEmpty(couponId)) {
                this.couponId = couponId;
                this.realFee = realFee;
                couponView.setText(data.getStringExtra("extra_content"));

                updateFees(tradeOrderInfo.getAmount(), realFee);
            }
        }
    }


    @Override
    public void onConfirm() {
        // Confirming the exit dialog closes the screen unpaid. Cancelling keeps it open.
        finish();
    }

    @Override
    public void onCancel() {

    }

    // Back is consumed and asks for confirmation before leaving; other keys work as usual.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConfirmDialogFragment.newInstance(getString(R.string.confirm_exit_without_pay_title),
                    getString(R.string.confirm_exit_without_pay_msg))
                    .show(getSupportFragmentManager(), null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    //↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑ UI段 ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑//

    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 网络相关段 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓//

    private void loadTradeOrder() {
        // Shows the loading state and queues the detail request. The reply goes to
        // TradeOrderListener.
        showLoading();

        LoadTradeOrderRequest request = new LoadTradeOrderRequest(this, ApiUrls.TRADE_ORDER_DETAIL, new TradeOrderListener(this, TradeOrderInfo.class));
        RequestManager.add(request);
    }

    final void cancelOrder() {
        // The loading dialog is shown before the cancel request is queued. The reply goes to
        // CancelOrderListener.
        showLoadDialog(getString(R.string.cancel_order_ing));
        RequestManager.add(new CancelOrderRequest(this, ApiUrls.CANCEL_TRADE_ORDER, new CancelOrderListener(this, BaseInfo.class)));
    }


    //↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑ 网络相关段 ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑//
}
