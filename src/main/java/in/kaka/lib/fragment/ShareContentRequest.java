/*
 * Form request for the share-content endpoint that sends the shown teacher's user id as teacherId.
 */
package in.kaka.lib.fragment;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.request.FormRequest;

import java.util.Map;

class ShareContentRequest extends FormRequest<ShareContentInfo> {
    final TeacherDetailFragment fragment;

    ShareContentRequest(TeacherDetailFragment fragment, String path, ParseModelListener listener) {
        super(path, listener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // The id is read from the fragment when the parameters are built, so teacherInfo must
        // still be set at send time. The RequestParams object itself is returned as the parameter
        // map.
        params.put("teacherId", fragment.teacherInfo.getUserId());
        return params;
    }
}
