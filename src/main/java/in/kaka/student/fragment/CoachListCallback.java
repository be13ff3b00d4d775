package in.kaka.student.fragment;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

class CoachListCallback extends ParseListModelListener<TeacherTrainInfo> {

    final CoachTrainFragment fragment;
    final boolean refresh;

    CoachListCallback(CoachTrainFragment coachTrainFragment, Class<TeacherTrainInfo> teacherTrainInfoClass, boolean refresh) {
        super(teacherTrainInfoClass);
        fragment = coachTrainFragment;
        this.refresh = refresh;
    }

    @Override
    public void onListSuccess(List<TeacherTrainInfo> result, int totalCount, int pageCount) {
        // refresh is true when the callback is created from onRefresh and false from onLoad. It
        // decides which fragment method receives the page.
        if (refresh) {
            fragment.onDataReloaded(result);
        } else {
            fragment.onDataLoaded(result);
        }
    }

    @Override
    public void handleInfo(BaseInfo info) {
        // Any failure shows the list's load error state.
        super.handleInfo(info);
        fragment.showLoadError();
    }
}
