/*
 * Builds the coach-list query by merging the parameters of every filter tab with the current page
 * index. Each tab's `buildParams` is called here, and for most tabs that clears its changed flag.
 */
package in.kaka.student.fragment;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelListRequest;

import java.util.Map;

class CoachListRequest extends ModelListRequest<TeacherTrainInfo> {

    final CoachTrainFragment fragment;

    CoachListRequest(CoachTrainFragment coachTrainFragment, String url, ParseListModelListener<TeacherTrainInfo> listener) {
        super(url, listener);
        fragment = coachTrainFragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();

        // Tabs are merged in list order, so if two tabs used the same key, the later tab's value
        // would win.
        for (int i = 0; i < fragment.tabs.size(); i++) {
            RequestParams tabParams = fragment.tabs.get(i).buildParams();
            if (tabParams != null && !tabParams.isEmpty()) {
                params.putAll(tabParams);
            }
        }
        // `pageIndex` is put last, so no tab parameter can override it.
        params.put("pageIndex", String.valueOf(fragment.getPageIndex()));
        return params;
    }
}
