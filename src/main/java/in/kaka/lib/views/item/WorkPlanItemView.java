package in.kaka.lib.views.item;

import android.content.Context;
import android.view.View;

import de.greenrobot.event.EventBus;

import in.kaka.lib.R;
import in.kaka.lib.models.WorkPlanInfo;
import in.kaka.lib.views.list.cell.BaseCell;

/**
 * An hour of a coach's day: its time and state (bookable, taken, not planned, chosen). A tap on a
 * bookable hour chooses it or takes the choice back, and tells the booking page.
 */
public class WorkPlanItemView extends BaseCell<WorkPlanInfo> {

    public WorkPlanItemView(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkPlanInfo plan = getItem();
                if (plan.isPlaned() && plan.canBooked()) {
                    plan.setSelected(!plan.isSelected());
                    onBindData(getContext(), plan);
                    EventBus.getDefault().post(plan);
                }
            }
        });
    }

    @Override
    protected void onBindData(Context context, WorkPlanInfo item) {
        // Hours from 25 on stand for the scheme-3 sessions, shown as the hour less 16.
        int hour = item.getHour() > 24 ? item.getHour() - 16 : item.getHour();
        setText(R.id.txtHour, context.getString(R.string.hour_concat_format, hour, hour + 1));
        int state = !item.isPlaned() ? R.string.plan_none : !item.canBooked() ? R.string.plan_taken
                : item.isSelected() ? R.string.plan_chosen : R.string.plan_free;
        setText(R.id.txtState, context.getString(state));
        itemView.setBackgroundResource(!item.isPlaned() || !item.canBooked() ? R.color.plan_off
                : item.isSelected() ? R.color.title_bar : R.color.plan_free);
    }

    @Override
    public boolean isItemClickable() {
        return false;
    }
}
