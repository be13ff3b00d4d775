/*
 * Handles a pick in any tab's drop-down. It closes the popup, finds which tab owns the view and
 * makes sure region data is requested. A pick in another tab is recorded and forces a reload. A
 * pick in the region tab reloads only if some tab changed; then, if the positions resolve to a
 * street, it opens the training-area list for that street, and
 * `CoachTrainFragment.onActivityResult` applies the returned area. Otherwise the region pick is
 * recorded like any other.
 */
package in.kaka.student.fragment;

import android.content.Intent;
import android.view.View;

import com.orhanobut.logger.Logger;

import in.kaka.lib.activities.TrainingAreaListActivity;
import in.kaka.lib.models.RegionInfo;
import in.kaka.lib.views.widget.expandtabview.ViewMiddle;

class TabSelectListener implements ViewMiddle.OnSelectListener {
    final CoachTrainFragment fragment;

    TabSelectListener(CoachTrainFragment coachTrainFragment) {
        fragment = coachTrainFragment;
    }

    @Override
    public void onSelect(View view, int groupPosition,
                int childPosition, String title) {
        fragment.tabView.closePopup();
        int tabPosition = fragment.indexOfTab(view);
        Logger.d("changed tabPosition %d, groupPosition %d ,childPosition %d", tabPosition, groupPosition, childPosition);
        // A view that matches no tab returns -1 and is ignored.
        if (tabPosition != -1) {
            fragment.ensureRegionsLoaded();
            if (tabPosition == fragment.currentTab) {
                // Passing false means the list reloads only if some tab reports a change. Because
                // `RegionTab` reports a change whenever no area is picked, the list reloads here
                // until an area has been chosen.
                fragment.reloadIfChanged(false);
                RegionInfo regionInfo = fragment.findRegion(groupPosition, childPosition);
                Logger.d("regionInfo = %s, ", regionInfo);
                if (regionInfo == null) {
                    fragment.selectTab(tabPosition, groupPosition, childPosition, title);
                } else {
                    // The title is kept on the fragment because it is applied to the tab only
                    // after the picker returns a new area.
                    fragment.selectedTitle = title;
                    Intent intent = new Intent(fragment.getActivity(), TrainingAreaListActivity.class);
                    intent.putExtra("extra_regionId", regionInfo.getRegionId());
                    intent.putExtra("extra_title", fragment.selectedTitle);
                    // Request code 1 matches the check in `CoachTrainFragment.onActivityResult`.
                    fragment.startActivityForResult(intent, 1);
                }
            } else {
                fragment.selectTab(tabPosition, groupPosition, childPosition, title);
                // Passing true forces a reload even if the setters saw no index change.
                fragment.reloadIfChanged(true);
            }
        }
    }
}
