/*
 * Drives the app's shell screens under Robolectric against the base class's test server: splash
 * and guide, home tabs and back, sign-in with its forwarding by source, the forced sign-in on
 * error code 6, and a web page's result link. Effects are read back from the shadow application's
 * queue of started intents. nextStarted pops that queue one intent at a time, so each test reads
 * the intents in the order they were started.
 */
package in.kaka.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import in.kaka.ServerTest;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.ContentRequest;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.activities.WebActivity;
import in.kaka.student.activities.HomeActivity;
import in.kaka.student.activities.SignInActivity;
import in.kaka.student.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class ShellTest extends ServerTest {

    /**
     * Pops the oldest started intent not yet read, or returns null when none is left, which the
     * another-source test relies on.
     */
    static Intent nextStarted() {
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideAndEndsAtSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager guide = (ViewPager) splash.findViewById(R.id.guidePager);
        // The guide has four pages, so index 3 is the last. Every child with a click listener is
        // clicked because ViewPager child order need not match page order.
        assertEquals(4, guide.getAdapter().getCount());
        guide.setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }

        assertEquals(NavigationUtils.ACTION_SIGN_IN, nextStarted().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightHome() {
        // a new start of the process: the application is created again
        de.greenrobot.event.EventBus.getDefault().unregister(BaseApplication.getInstance());
        // Unregistering the application first lets this second onCreate register it again without
        // EventBus refusing a duplicate subscriber.
        BaseApplication.getInstance().onCreate();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // This launch goes to HomeActivity by component, not through the sign-in action.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeTabsSwitchPagesAndBackTwiceLeaves() {
        server.data.getJSONArray("banners").clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        home.findViewById(R.id.tabMore).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The more tab is pager page 3, and the title follows the chosen tab.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(home.getString(R.string.more), ((TextView) home.findViewById(R.id.titleCtv)).getText().toString());

        // The first back only warns with the exit toast; the second finishes home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.exit_app_title), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * The extra_source value decides later where the forwarding page goes.
     */
    private SignInActivity signInScreen(String source) {
        Intent intent = new Intent(NavigationUtils.ACTION_SIGN_IN).putExtra("extra_source", source);
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    /**
     * Enters the phone and waits until the server has issued a code for it, then types that code
     * and submits. The wait on isFinishing shows that sign-in succeeded and closed the screen.
     */
    private void signInOn(SignInActivity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.editPhone)).setText(phone);
        screen.findViewById(R.id.btnSendCode).performClick();
        await(() -> server.codeFor(phone) != null);
        ((EditText) screen.findViewById(R.id.editCode)).setText(server.codeFor(phone));
        screen.findViewById(R.id.btn_submit).performClick();
        await(screen::isFinishing);
    }

    /** Follows the sign-in screen to the page that forwards as the source says. */
    private Activity redirect() {
        // Sign-in leaves a FragmentControlActivity intent in the queue; building it runs the
        // forwarding step, whose own start, if any, is the next intent.
        return Robolectric.buildActivity(in.kaka.lib.activities.FragmentControlActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void signInStoresTheSessionAndGoesHomeForTheGoHomeSource() throws Exception {
        signInOn(signInScreen(NavigationUtils.SOURCE_GO_HOME), "13900000010");
        assertTrue(UserSession.isLoggedIn());
        assertEquals("13900000010", UserSession.getUserInfo().getPhone());

        redirect();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signInForAnotherSourceClosesBack() throws Exception {
        // For any source but go-home, the forwarding page just finishes and starts nothing, so the
        // queue is empty.
        signInOn(signInScreen("source_retail_stack"), "13900000011");

        assertTrue(redirect().isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() throws Exception {
        SignInActivity screen = signInScreen(NavigationUtils.SOURCE_GO_HOME);
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.phone_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.editPhone)).setText("13900000012");
        screen.findViewById(R.id.btnSendCode).performClick();
        await(() -> server.codeFor("13900000012") != null);
        ((EditText) screen.findViewById(R.id.editCode)).setText("x" + server.codeFor("13900000012"));
        screen.findViewById(R.id.btn_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void errorCodeSixFromAnyRequestEndsAtSignIn() throws Exception {
        signIn("13900000013");
        // Replacing the token after a real sign-in makes the next request come back with error
        // code 6. The app then clears the session and opens sign-in.
        UserSession.setToken("lost");
        Listener<CommonInfo> listener = new Listener<>(CommonInfo.class);
        RequestManager.add(new ContentRequest("x", listener));
        await(listener::done);

        assertEquals(6, listener.info.getErrorCode());
        assertEquals(NavigationUtils.ACTION_SIGN_IN, nextStarted().getAction());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void aResultLinkInAWebPageHandsTheResultBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // openWebPage appends the map as a query string and starts the web page for a result.
        NavigationUtils.openWebPage(home, "http://127.0.0.1/M/Coupons/", Collections.singletonMap("tradeOrderId", "7"), false, 0);
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("http://127.0.0.1/M/Coupons/?tradeOrderId=7", opened.getStringExtra("extra_url"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        // An ordinary link stays in the web view: the client returns false and the page stays
        // open.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/M/Coupons/2"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "kaka://result?extra_couponId=3&extra_real_fee=80.5&extra_content=coupon"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("3", shadowOf(page).getResultIntent().getStringExtra("extra_couponId"));
        assertEquals(80.5, shadowOf(page).getResultIntent().getDoubleExtra("extra_real_fee", 0), 0);
    }
}
