/*
 * Drives the coach list on HomeActivity's first page through Robolectric against the test server.
 * It checks each row's fields and the detail the row opens, the request parameters each filter tab
 * sends and the coaches that come back, paging at the end of the list, the empty and error states,
 * and the banner dialog with the left button and its badge. Tests edit server.data, the fixture
 * JSON the server answers from, before or between steps. openHome sets the fields home and coaches
 * that every helper reads.
 */
package in.kaka.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import in.kaka.ServerTest;
import in.kaka.lib.activities.TrainingAreaListActivity;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.util.WorkDateUtils;
import in.kaka.lib.views.widget.MultiStateView;
import in.kaka.student.R;
import in.kaka.student.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CoachListTest extends ServerTest {

    HomeActivity home;
    CoachTrainFragment coaches;

    private void openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The coach list is the first fragment that HomeActivity adds.
        coaches = (CoachTrainFragment) home.getSupportFragmentManager().getFragments().get(0);
        // Stops waiting when rows arrive or when the loading view is no longer shown, so an empty
        // or failed answer also ends the wait.
        await(() -> !coaches.getItems().isEmpty() || !showing(MultiStateView.ViewState.LOADING));
    }

    private boolean showing(MultiStateView.ViewState state) {
        // isShown also needs every ancestor to be visible, so only the state the MultiStateView
        // currently displays returns true.
        return ((MultiStateView) coaches.findView(R.id.multiStateView)).getView(state).isShown();
    }

    private server.StandInServer.Req coachRequest() {
        // lastRequests keeps one request for each path, so this returns the parameters of the
        // latest list load.
        return server.lastRequests.get("teacher/trainList");
    }

    private String names() {
        // Nicknames in list order, joined by single spaces and trimmed, so an empty list gives an
        // empty string.
        StringBuilder names = new StringBuilder();
        for (TeacherTrainInfo coach : coaches.getItems()) {
            names.append(coach.getNickname()).append(' ');
        }
        return names.toString().trim();
    }

    /** Chooses in a tab's popup as a user taps: the group, then the child where it has them. */
    private void choose(int tab, int group, int child) throws Exception {
        // The tab's middle view holds two lists: groups at child 0 and their children at child 1.
        View middle = coaches.tabs.get(tab).getMiddleView();
        ListView groups = (ListView) ((android.view.ViewGroup) middle).getChildAt(0);
        ListView children = (ListView) ((android.view.ViewGroup) middle).getChildAt(1);
        // Passes a null view; the position and the id are the same index.
        groups.performItemClick(null, group, group);
        // A negative child is used for tabs that have one level only, the day and order tabs
        // below.
        if (child >= 0) {
            children.performItemClick(null, child, child);
        }
    }

    private void awaitNames(final String expected) throws Exception {
        await(() -> names().equals(expected));
    }

    @Test
    public void listShowsEachCoachsFieldsAndTapOpensTheDetail() throws Exception {
        openHome();
        assertEquals("李教练 王教练", names());
        RecyclerView list = (RecyclerView) coaches.findView(R.id.recyclerView);
        // Measuring and laying out at 480 by 800 creates the row views that findViewById reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("李教练", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        // Age is shown with a 岁 suffix, price as the raw double, and the assessment count with
        // 条评价.
        assertEquals("32岁", ((TextView) row.findViewById(R.id.txtAge)).getText().toString());
        assertEquals("120.0", ((TextView) row.findViewById(R.id.txtPrice)).getText().toString());
        assertEquals("1条评价", ((TextView) row.findViewById(R.id.txtAssessments)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The tap starts the detail with the row's coach as a serialized extra; the first row is
        // coach 102.
        assertEquals(102, ((TeacherTrainInfo) detail.getSerializableExtra("extra_TeacherInfo")).getUserId());
    }

    @Test
    public void eachTabChangesWhatIsSentAndWhatComesBack() throws Exception {
        openHome();
        // subject three, licence C2
        choose(0, 1, 1);
        awaitNames("张教练");
        assertEquals("3", coachRequest().p("scheme"));
        assertEquals("2", coachRequest().p("type"));
        // Group 0 and child 0 bring back the two coaches of the first load.
        choose(0, 0, 0);
        awaitNames("李教练 王教练");

        // a street opens its training areas; the chosen area reloads the list
        choose(1, 0, 0);
        Intent areas = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(111, areas.getIntExtra("extra_regionId", 0));
        TrainingAreaListActivity areaList = Robolectric.buildActivity(TrainingAreaListActivity.class, areas).setup().get();
        ListView areaRows = (ListView) areaList.findViewById(R.id.listView);
        // The area rows come from the server, so the test waits for the adapter before it picks
        // row 0.
        await(() -> areaRows.getAdapter() != null);
        areaRows.performItemClick(null, 0, 0);
        // The area list is a separately built activity, so its result intent is handed to
        // onActivityResult directly with request code 1.
        coaches.onActivityResult(1, Activity.RESULT_OK, shadowOf(areaList).getResultIntent());
        awaitNames("王教练");
        assertEquals("1", coachRequest().p("trainingAreaId"));
        // The tab label, the second child of tabView's first child, now shows the street's name.
        assertEquals("中关村街道", ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) coaches.tabView.getChildAt(0))).getChildAt(1)).getText().toString());

        // the day
        choose(2, 1, -1);
        await(() -> WorkDateUtils.getDateValues(2).get(1).equals(coachRequest().p("workDate")));
        // its answer, the same coach, arrives before the next choice
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settled);
        // the order: by score
        server.data.getJSONArray("coaches").getJSONObject(2).put("trainingAreaIds", new JSONArray(java.util.Arrays.<Object>asList(1)));
        server.data.getJSONArray("coaches").getJSONObject(2).put("schemes", new JSONArray(java.util.Arrays.<Object>asList(2)));
        server.data.getJSONArray("coaches").getJSONObject(2).put("types", new JSONArray(java.util.Arrays.<Object>asList(1)));
        server.data.getJSONArray("coaches").getJSONObject(2).put("hours", new JSONArray(java.util.Arrays.<Object>asList(8)));
        server.data.getJSONArray("coaches").getJSONObject(2).put("score", 5.0);
        // Tab 3, group 2 sends orderBy=score.
        choose(3, 2, -1);
        awaitNames("张教练 王教练");
        assertEquals("score", coachRequest().p("orderBy"));
    }

    @Test
    public void theNextPageLoadsAtTheEnd() throws Exception {
        JSONArray all = server.data.getJSONArray("coaches");
        // Eleven copies of the first coach, with ids 200 to 210, make 13 listed coaches: 10 on the
        // first page and 3 on the second.
        for (int i = 0; i < 11; i++) {
            // clone gives each copy its own map, so setting userId leaves the first coach as it
            // was.
            JSONObject copy = (JSONObject) all.getJSONObject(0).clone();
            copy.put("userId", 200 + i);
            all.add(copy);
        }
        openHome();
        await(() -> coaches.getItems().size() == 10);
        // scrolled to its end, the list asks for the next page
        RecyclerView list = coaches.getRecyclerView();
        // Each try scrolls down and runs the main looper so the list can ask for more, until the
        // second page has been added.
        await(() -> {
            list.scrollBy(0, 10000);
            shadowOf(Looper.getMainLooper()).idle();
            return coaches.getItems().size() == 13;
        });
        // The latest list request is for page 2.
        assertEquals("2", coachRequest().p("pageIndex"));
    }

    @Test
    public void anEmptyResultShowsTheEmptyTextAndAnErrorTheLoadError() throws Exception {
        // With the coach array empty, the first load comes back with no rows.
        server.data.getJSONArray("coaches").clear();
        openHome();
        assertTrue(showing(MultiStateView.ViewState.EMPTY));
        View empty = ((MultiStateView) coaches.findView(R.id.multiStateView)).getView(MultiStateView.ViewState.EMPTY);
        assertEquals(home.getString(R.string.coach_list_empty), ((TextView) empty.findViewById(R.id.emptyText)).getText().toString());

        // With the server stopped, a refresh fails and the list shows its error view.
        server.stop();
        coaches.refreshList();
        await(() -> showing(MultiStateView.ViewState.ERROR));
    }

    @Test
    public void bannersLoadTheirImagesThenOpenTheDialog() throws Exception {
        openHome();
        // The banner dialog is a fragment added into rootLayout once the banners load.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.rootLayout) != null);
        View dialog = home.getSupportFragmentManager().findFragmentById(R.id.rootLayout).getView();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.leftCtv).getVisibility());
        // it lies over the pages, which keep their size, with its button on screen
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.viewPager).getHeight() > 0);
        View open = dialog.findViewById(R.id.bannerOpen);
        // The dialog is exactly as tall as rootLayout and its open button ends inside it, so the
        // dialog lies over the pages instead of pushing them aside.
        assertTrue(open.getBottom() <= dialog.getHeight() && dialog.getHeight() == home.findViewById(R.id.rootLayout).getHeight());
        // back closes it; after another tab the left button is back and opens it again
        home.onBackPressed();
        assertEquals(View.GONE, dialog.getVisibility());
        // Going to the order tab and back to the coach tab restores the left button in the title
        // bar.
        home.findViewById(R.id.tabOrder).performClick();
        home.findViewById(R.id.tabCoach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.leftCtv).isShown());
        home.findViewById(R.id.leftCtv).performClick();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // back closes it once; with nothing open, two backs leave
        home.onBackPressed();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannersWithoutOneToShowBadgeTheLeftButton() throws Exception {
        // With show false on every banner, no dialog is added and the left button gets a badge
        // instead.
        for (Object banner : server.data.getJSONArray("banners")) {
            ((JSONObject) banner).put("show", false);
        }
        openHome();
        await(() -> home.findViewById(R.id.leftBadge).getVisibility() == View.VISIBLE);
        assertEquals(null, home.getSupportFragmentManager().findFragmentById(R.id.rootLayout));
        // after another tab the badged button is back
        home.findViewById(R.id.tabMore).performClick();
        home.findViewById(R.id.tabCoach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.leftBadge).isShown());

        // banners that load while 订单 shows leave its title bar alone
        synchronized (server) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            coaches = (CoachTrainFragment) home.getSupportFragmentManager().getFragments().get(0);
            home.findViewById(R.id.tabOrder).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // bannersLoaded is private, so it is read by reflection to tell when the banner answer has
        // been handled.
        java.lang.reflect.Field loaded = CoachTrainFragment.class.getDeclaredField("bannersLoaded");
        loaded.setAccessible(true);
        await(() -> loaded.getBoolean(coaches));
        // The left button stays hidden while the order tab is shown, and appears with its badge
        // once the coach tab is back.
        assertFalse(home.findViewById(R.id.leftCtv).isShown());
        home.findViewById(R.id.tabCoach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.leftCtv).isShown() && home.findViewById(R.id.leftBadge).isShown());
    }
}
