/*
 * Forwards the plans one date's listener has prepared to its page, and turns the listener's info
 * path into the page's load-error state.
 */
package in.kaka.lib.fragment;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.listener.WorkPlanListener;

import java.util.List;

/**
 * Hands a day's hourly plans to its page.
 */
class WorkPlanCallback extends WorkPlanListener {

    final WorkPlanFragment fragment;

    WorkPlanCallback(WorkPlanFragment fragment, String date) {
        super(date);
        this.fragment = fragment;
    }

    @Override
    protected void onPlansReady(List<WorkPlanInfo> plans) {
        fragment.onDataLoaded(plans);
    }

    @Override
    public void handleInfo(BaseInfo info) {
        // The parent's handling runs first, then the page shows its error state.
        super.handleInfo(info);
        fragment.showLoadError();
    }
}
