package in.kaka.lib.events;

import java.util.List;

/**
 * The ids of the plans that stay selected; a plan page clears any other it shows selected.
 */
public class ValidPlanIdsEvent {

    private final List<Integer> selectedIds;

    public ValidPlanIdsEvent(List<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }
}
