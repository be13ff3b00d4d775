/*
 * Receives the activity banner list for `CoachTrainFragment`. It stores the list in the fragment's
 * `banners` field and calls `showBanners`, which starts preloading the images.
 */
package in.kaka.student.fragment;

import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.ArrayList;
import java.util.List;

class BannerListCallback extends ParseListModelListener<ActivityBannerInfo> {

    final CoachTrainFragment fragment;

    BannerListCallback(CoachTrainFragment coachTrainFragment, Class<ActivityBannerInfo> activityBannerInfoClass) {
        super(activityBannerInfoClass);
        fragment = coachTrainFragment;
    }

    @Override
    public void onListSuccess(List<ActivityBannerInfo> result, int totalCount, int pageCount) {
        // This cast assumes the listener delivers an `ArrayList`; any other `List` type would
        // throw `ClassCastException` here.
        fragment.banners = (ArrayList<ActivityBannerInfo>) result;
        fragment.showBanners();
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
    }
}
