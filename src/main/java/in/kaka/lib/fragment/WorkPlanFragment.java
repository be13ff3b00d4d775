/*
 * Shows one date's work plans for a teacher in a staggered grid and passes a chosen plan item to
 * other listeners over EventBus. The date and teacher id come from arguments set by newInstance.
 * loadPlans requests them on refresh, on retry and on event-driven reloads. After data loads, and
 * each time the page becomes visible, the first planned item or else the first item is posted.
 * While attached, it drops selections not listed in a ValidPlanIdsEvent and reloads on type 1
 * RefreshEvents.
 */
package in.kaka.lib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import in.kaka.lib.R;
import in.kaka.lib.event.RefreshEvent;
import in.kaka.lib.events.ValidPlanIdsEvent;
import in.kaka.lib.fragments.base.BaseListFragment;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.WorkPlanRequest;
import in.kaka.lib.views.item.WorkPlanItemView;
import in.kaka.lib.views.recycler.adapter.RecyclerAdapter;

import java.util.List;

public class WorkPlanFragment extends BaseListFragment<WorkPlanInfo> {
    /**
     * Grid column counts: 3 when WorkPlanInfo.isScheme3 accepts the current items, 5 otherwise.
     */
    private final int normalSpanCount = 5;
    private final int scheme3SpanCount = 3;
    private static String timeArgKey = "extra_time";
    private String date;
    private int teacherId;

    /**
     * Set when a type 1 RefreshEvent arrives while this page is hidden; the page loads its plans
     * again when it is shown. The next isLoadMoreEnabled call clears it and returns false once.
     */
    private boolean skipNextLoad = false;

    public WorkPlanFragment() {
        Logger.d("DataTime %s, Teacher Id %d", date, teacherId);
    }

    /**
     * Create pages through this factory: onCreate reads both values from the arguments and would
     * fail on a null bundle.
     */
    public static WorkPlanFragment newInstance(String date, int teacherId) {
        WorkPlanFragment fragment = new WorkPlanFragment();

        Bundle args = new Bundle();
        args.putString(timeArgKey, date);
        args.putInt("extra_teacherId", teacherId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing teacher id becomes 0 through Bundle.getInt.
        date = getArguments().getString(timeArgKey);
        teacherId = getArguments().getInt("extra_teacherId");
    }

    @Override
    protected View createView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bga_refresh_main, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadPlans();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        boolean enabled = false;
        if (skipNextLoad) {
            skipNextLoad = false;
        } else {
            // Load-more is offered only when there are items and the base class reports that more
            // pages remain.
            enabled = !getItems().isEmpty() && !isLastPage();
        }
        return enabled;
    }

    @Override
    protected RecyclerAdapter<WorkPlanInfo> createAdapter() {
        return new RecyclerAdapter<>(R.layout.fragment_train_time_item, WorkPlanItemView.class, getItems());
    }

    @Override
    protected void setupLayout() {
        // The column count is chosen from the items present when the base class calls this.
        int count = WorkPlanInfo.isScheme3(getItems()) ? scheme3SpanCount : normalSpanCount;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                count, StaggeredGridLayoutManager.VERTICAL);
        getRecyclerView().setLayoutManager(layoutManager);
    }

    @Override
    protected boolean isPagingEnabled() {
        // Requests carry no page index; each one asks for the whole list for this teacher and
        // date.
        return false;
    }

    @Override
    protected void onRetry() {
        loadPlans();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible, its chosen plan item is handed on again, and plans
        // that went stale while it was hidden load again.
        if (isVisibleToUser) {
            // The flag is cleared before loading, so hiding and showing the page again without a
            // new event does not reload.
            if (skipNextLoad) {
                skipNextLoad = false;
                loadPlans();
            }
            postPlannedEvent();
        }
    }

    private void loadPlans() {
        showLoading();
        // The teacher id is sent as a string, and the callback receives the same date as the
        // request.
        RequestManager.add(new WorkPlanRequest(String.valueOf(teacherId), date, new WorkPlanCallback(this, date)));
    }

    @Override
    public void onDataLoaded(List<WorkPlanInfo> data) {
        super.onDataLoaded(data);
        finishLoading();

        postPlannedEvent();
    }

    // Posts the first planned item, or the first item when none is planned.
    private void postPlannedEvent() {
        // Nothing is posted for an empty list. Example: for items A, B (planned) and C (planned),
        // B is posted; with none planned, A is posted.
        if (!getItems().isEmpty()) {
            WorkPlanInfo workPlanInfo = getItems().get(0);
            for (WorkPlanInfo workPlan : getItems()) {
                if (workPlan.isPlaned()) {
                    workPlanInfo = workPlan;
                    break;
                }
            }
            EventBus.getDefault().post(workPlanInfo);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.d("onAttach ");
        // Registration follows attach and detach, so events still arrive while the page is hidden
        // in a pager; the deferred reload relies on this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any selected item whose plan id is missing from the event's list is deselected; this handler
     * never selects anything. Example: with items 4 and 7 selected and an event list of [7], item
     * 4 is cleared and the list redraws once.
     */
    public void onEventMainThread(ValidPlanIdsEvent event) {
        List<Integer> selectedIds = event.getSelectedIds();
        Logger.d("selectedIds %s", selectedIds);
        boolean selectionsChanged = false;
        for (WorkPlanInfo workPlanInfo : getItems()) {
            if (workPlanInfo.isSelected() && !selectedIds.contains(workPlanInfo.getTeacherWorkPlanId())) {
                workPlanInfo.setSelected(false);
                selectionsChanged = true;
            }
        }
        // A single notify after the loop, and only when something changed.
        if (selectionsChanged) {
            notifyItemsChanged();
        }
    }

    public void onEventMainThread(RefreshEvent event) {
        // Only type 1 events matter. A visible page reloads immediately, while a hidden one sets
        // skipNextLoad and reloads when it is shown.
        if (1 == event.getType()) {
            if (this.getUserVisibleHint()) {
                loadPlans();
            } else {
                skipNextLoad = true;
            }
        }
    }
}
