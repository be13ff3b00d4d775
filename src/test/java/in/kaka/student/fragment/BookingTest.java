/*
 * Drives the coach booking page through Robolectric against the test server from ServerTest. Each
 * test opens FragmentControlActivity hosting TeacherInfoFragment for one coach and waits for
 * today's plan page to load. It then taps hour cells, tabs and buttons as a user would, and checks
 * the quoted price, the chosen hours, the activities started and what the server recorded. The
 * helpers read the shared fields screen and booking, so openBooking must run before day, tap,
 * plan, price or toBottom. Day pages are found by their date argument, and hour cells by index,
 * with the first cell taken as 8 o'clock.
 */
package in.kaka.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import in.kaka.ServerTest;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.fragment.WorkPlanFragment;
import in.kaka.lib.managers.LocationHelper;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.util.WorkDateUtils;
import in.kaka.student.R;
import in.kaka.student.activities.MapAddressActivity;
import in.kaka.student.activities.PayOrderActivity;
import in.kaka.student.models.TradeOrderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.StandInServer;

public class BookingTest extends ServerTest {

    /**
     * Set by openBooking; every helper reads the host activity and its booking fragment from these
     * two fields.
     */
    FragmentControlActivity screen;
    TeacherInfoFragment booking;

    private void openBooking() throws Exception {
        openBooking(101, "王教练");
    }

    private void openBooking(int coachId, String nickname) throws Exception {
        TeacherTrainInfo coach = new TeacherTrainInfo();
        coach.setUserId(coachId);
        coach.setNickname(nickname);
        // The extras name the fragment that FragmentControlActivity hosts and carry the coach it
        // shows; only the id and nickname are filled in.
        Intent intent = new Intent().putExtra("fragment_extral_name", TeacherInfoFragment.class.getName())
                .putExtra("extra_TeacherInfo", coach);
        // setup() brings the activity to resumed, so the fragment is already in the container when
        // findFragmentById looks for it.
        screen = Robolectric.buildActivity(FragmentControlActivity.class, intent).setup().get();
        booking = (TeacherInfoFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Returns only once today's page exists and has items, because every test starts by
        // reading or tapping day 0; the null check comes first since the page may not be added
        // yet.
        await(() -> day(0) != null && !day(0).getItems().isEmpty());
    }

    /** The plan page of a day, from today. */
    private WorkPlanFragment day(int index) {
        // The seven dates start from today, the same seven that the tab layout shows, so index 1
        // is tomorrow.
        String date = WorkDateUtils.getDateValues(7).get(index);
        // Searches all fragments of the activity by their extra_time argument, so a page that has
        // not been created yet gives null, which callers wait on.
        for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof WorkPlanFragment && date.equals(page.getArguments().getString("extra_time"))) {
                return (WorkPlanFragment) page;
            }
        }
        return null;
    }

    /** Taps an hour's cell as a user does. */
    private void tap(int dayIndex, int hour) {
        RecyclerView list = day(dayIndex).getRecyclerView();
        // Measures and lays out the list by hand at 480 by 2000 pixels so that it creates a child
        // view for each hour row; without a layout pass, getChildAt has no rows to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The child index is the hour minus 8, so hour 8 is child 0 and hour 14 is child 6;
        // performClick goes through the row's own listener.
        list.getChildAt(hour - 8).performClick();
        // Runs the messages the click posted to the main looper, so the next step sees their
        // effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Scrolls to the price, as a user does before submitting. */
    private void toBottom() throws Exception {
        // Scrolls again on each try until the view reports its bottom, because the content can
        // still grow while the price loads.
        await(() -> {
            booking.scrollView.scrollTo(0, 100000);
            return booking.scrollView.isAtBottom();
        });
    }

    private String price() {
        return ((TextView) booking.findView(R.id.txtPriceContent)).getText().toString();
    }

    private WorkPlanInfo plan(int dayIndex, int hour) {
        // Uses the same hour-minus-8 index as tap, but reads the model behind the cell instead of
        // its view.
        return day(dayIndex).getItems().get(hour - 8);
    }

    @Test
    public void hoursAreChosenInARunAndEachChangeIsQuoted() throws Exception {
        openBooking();
        assertEquals(7, ((TabLayout) booking.findView(R.id.tabLayout)).getTabCount());
        // In this coach's plans today, 9 is already planned and 12 is not.
        assertTrue(plan(0, 9).isPlaned() && !plan(0, 12).isPlaned());

        tap(0, 8);
        tap(0, 9);
        // Two hours side by side for one trainee cost 200.00, so this coach charges 100.00 an
        // hour.
        await(() -> price().contains("2小时 1人 共200.00元"));
        // showing the day again keeps its chosen hours
        ((TabLayout) booking.findView(R.id.tabLayout)).getTabAt(1).select();
        ((TabLayout) booking.findView(R.id.tabLayout)).getTabAt(0).select();
        // Switching away and back must not rebuild day 0's choice; idle lets both tab changes
        // finish before the trainee count changes.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((RadioGroup) booking.findView(R.id.trainerCountGroup)).check(((RadioGroup) booking.findView(R.id.trainerCountGroup)).getChildAt(1).getId());
        await(() -> price().contains("2小时 2人 共400.00元"));

        // 14 o'clock breaks the run: 8 and 9 are dropped
        tap(0, 14);
        // An hour that is not next to the run replaces the run instead of extending it, so the
        // quote falls to 1 hour.
        await(() -> price().contains("1小时 2人"));
        assertFalse(plan(0, 8).isSelected());
        assertTrue(plan(0, 14).isSelected());
        // another day breaks it too, and that day's page clears its choice
        await(() -> day(1) != null && day(1).getItems().size() == 14);
        tap(1, 8);
        assertFalse(plan(0, 14).isSelected());
        // getDateValues(2).get(1) is the same date as index 1 of the seven, followed by the
        // one-hour slot.
        assertTrue(booking.getTimeText().startsWith(WorkDateUtils.getDateValues(2).get(1) + " 8:00-9:00"));
        // a quote that comes after the page is gone is still kept
        synchronized (server) {
            tap(1, 9);
            screen.getSupportFragmentManager().beginTransaction().remove(booking).commitNow();
        }
        // 400 is 2 hours times 2 trainees, the count chosen earlier, so the late reply still set
        // the field.
        await(() -> booking.fee == 400);
    }

    @Test
    public void submittingNeedsASignedInUserThenHoursThenCreatesTheOrder() throws Exception {
        // 李教练 teaches both subjects, a day of each
        openBooking(102, "李教练");
        // ISO day of the week, Monday 1 to Sunday 7.
        int today = LocalDate.now().getDayOfWeek().getValue();
        // From Monday to Friday, index 0 (today) is a weekday and weekend is the index of
        // Saturday, 6 - today; on a weekend, index 2 is a weekday and today is the weekend day.
        // For example, on Wednesday (3) weekday is 0 and weekend is 3.
        int weekday = today < 6 ? 0 : 2;
        int weekend = today < 6 ? 6 - today : 0;
        // The weekday page holds 14 hourly items and the weekend page only 3, because this coach
        // teaches scheme 2 on one and scheme 3 on the other.
        await(() -> day(weekday).getItems().size() == 14 && day(weekend).getItems().size() == 3);
        assertTrue(plan(weekday, 17).canBooked() && plan(weekday, 17).getScheme() == 2);
        WorkPlanInfo scheme3 = day(weekend).getItems().get(0);
        // The scheme 3 item has hour 25, outside 8 to 21, so it is read by index 0 and not through
        // plan.
        assertTrue(scheme3.getHour() == 25 && scheme3.canBooked() && scheme3.getScheme() == 3);

        // Submitting meets three checks in this order: not scrolled to the price, not signed in,
        // no hour chosen.
        booking.findView(R.id.btn_submit).performClick();
        // the first tap only scrolls down to the price
        toBottom();
        booking.findView(R.id.btn_submit).performClick();
        // The user is not signed in, so the second tap starts the sign-in action instead of
        // placing an order.
        assertEquals(NavigationUtils.ACTION_SIGN_IN, shadowOf(screen).getNextStartedActivity().getAction());

        signIn("13900000020");
        booking.findView(R.id.btn_submit).performClick();
        // Once signed in, the only check left is the missing hour, which is refused with a toast.
        assertEquals("您还未选择要学习的时间段哦", ShadowToast.getTextOfLatestToast());
        tap(weekday, 17);
        // One weekday hour of this coach quotes 120.00, the same price that the coach list shows
        // in its row.
        await(() -> price().contains("共120.00元"));
        toBottom();
        booking.findView(R.id.btn_submit).performClick();
        // The order is created on the server before PayOrderActivity is started with it.
        await(() -> !server.orders.isEmpty());
        Intent pay = started(PayOrderActivity.class);
        TradeOrderInfo order = (TradeOrderInfo) pay.getSerializableExtra("extra_tradeOrder");
        // The pay screen carries the id the server stored, the amount 120, scheme 2 from the
        // chosen hour, and a single plan marked as taken.
        assertEquals(server.orders.get(0).getString("tradeOrderId"), order.getTradeOrderId());
        assertEquals(120, order.getAmount(), 0);
        assertEquals(2, server.orders.get(0).getIntValue("scheme"));
        assertEquals(1, server.takenPlans.size());
    }

    @Test
    public void aPlanTakenMeanwhileClearsTheChoiceAndReloadsThePlans() throws Exception {
        // The user signs in before the page opens, so a submit goes straight to the server.
        signIn("13900000021");
        openBooking();
        tap(0, 16);
        await(() -> price().contains("共100.00元"));
        toBottom();
        // Marks today's 16 o'clock as taken on the server after the quote, while the page still
        // shows it as free.
        server.takenPlans.add(StandInServer.planId(101, LocalDate.now(), 16));
        // Day 1 is loaded before its 16 o'clock is also taken, so the later check sees a reload
        // and not a first load.
        await(() -> day(1) != null && day(1).getItems().size() == 14);
        server.takenPlans.add(StandInServer.planId(101, LocalDate.now().plusDays(1), 16));
        booking.findView(R.id.btn_submit).performClick();
        // When the server refuses the order, the page shows the refresh toast, drops the choice
        // and reloads the plans, so 16 o'clock turns unbookable, the price goes back to the empty
        // text and no order is stored.
        await(() -> booking.getActivity().getString(R.string.refresh_data).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !plan(0, 16).canBooked());
        assertEquals(booking.getString(R.string.place_order_content_empty), price());
        assertTrue(server.orders.isEmpty());
        // the day that was hidden loads again when it is shown
        ((TabLayout) booking.findView(R.id.tabLayout)).getTabAt(1).select();
        await(() -> !plan(1, 16).canBooked());
    }

    @Test
    public void theAddressOfAChosenPlanOpensTheMapAtItsPoint() throws Exception {
        openBooking();
        // A chosen plan gives the address row a training place to show.
        tap(0, 9);
        booking.findView(R.id.txtAddress).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The map activity is built from the intent the tap started, so its point and title come
        // from the chosen plan.
        MapAddressActivity map = Robolectric.buildActivity(MapAddressActivity.class, intent).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mMapView)).getMap();
        // BaiduMap keeps the last target and zoom from animateMapStatus and the configuration it
        // was given, so these reads return what MapAddressActivity set.
        assertEquals(39.98, baiduMap.getTarget().latitude, 1e-9);
        assertEquals(15f, baiduMap.getZoom(), 0);
        assertEquals(R.drawable.icon_mapaddress, baiduMap.getLocationConfiguration().marker.resourceId);
        assertEquals("中关村训练场", ((TextView) map.findViewById(R.id.titleCtv)).getText().toString());

        // With no extras, the map is centred on LocationHelper's current latitude.
        MapAddressActivity nowhere = Robolectric.buildActivity(MapAddressActivity.class).setup().get();
        assertEquals(LocationHelper.getInstance().getLatitude(),
                ((MapView) nowhere.findViewById(R.id.mMapView)).getMap().getTarget().latitude, 1e-9);
    }
}
