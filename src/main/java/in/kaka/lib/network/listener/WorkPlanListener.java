/*
 * Turns the work plans returned for a day into a fixed list of hourly slots, one per hour of the
 * scheme's range, and hands the list to the subclass through onPlansReady.
 */
package in.kaka.lib.network.listener;

import com.orhanobut.logger.Logger;

import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkPlanListener extends ParseListModelListener<WorkPlanInfo> {

    private String date;
    private boolean statusEnabled = false;

    public WorkPlanListener(String date) {
        super(WorkPlanInfo.class);
        this.date = date;
    }

    @Override
    public void onListSuccess(List<WorkPlanInfo> infos, int errorCode, int pageIndex) {
        processPlans(infos);
    }

    private void processPlans(List<WorkPlanInfo> models) {
        Logger.d("work plans %s", models);
        boolean is3 = WorkPlanInfo.isScheme3(models);
        // Scheme 3 uses hours 25 to 27, giving three slots; any other list uses hours 8 to 21,
        // giving fourteen slots.
        int startTime = is3 ? 25 : 8;
        int endTime = is3 ? 27 : 21;
        List<WorkPlanInfo> plans = buildPlans(models, startTime, endTime, is3, date, statusEnabled);
        Logger.d("After process plans %s", plans);
        onPlansReady(plans);
    }

    /**
     * Each hour takes the first model with that hour, so later duplicates and models outside the
     * range are dropped; missing hours get a placeholder. For example, scheme 2 with models for
     * hours 9 and 30 gives 14 slots: the hour-9 model itself plus 13 placeholders. Matched models
     * are the caller's own objects, and their date is overwritten.
     */
    public static List<WorkPlanInfo> buildPlans(List<WorkPlanInfo> models, int startTime, int endTime, boolean is3, String date, boolean statusEnabled) {
        List<WorkPlanInfo> plans = new ArrayList<>();
        for (int hour = startTime; hour <= endTime; hour++) {
            WorkPlanInfo plan = null;
            if (models != null && !models.isEmpty()) {
                for (int index = 0; index < models.size(); index++) {
                    if (hour == models.get(index).getHour()) {
                        plan = models.get(index);
                        break;
                    }
                }
            }
            // hours without a plan get an unplanned placeholder
            if (plan == null) {
                plan = new WorkPlanInfo();
                plan.setHour(hour);
                plan.setPlaned(false);
                plan.setStatus(statusEnabled);
                plan.setScheme(is3 ? 3 : 2);
            }
            // A slot is pre-selected only when statusEnabled is set and the plan is both planned
            // and bookable; this listener passes statusEnabled as false.
            if (statusEnabled && plan.isPlaned() && plan.canBooked()) {
                plan.setSelected(true);
            }
            plan.setDate(date);
            plans.add(plan);
        }
        return plans;
    }



    protected abstract void onPlansReady(List<WorkPlanInfo> plans);
}
