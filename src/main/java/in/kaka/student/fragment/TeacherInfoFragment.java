/*
 * Shows a coach's profile and work-plan pages, lets the student pick adjacent hour slots, prices
 * each change and creates a trade order that leads to payment. Slot choices arrive as WorkPlanInfo
 * events on the EventBus, which is registered from attach to detach. Each event updates
 * selectedPlans, trims it to one run of adjacent hours around the changed slot, posts the kept ids
 * back, scrolls down and calls refreshPrice. refreshPrice sends an OrderPriceRequest whose
 * OrderPriceCallback fills the price panel and stores fee. Submitting sends a TradeOrderRequest
 * whose TradeOrderCallback opens payment with request code 100, and any result for that code
 * clears the selection.
 */
package in.kaka.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.lib.events.RefreshEvents;
import in.kaka.lib.events.ValidPlanIdsEvent;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.util.ClickGuard;
import in.kaka.lib.util.JsonUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.views.adapter.WorkPlanPagerAdapter;
import in.kaka.lib.views.widget.BorderScrollView;
import in.kaka.lib.views.widget.CoachDetailLayout;
import in.kaka.student.R;
import in.kaka.student.activities.MapAddressActivity;
import in.kaka.student.network.request.OrderPriceRequest;
import in.kaka.student.navigation.Navigator;
import in.kaka.student.models.OrderPriceResultInfo;
import in.kaka.student.models.TradeResultInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeacherInfoFragment extends BaseFragment {

    /**
     * Package-visible because ScrollToBottomTask reads it; its isAtBottom result decides whether a
     * submit tap scrolls or submits.
     */
    BorderScrollView scrollView;
    private ViewPager timeViewPager;
    private TabLayout tabLayout;
    /**
     * Read once in onCreate from the arguments and used by setupTabs, showCoachDetail and
     * TradeOrderCallback, so it must be set before initViews runs.
     */
    TeacherTrainInfo teacherInfo;
    private ProgressBar progressBar;
    private View priceLayout;
    private TextView priceContentView;
    private TextView schemeView;
    private TextView addressView;
    private CoachDetailLayout coachDetailLayout;
    private RadioGroup trainerCountGroup;
    private WorkPlanPagerAdapter pagerAdapter;
    /**
     * Null until the first plan event. After that it is kept sorted and trimmed to one chain of
     * one-hour steps on a single date, so its first element gives the scheme, address and start
     * hour.
     */
    private List<WorkPlanInfo> selectedPlans;
    /**
     * Last amount from a price response; TradeOrderCallback sends it as the order amount, and
     * clearing the selection does not reset it.
     */
    double fee;
    /**
     * The last plan delivered by an event, whether it selected or deselected a slot; the address
     * tap uses its coordinates.
     */
    private WorkPlanInfo selectedPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here because both lookups dereference it; the title is
        // optional.
        teacherInfo = (TeacherTrainInfo) getArguments().getSerializable("extra_TeacherInfo");
        Logger.d("TeacherTrainInfo %s", teacherInfo);
        String title = getArguments().getString("extra_title");
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach; while registered, WorkPlanInfo posts reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.place_order_main, container, false);
    }

    @Override
    protected void initViews() {
        addressView = (TextView) this.findView(R.id.txtAddress);
        timeViewPager = (ViewPager) this.findView(R.id.trainTimeViewpager);
        tabLayout = (TabLayout) this.findView(R.id.tabLayout);

        coachDetailLayout = (CoachDetailLayout) this.findView(R.id.coachDetailLayout);
        trainerCountGroup = (RadioGroup) this.findView(R.id.trainerCountGroup);
        scrollView = (BorderScrollView) this.findView(R.id.scrollView);
        schemeView = (TextView) this.findView(R.id.txtScheme);
        progressBar = (ProgressBar) this.findView(R.id.progressBar);
        priceLayout = this.findView(R.id.priceRLayout);
        // Stays hidden until the first price request, when showPriceLoading makes it visible.
        priceLayout.setVisibility(View.GONE);
        priceContentView = (TextView) this.findView(R.id.txtPriceContent);
        // Both calls need teacherInfo, which onCreate has already read.
        setupTabs();
        showCoachDetail();
    }


    @Override
    protected void bindListeners() {
        this.registerClickById(R.id.btn_submit);
        this.registerClick(addressView);
        // Changing the checked radio re-prices the current selection through refreshPrice.
        trainerCountGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    private void showCoachDetail() {
        coachDetailLayout.setCoach(teacherInfo.getHeadShowUrl(), teacherInfo.getNickname(), teacherInfo.getPhone());
    }

    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        pagerAdapter = new WorkPlanPagerAdapter(getFragmentManager(), teacherInfo.getUserId());
        timeViewPager.setAdapter(pagerAdapter);
        // The pager keeps seven pages on each side of the current one alive instead of the default
        // one.
        timeViewPager.setOffscreenPageLimit(7);
        timeViewPager.addOnPageChangeListener(new PageChangeListener(this));
        tabLayout.setupWithViewPager(timeViewPager);
    }


    /**
     * Returns the checked radio's position among the group's children, not its view id; every
     * child is cast to CompoundButton, and -1 means none is checked.
     */
    private int getCheckedTrainerIndex() {
        for (int i = 0; i < trainerCountGroup.getChildCount(); i++) {
            if (((CompoundButton) trainerCountGroup.getChildAt(i)).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {

        if (R.id.btn_submit == view.getId()) {
            // A submit tap before the content is scrolled to the bottom only scrolls down. A tap
            // at the bottom submits, unless ClickGuard diverts it to navigation first.
            if (scrollView.isAtBottom()) {
                if (ClickGuard.shouldRedirect(view)) {
                    Navigator.navigate("source_retail_stack");
                    return;
                }
                submitPlans();
            } else {
                scrollToBottom();
                return;
            }
        }

        if (addressView == view) {
            // The map screen needs a chosen plan that is planned, because its lat and lng come
            // from that plan.
            if (selectedPlan == null || !selectedPlan.isPlaned()) {
                return;
            }
            Intent intent = new Intent(getActivity(), MapAddressActivity.class);
            intent.putExtra("extra_title", addressView.getText());
            intent.putExtra("extra_lat", selectedPlan.getLat());
            intent.putExtra("extra_lng", selectedPlan.getLng());
            startActivity(intent);
        }
    }

    private void scrollToBottom() {
        // Posted to the view's message queue, so the offset is computed after the current event is
        // handled rather than inline.
        scrollView.post(new ScrollToBottomTask(this));
    }

    /**
     * The first radio checked gives 1 and the second gives 2; with nothing checked the result is
     * 0.
     */
    final int getNumberOfPeople() {
        return getCheckedTrainerIndex() + 1;
    }

    /**
     * The scheme of the first selected plan, or -1 when nothing is selected.
     */
    final int getScheme() {
        return !hasSelectedPlans() ? -1 : selectedPlans.get(0).getScheme();
    }

    /**
     * Counts one hour per selected plan, so three adjacent slots give 3; returns -1 when nothing
     * is selected.
     */
    private int getHourCount() {
        if (!hasSelectedPlans()) {
            return -1;
        }

        int plusHour = 0;

        for (int i = 0; i < selectedPlans.size(); i++) {
            plusHour++;
        }
        return plusHour;
    }

    /**
     * Builds the first plan's date plus an hour range from the first plan's hour to one past the
     * last plan's hour. For example, hours 9, 10 and 11 pass minHour 9 and maxHour 12 to
     * hour_concat_format. This relies on selectedPlans being sorted and contiguous; with no
     * selection it returns an empty string.
     */
    final String getTimeText() {
        if (!hasSelectedPlans()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        WorkPlanInfo firstPlan = selectedPlans.get(0);
        sb.append(firstPlan.getDate()).append(" ");
        int minHour = firstPlan.getHour();
        int maxHour = minHour + 1;
        for (int i = 1; i < selectedPlans.size(); i++) {
            maxHour = selectedPlans.get(i).getHour() + 1;
        }

        sb.append(getString(R.string.hour_concat_format, minHour, maxHour));

        return sb.toString();
    }

    /**
     * Turns the selected plan ids into strings in list order, for example ["12","13"], and
     * serializes that list with JsonUtils; both the price request and the order request send this
     * text.
     */
    private String getSelectedIdsJson() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedPlans.size(); i++) {
            ids.add(String.valueOf(selectedPlans.get(i).getTeacherWorkPlanId()));
        }
        Logger.d("ids = %s ", ids);
        return JsonUtils.toJson(ids);
    }

    /**
     * With nothing chosen it shows a toast and sends nothing; otherwise it creates an order for
     * the current ids.
     */
    private void submitPlans() {
        if (!hasSelectedPlans()) {
            ToastUtils.showText("您还未选择要学习的时间段哦");
        } else {
            createOrder(getSelectedIdsJson());
        }
    }

    /**
     * EventBus delivers WorkPlanInfo posts here on the main thread, by its method-name convention.
     * The scheme label, the address and selectedPlan follow every event, even one that deselects a
     * slot. The list is then updated, trimmed to one run and re-priced.
     */
    public void onEventMainThread(WorkPlanInfo info) {
        Logger.d("event %s ", info);
        // Scheme 2 uses the scheme_two label; every other value uses scheme_three.
        String schemeText = 2 == info.getScheme() ? (getResources().getString(R.string.scheme_two)) : (getResources().getString(R.string.scheme_three));
        selectedPlan = info;
        schemeView.setText(schemeText);
        addressView.setText(
                TextUtils.isEmpty(info.getWorkPlace())
                        ? getResources().getString(R.string.select_no_address) : info.getWorkPlace()
        );
        // Created lazily, so hasSelectedPlans has to guard any read that can happen before the
        // first event.
        if (selectedPlans == null) {
            selectedPlans = new ArrayList<>();
        }

        // Deselecting a plan that is not in the list changes nothing in it.
        if (!info.isSelected()) {

            int index = indexOfPlan(info.getTeacherWorkPlanId());

            if (index != -1) {
                selectedPlans.remove(index);
                if (!hasSelectedPlans()) {
                    showPriceEmpty();
                } else {
                    // After removal, the anchor is the plan that slid into the freed slot, or the
                    // new last plan when the tail was removed. For example, [9,10,11] minus 10
                    // leaves [9,11] with anchor 11, and 9 is then dropped for the two-hour gap;
                    // [9,10,11] minus 11 leaves [9,10] with anchor index 1.
                    if (index == selectedPlans.size()) {
                        index --;
                        selectContinuousPlans(index);
                    } else {
                        selectContinuousPlans(index);
                    }
                }
            }
        } else if (indexOfPlan(info.getTeacherWorkPlanId()) == -1) {
            // A plan already chosen, handed on again as its page shows, is not added twice.
            selectedPlans.add(info);
            // Sorting before the anchor is found lets the trim walk outward through neighbours in
            // list order.
            Collections.sort(selectedPlans);
            selectContinuousPlans(indexOfPlan(info.getTeacherWorkPlanId()));

        }
        // Scrolling and re-pricing run for every event, including deselections that removed
        // nothing.
        scrollToBottom();
        refreshPrice();
    }

    // 刷新选择的排期 （选择连续时间）
    private void selectContinuousPlans(int anchorIndex) {

        // Keeps only plans that chain from the anchor in one-hour steps on the same date, walking
        // forward and then backward. Each walk compares against the last accepted plan, so a plan
        // past a gap is removed unless it again sits one hour from that plan. For example,
        // [9,10,14] with anchor 14 removes 10 and 9, leaving [14].
        Logger.d("Before Check mSelectedWorkPlanArray = %s ", selectedPlans);
        List<Integer> validIds = new ArrayList<>();
        List<WorkPlanInfo> removeList = new ArrayList<>();

        int N = selectedPlans.size();

        // anchorIndex must lie within 0..N-1; the anchor itself is always kept, and its id goes
        // first in validIds.
        WorkPlanInfo lastWorkPlanInfo = selectedPlans.get(anchorIndex);
        validIds.add(lastWorkPlanInfo.getTeacherWorkPlanId());

        Logger.d("lastWorkPlanInfo  anchorIndex = %d, N = %d", anchorIndex, N);

        for (int i = anchorIndex + 1; i < N; i++) {
            WorkPlanInfo info = selectedPlans.get(i);
            Logger.d("lastWorkPlanInfo = %s , info  = %s ", lastWorkPlanInfo, info);
            if (Math.abs(lastWorkPlanInfo.getHour() - info.getHour()) == 1
                    && info.getDate().equals(lastWorkPlanInfo.getDate())) {
                lastWorkPlanInfo = info;
                validIds.add(lastWorkPlanInfo.getTeacherWorkPlanId());
            } else {
                removeList.add(info);
            }
        }

        // Reset to the anchor so the backward walk chains from it, not from the last plan accepted
        // going forward.
        lastWorkPlanInfo = selectedPlans.get(anchorIndex);
        for (int i = anchorIndex - 1; i >= 0; i--) {
            WorkPlanInfo info = selectedPlans.get(i);
            Logger.d("lastWorkPlanInfo = %s , info  = %s ", lastWorkPlanInfo, info);
            if (Math.abs(lastWorkPlanInfo.getHour() - info.getHour()) == 1
                    && info.getDate().equals(lastWorkPlanInfo.getDate())) {
                lastWorkPlanInfo = info;
                validIds.add(lastWorkPlanInfo.getTeacherWorkPlanId());
            } else {
                removeList.add(info);
            }
        }

        Logger.d("After toRemovedList = %s ", removeList);
        // removeAll matches by WorkPlanInfo equals. Removal waits until both walks finish, so
        // indexes stay valid during them.
        selectedPlans.removeAll(removeList);

        Logger.d("After Check mSelectedWorkPlanArray = %s ", selectedPlans);
        Logger.d("validIds %s", validIds);
        // The kept ids are posted in anchor, forward, backward order as a ValidPlanIdsEvent.
        EventBus.getDefault().post(new ValidPlanIdsEvent(validIds));
    }

    private boolean hasSelectedPlans() {
        return selectedPlans != null
                && !selectedPlans.isEmpty();
    }

    private void clearSelectedPlans() {
        selectedPlans.clear();
    }

    /**
     * Linear scan by plan id that returns the first match or -1; selectedPlans must be non-null.
     */
    private int indexOfPlan(int infoId) {
        int index = -1;
        for (int i = 0; i < selectedPlans.size(); i++) {
            if (selectedPlans.get(i).getTeacherWorkPlanId() == infoId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Shows the panel with only the spinner; showPriceResult or showPriceEmpty later swaps the
     * spinner for the text.
     */
    private void showPriceLoading() {
        priceLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        priceContentView.setVisibility(View.GONE);
    }

    final void showPriceResult() {
        progressBar.setVisibility(View.GONE);
        priceContentView.setVisibility(View.VISIBLE);
    }

    /**
     * fee is stored even after detach, since a reply can arrive late. The text is built only while
     * isAdded, because getResources and getString need an attached fragment. The format receives
     * the scheme label, hours, people and amount.
     */
    final void updateFees(int scheme, int hourCount, int numberOfPeople, double amount) {

        this.fee = amount;

        if (isAdded()) {
            String schemeText = 2 == scheme ? (getResources().getString(R.string.scheme_two)) : (getResources().getString(R.string.scheme_three));
            String content = getString(R.string.place_order_content_format, schemeText, hourCount, numberOfPeople, amount);
            priceContentView.setText(content);
        }
    }

    /**
     * Also called by OrderPriceCallback.handleInfo, so a failed price reply ends the spinner here.
     */
    final void showPriceEmpty() {
        progressBar.setVisibility(View.GONE);
        priceContentView.setVisibility(View.VISIBLE);
        priceContentView.setText(R.string.place_order_content_empty);
    }

    /**
     * Runs on every plan event and every trainer-count change. With no selection it shows the
     * empty text. Otherwise it reads people, scheme, ids and hours, shows the spinner, sets the
     * scheme label and the first plan's address, and sends one price request whose callback keeps
     * those values.
     */
    final void refreshPrice() {
        if (!hasSelectedPlans()) {
            Logger.d(" @@@ ");
            showPriceEmpty();
        } else {
            int numberOfPeople = getNumberOfPeople();
            Logger.d("numberOfPeople = %d,", numberOfPeople);
            int scheme = getScheme();
            Logger.d("scheme = %d,", scheme);
            String planIds = getSelectedIdsJson();
            int hourCount = getHourCount();
            showPriceLoading();
            String schemeText = 2 == scheme ? (getResources().getString(R.string.scheme_two)) : (getResources().getString(R.string.scheme_three));
            schemeView.setText(schemeText);
            addressView.setText(selectedPlans.get(0).getWorkPlace());
            if (numberOfPeople != -1 && scheme != -1) {
                RequestManager.add(new OrderPriceRequest(
                        numberOfPeople,
                        hourCount, 
                        scheme,
                        planIds,
                        new OrderPriceCallback(this, OrderPriceResultInfo.class, scheme, hourCount, numberOfPeople)
                ));
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed by TradeOrderCallback on both its success and
     * error paths.
     */
    private void createOrder(String planIds) {
        showProgressDialog(getString(R.string.create_order_ing));
        int numberOfPeople = getNumberOfPeople();
        RequestManager.add(new TradeOrderRequest(this, ApiUrls.CREATE_TRADE_ORDER, new TradeOrderCallback(this, TradeResultInfo.class), planIds, numberOfPeople));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(" requestCode %d resultCode %d", requestCode, resultCode);
        // 100 is the request code TradeOrderCallback uses to open payment; any result for it,
        // whatever the resultCode, clears the selection.
        if (requestCode == 100) {
            resetSelection();
        }
    }

    /**
     * Clears the selected plans, resets the price text and posts refresh event 1;
     * TradeOrderCallback also calls it on error code 20.
     */
    final void resetSelection() {
        clearSelectedPlans();
        showPriceEmpty();
        RefreshEvents.post(1);
    }
}
