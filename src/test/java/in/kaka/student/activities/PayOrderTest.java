/*
 * Exercises the order payment screen against the test server: paying from a balance, refusing a
 * short balance, a WeChat answer the screen does not accept, a coupon picked on a web page,
 * cancelling and the back-key confirm, rebooking an ended order, and retrying a failed load. Each
 * test calls book for its order and reads the server's copy back through order(). open waits for
 * the screen's order load before any check.
 */
package in.kaka.student.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import in.kaka.ServerTest;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.fragments.dialog.ConfirmDialogFragment;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.views.widget.MultiStateView;
import in.kaka.student.R;
import in.kaka.student.fragment.TeacherInfoFragment;
import in.kaka.student.models.TradeResultInfo;
import in.kaka.student.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import server.StandInServer;

public class PayOrderTest extends ServerTest {

    /**
     * Waits for tradeOrderInfo so that checks never run on a half-loaded screen.
     */
    private PayOrderActivity open(String orderId) throws Exception {
        PayOrderActivity screen = Robolectric.buildActivity(PayOrderActivity.class,
                new Intent().putExtra("extra_orderId", orderId)).setup().get();
        await(() -> screen.tradeOrderInfo != null);
        return screen;
    }

    /** Scrolls to the pay channels, as a user does before paying. */
    private static void toBottom(PayOrderActivity screen) throws Exception {
        // Scrolls again on each poll rather than once, so a bottom that moves before the view
        // settles is still reached.
        await(() -> {
            screen.scrollView.scrollTo(0, 100000);
            return screen.scrollView.isAtBottom();
        });
    }

    private JSONObject order() {
        // The first order the server holds, the one the test booked.
        return server.orders.get(0);
    }

    private static void check(Activity screen, int box) {
        ((CompoundButton) screen.findViewById(box)).setChecked(true);
    }

    @Test
    public void aBalanceThatCoversThePricePays() throws Exception {
        PayOrderActivity screen = open(book(9));
        // The real fee shows two decimals and the yuan sign, so 100 is shown as 100.00元.
        assertEquals("100.00元", ((TextView) screen.findViewById(R.id.txtRealFee)).getText().toString());
        // one balance line, the pay channels'
        assertSame(screen.findViewById(R.id.payChannelLayout).findViewById(R.id.txtAccountFund), screen.findViewById(R.id.txtAccountFund));
        // Here the balance box starts checked, so submit pays from the balance without a choice.
        assertTrue(((CompoundButton) screen.findViewById(R.id.cbAccountPay)).isChecked());
        screen.findViewById(R.id.btn_submit).performClick();
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Status 1 marks the order paid, and the server balance drops by the fee to 200. The
        // session learns the new balance later, hence the wait.
        assertEquals(1, order().getIntValue("status"));
        assertEquals(200, server.userByPhone("13900000030").getDoubleValue("funds"), 0);
        await(() -> UserSession.getUserInfo().getFunds() == 200);
    }

    @Test
    public void tooLittleBalanceSaysSoAndWeChatStaysUnpaid() throws Exception {
        PayOrderActivity screen = open(book(8, 9, 10, 11));
        check(screen, R.id.cbAccountPay);
        toBottom(screen);
        // Cleared so the toast read next is the one this submit raised.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.account_pay_invalid), ShadowToast.getTextOfLatestToast());

        check(screen, R.id.cbWXPay);
        screen.findViewById(R.id.btn_submit).performClick();
        // Submitting with WeChat records one trade of 100.0 and starts the pay entry activity.
        // Building that activity delivers the SDK's answer, unpaid by default, so the failure
        // toast shows.
        Intent answer = started(WXPayEntryActivity.class);
        assertEquals(1, server.trades.size());
        assertEquals("100.0", server.trades.get(0).getString("fee"));
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        // an answer sent by hand, saying paid, is not taken
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(answer).putExtra("_wxapi_baseresp_errcode", 0)).setup();
        // The hand-made answer with errcode 0 still ends in the failure toast; the order stays at
        // status 0 and the screen stays open.
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order().getIntValue("status"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aChosenCouponChangesTheFeesAndWhatIsPaid() throws Exception {
        PayOrderActivity screen = open(book(14));
        screen.findViewById(R.id.txtCoupon).performClick();
        // The coupon picker is a web page opened for a result; its https URL ends with this
        // order's tradeOrderId.
        Intent page = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(page.getStringExtra("extra_url").startsWith("https://")
                && page.getStringExtra("extra_url").endsWith("tradeOrderId=" + order().getString("tradeOrderId")));
        // Answering as the web page does, with a coupon id, the new real fee and the coupon text,
        // updates both lines.
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("extra_couponId", "c1")
                .putExtra("extra_real_fee", 80.0).putExtra("extra_content", "满100减20"));
        assertEquals("80.00元", ((TextView) screen.findViewById(R.id.txtRealFee)).getText().toString());
        assertEquals("满100减20", ((TextView) screen.findViewById(R.id.txtCoupon)).getText().toString());

        screen.findViewById(R.id.btn_submit).performClick();
        await(screen::isFinishing);
        // With the coupon the payment takes 80, not 100: against the 200 left in the full-price
        // test, 20 more stays on the balance.
        assertEquals(220, server.userByPhone("13900000030").getDoubleValue("funds"), 0);
    }

    @Test
    public void cancellingAsksThenCancelsAndBackAsksBeforeLeaving() throws Exception {
        PayOrderActivity screen = open(book(15));
        // The right title action asks first. The positive button cancels, which closes the screen
        // and sets status 3.
        screen.findViewById(R.id.rightCtv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
        assertEquals(3, order().getIntValue("status"));

        PayOrderActivity other = open(order().getString("tradeOrderId"));
        // a cancelled order has no time limit to show
        assertFalse(other.findViewById(R.id.txtTimeoutContent).isShown());
        // Back does not leave at once: it shows a ConfirmDialogFragment, found by scanning the
        // fragment manager, and only onConfirm finishes.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(other.isFinishing());
        boolean asked = false;
        for (android.support.v4.app.Fragment shown : other.getSupportFragmentManager().getFragments()) {
            asked |= shown instanceof ConfirmDialogFragment;
        }
        assertTrue(asked);
        other.onConfirm();
        assertTrue(other.isFinishing());
    }

    @Test
    public void anExpiredOrderOffersToBookTheCoachAgain() throws Exception {
        String orderId = book(16);
        // Status 3 is set on the server before opening, so the screen shows an ended order whose
        // button books again.
        order().put("status", 3);
        PayOrderActivity screen = open(orderId);
        assertEquals("预约", ((TextView) screen.findViewById(R.id.btn_submit)).getText().toString());
        toBottom(screen);
        screen.findViewById(R.id.btn_submit).performClick();
        // Rebooking opens FragmentControlActivity hosting TeacherInfoFragment, named by class in
        // fragment_extral_name.
        Intent again = started(FragmentControlActivity.class);
        assertEquals(TeacherInfoFragment.class.getName(), again.getStringExtra("fragment_extral_name"));
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseRetryLoadsAgain() throws Exception {
        String orderId = book(17);
        String base = System.getProperty("kaka.api.base");
        System.setProperty("kaka.api.base", "http://127.0.0.1:1/");
        ActivityController<PayOrderActivity> controller = Robolectric.buildActivity(PayOrderActivity.class,
                new Intent().putExtra("extra_orderId", orderId)).setup();
        View retry = ((MultiStateView) controller.get().findViewById(R.id.multiStateView)).getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry);
        await(retry::isShown);

        System.setProperty("kaka.api.base", base);
        retry.performClick();
        // the screen is made again and loads the order
        await(() -> controller.get().tradeOrderInfo != null);
        assertTrue(controller.get().findViewById(R.id.txtRealFee).isShown());
    }
}
