/*
 * Base class for screens that take payments. Subclasses pay an existing order through createOrder
 * or start a trade through createTradeOrder, and the trade reply goes to the callback built by
 * createPayCallback. startWXPay hands a prepay result to a WeChatPayRunnable on a new thread. The
 * WeChat SDK result arrives as a BaseResp event on the main thread. onPayFinished turns it into a
 * toast, two refresh events on success, and then the onPaySuccess or initStateViews hook. The
 * event bus registration lasts from onCreate to onDestroy.
 */
package in.kaka.student.activities;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import in.kaka.lib.activities.base.BaseLoadStateActivity;
import in.kaka.lib.events.RefreshEvents;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.util.ToastUtils;
import in.kaka.student.R;
import in.kaka.student.models.PayResultInfo;
import in.kaka.student.network.request.CreateTradeRequest;
import in.kaka.student.network.request.PayOrderRequest;

public class PayBaseActivity extends BaseLoadStateActivity {
    private final String tag = "PayBaseActivity";

    /**
     * Built with this activity as context during field setup. registerApp is called in onCreate
     * and again before each send.
     */
    private final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi.registerApp("YOUR_WX_APP_ID");

        // Registering lets the bus deliver BaseResp events to onEventMainThread. onDestroy undoes
        // it, so a finished activity stops getting them.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Any code other than ERR_OK, including a user cancel, counts as a failed payment.
     */
    public void onEventMainThread(BaseResp resp) {
        com.orhanobut.logger.Logger.d("WX Pay = %s", resp);
        com.orhanobut.logger.Logger.d("WX Pay code = %d", resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            onPayFinished(true);
        } else {
            onPayFinished(false);
        }
    }

    Handler handler = new PayHandler(this);

    protected void createOrder(String tradeOrderId, String couponId) {
        // The loading dialog is shown before the request is queued. The reply goes to
        // PayOrderListener, and couponId may be null when no coupon was chosen.
        showLoadDialog(getString(R.string.pay_order_ing));
        RequestManager.add(new PayOrderRequest(tradeOrderId, couponId, new PayOrderListener(this, BaseInfo.class)));
    }

    protected void createTrade(double fee, int payChannel, int payType) {
        // With no course or coupon, both ids are sent as empty strings.
        String courseId = "";
        String couponId = "";
        createTradeOrder(courseId, couponId, fee, payChannel, payType);
    }

    protected void createTradeOrder(String courseId, String couponId, double fee, int payChannel, int tradeType) {
        showLoadDialog(getString(R.string.create_trade_ing));

        // The callback is picked per channel through the overridable createPayCallback before the
        // request is queued.
        CreateTradeRequest.Callback payCallback = createPayCallback(payChannel);
        CreateTradeRequest createTradeRequest = new CreateTradeRequest(courseId, couponId, fee, payChannel, tradeType, payCallback);
        RequestManager.add(createTradeRequest);
    }

    protected void startWXPay(PayResultInfo result) {
        // The runnable runs on a newly started thread, not on the main thread.
        final WeChatPayRunnable payRunnable = new WeChatPayRunnable(this, result);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    protected void payWithWeChat(PayResultInfo result) {
        com.orhanobut.logger.Logger.d("startWXPay info = %s", result);
        // Copies each prepay field of the result, one to one, into the SDK request.
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = result.getPartnerid();
        req.prepayId = result.getPrepayid();
        req.nonceStr = result.getNoncestr();
        req.timeStamp = result.getTimestamp();
        req.packageValue = result.getK_package();
        req.sign = result.getSign();
        com.orhanobut.logger.Logger.d("startWXPay sign = %s", req.sign);
        com.orhanobut.logger.Logger.d("startWXPay packageValue = %s", req.packageValue);
        com.orhanobut.logger.Logger.d("startWXPay timeStamp = %s", req.timeStamp);
        com.orhanobut.logger.Logger.d("startWXPay nonceStr = %s", req.nonceStr);
        com.orhanobut.logger.Logger.d("startWXPay prepayId = %s", req.prepayId);
        com.orhanobut.logger.Logger.d("startWXPay partnerId = %s", req.partnerId);

        // The app is registered again right before sending, with the same id as in onCreate.
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.sendReq(req);
    }

    private void refreshFunds() {
        RefreshEvents.post(2);
    }

    private void refreshOrders() {
        RefreshEvents.post(3);
    }

    private void showPayResult(boolean success) {
        if (success) {
            ToastUtils.showText("支付成功！");
        } else {
            ToastUtils.showText("支付失败！");
        }
    }

    /**
     * On success, refresh events 2 and 3 are posted before onPaySuccess, so they still go out when
     * a subclass finishes the screen there. On failure only initStateViews runs.
     */
    void onPayFinished(boolean success) {
        showPayResult(success);
        if (success) {
            refreshFunds();
            refreshOrders();

            onPaySuccess();
        } else {
            initStateViews();
        }
    }
    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onPaySuccess() {
    }

    protected void initStateViews() {
    }

    /**
     * Overridable so subclasses can supply another trade callback. The default binds this activity
     * and the channel.
     */
    protected CreateTradeRequest.Callback createPayCallback(int payChannel) {
        return new TradeCallbackImpl(this, payChannel);
    }


}
