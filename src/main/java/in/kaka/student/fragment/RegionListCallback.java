/*
 * Receives the region tree for `CoachTrainFragment`. It stores the tree, rebuilds the region tab's
 * menu from it and writes it to the cache that `RegionTab` reads when live data is absent.
 */
package in.kaka.student.fragment;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.RegionInfo;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.data.CacheUtils;

import java.util.List;

class RegionListCallback extends ParseListModelListener<RegionInfo> {

    final CoachTrainFragment fragment;

    RegionListCallback(CoachTrainFragment coachTrainFragment, Class<RegionInfo> regionInfoClass) {
        super(regionInfoClass);
        fragment = coachTrainFragment;
    }

    @Override
    public void onListSuccess(List<RegionInfo> result, int totalCount, int pageCount) {
        fragment.regions = result;
        // `currentTab` is the region tab's index, so only that menu is rebuilt from the new tree.
        fragment.tabs.get(fragment.currentTab).reloadView();
        // Caching under this key lets `RegionTab.loadCachedRegions` fill the menu on a later
        // start, before the network reply arrives.
        CacheUtils.putList("key_trainAreaList", result);
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
    }
}
