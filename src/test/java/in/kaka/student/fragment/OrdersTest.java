/*
 * Drives the order tabs of HomeActivity through Robolectric against the test server. fourOrders
 * books four orders and sets their statuses to 0 through 3 on the server. openOrders then opens
 * the order tab and waits until the four status lists hold four orders between them. The tests
 * read the first row of each list and check its button and price, that a refresh event moves an
 * order to another list, that tabs set up again follow the pager, and the rating flow from refused
 * empty text to a read-only rating with a share intent. list and button find pages by their
 * extra_status argument, so they only work after openOrders.
 */
package in.kaka.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import in.kaka.ServerTest;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.events.RefreshEvents;
import in.kaka.student.R;
import in.kaka.student.activities.HomeActivity;
import in.kaka.student.activities.PayOrderActivity;
import in.kaka.student.views.widget.TabGroupLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends ServerTest {

    HomeActivity home;

    /** The orders of a status as the page lists them. */
    private OrderFragmentFactory.OrderListFragment list(int status) {
        // The status lists are child fragments of OrdersFragment, matched by extra_status; the
        // result is null until the order tab has created them.
        for (android.support.v4.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof OrdersFragment) {
                for (android.support.v4.app.Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (tab.getArguments().getInt("extra_status") == status) {
                        return (OrderFragmentFactory.OrderListFragment) tab;
                    }
                }
            }
        }
        return null;
    }

    /** The button of the first row of a status's list. */
    private TextView button(int status) {
        RecyclerView rows = list(status).getRecyclerView();
        // A manual measure and layout at 480 by 800 creates the row views, so the first row's
        // button can be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return (TextView) rows.getChildAt(0).findViewById(R.id.btn_submit);
    }

    private void openOrders() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tabOrder).performClick();
        // Each list loads on its own, so the wait covers all four pages and a total of four
        // orders.
        await(() -> list(3) != null && list(0) != null && list(1) != null && list(2) != null
                && list(0).getItems().size() + list(1).getItems().size() + list(2).getItems().size() + list(3).getItems().size() == 4);
    }

    /** Four orders, one of each status: unpaid, paid, learnt, cancelled. */
    private void fourOrders() throws Exception {
        // book(8 + status) takes a different hour for each order, 8 to 11; order i in
        // server.orders then gets status i.
        for (int status = 0; status < 4; status++) {
            book(8 + status);
            server.orders.get(status).put("status", status);
        }
    }

    @Test
    public void eachTabListsItsOrdersAndTheirButtonAndOrdersMoveAfterTheRefresh() throws Exception {
        fourOrders();
        openOrders();
        assertEquals("付款", button(0).getText().toString());
        assertEquals("详情", button(1).getText().toString());
        assertEquals("评价", button(2).getText().toString());
        assertEquals("预约", button(3).getText().toString());
        // One hour with the default coach is 100.00, shown with ¥ and two decimals.
        assertEquals("¥100.00", ((TextView) list(0).getRecyclerView().getChildAt(0).findViewById(R.id.txtPrice)).getText().toString());

        // the unpaid order is paid elsewhere
        server.orders.get(0).put("status", 1);
        // Order 0 now has status 1, so after the refresh event with 3 the unpaid list is empty and
        // the paid list holds two.
        RefreshEvents.post(3);
        await(() -> list(0).getItems().isEmpty() && list(1).getItems().size() == 2);

        // tabs set up again still follow the pages
        ViewPager pager = (ViewPager) home.findViewById(R.id.orderPager);
        TabGroupLayout tabs = (TabGroupLayout) home.findViewById(R.id.tabGroupLayout);
        // A second setupWithViewPager must still keep the checked radio button in step with the
        // pager's current page.
        tabs.setupWithViewPager(pager);
        pager.setCurrentItem(2);
        RadioGroup group = (RadioGroup) tabs.getChildAt(0);
        assertEquals(pager.getAdapter().getPageTitle(2), ((CompoundButton) group.findViewById(group.getCheckedRadioButtonId())).getText());

        // a row opens its order
        button(1).performClick();
        assertEquals(PayOrderActivity.class.getName(), started(PayOrderActivity.class).getComponent().getClassName());
    }

    @Test
    public void aRatingIsRefusedEmptyThenStoredAndShownReadOnlyWithItsShare() throws Exception {
        fourOrders();
        openOrders();
        // The learnt order's button starts the rating page inside FragmentControlActivity.
        button(2).performClick();
        FragmentControlActivity rate = Robolectric.buildActivity(FragmentControlActivity.class, started(FragmentControlActivity.class)).setup().get();
        // Submitting with no content is refused with a toast.
        rate.findViewById(R.id.btn_submit).performClick();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());

        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) rate.findViewById(R.id.editContent)).setText("教练很好");
        // A rating of 4 with content is sent; the page finishes, and the server sets order 2's ass
        // flag.
        rate.findViewById(R.id.btn_submit).performClick();
        await(rate::isFinishing);
        assertTrue(server.orders.get(2).getBooleanValue("ass"));
        // After the refresh, the row's button reads 已评价 and opens the stored rating.
        await(() -> button(2).getText().toString().equals("已评价"));

        button(2).performClick();
        FragmentControlActivity rated = Robolectric.buildActivity(FragmentControlActivity.class, started(FragmentControlActivity.class)).setup().get();
        EditText content = (EditText) rated.findViewById(R.id.editContent);
        await(() -> "教练很好".equals(content.getText().toString()));
        // The stored rating comes back with its text field disabled and four stars.
        assertFalse(content.isEnabled());
        assertEquals(4f, ((RatingBar) rated.findViewById(R.id.ratingBar)).getRating(), 0);
        rated.findViewById(R.id.rightCtv).performClick();
        // The right title button starts an intent that wraps the share intent in EXTRA_INTENT, as
        // a chooser does, and its text includes the rating's content.
        Intent share = shadowOf(rated).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("教练很好"));
    }
}
