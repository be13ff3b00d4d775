/*
 * Requests a teacher's training record, sending the teacher id as the only form field.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class TeacherTrainRequest extends ModelRequest<TeacherTrainInfo> {

    /**
     * Public and mutable: a value changed before the request is sent is the one used by getParams.
     */
    public String teacherId;

    public TeacherTrainRequest(String teacherId, ParseModelListener<TeacherTrainInfo> listener) {
        super(ApiUrls.TEACHER_TRAIN, listener);
        this.teacherId = teacherId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("teacherId",teacherId);
        return params;
    }
}
