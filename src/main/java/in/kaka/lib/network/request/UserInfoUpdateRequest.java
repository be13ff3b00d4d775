/*
 * Updates the user's profile on the server and, once that succeeds, copies the sent values into
 * the locally stored user. Builder collects the fields; build creates the request and links it to
 * its UpdateListener. That link is why the listener's onSuccess can call applyToLocalUser on the
 * right request. Errors are not overridden, so they take the base toast and code-6 path.
 */
package in.kaka.lib.network.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;

import in.kaka.lib.data.UserSession;
import in.kaka.lib.util.JsonUtils;
import in.kaka.lib.util.NumberUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class UserInfoUpdateRequest extends ModelRequest<BaseInfo> {

    final String age;
    final String workAge;
    final String nickname;
    private final String examNumber;
    final double[] lessonPrices;
    final double commission;
    private final String headShowUrl;
    /**
     * -1 means gender was not set. Builder.setGender stores 1 for male and 0 otherwise, and any
     * value above 0 is sent as true.
     */
    private int gender = -1;

    protected UserInfoUpdateRequest(UpdateListener listener, String nickname, String age, String workAge, double[] lessonPrices, double commission, String examNumber, int gender, String headUrl) {
        super(ApiUrls.USER_INFO_UPDATE, listener);
        this.nickname = nickname;
        this.age = age;
        this.workAge = workAge;
        this.lessonPrices = lessonPrices;
        this.commission = commission;
        this.examNumber = examNumber;
        this.headShowUrl = headUrl;
        this.gender = gender;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // Nickname and head URL are sent only when non-empty, so the server keeps its current
        // values for them.
        if(!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if(gender != -1) {
            params.put("gender", gender > 0);
        }
        // age and workAge are always sent, and String.valueOf turns null into "null". commission
        // goes out as double text, so an unset commission becomes "0.0".
        params.put("age", String.valueOf(age));
        params.put("workAge", String.valueOf(workAge));
        params.put("examNumber", examNumber);
        // A null price array leaves lessonPrices null; otherwise the array is sent as JSON.
        params.put("lessonPrices", lessonPrices == null? null : JsonUtils
                .toJson(lessonPrices));
        params.put("commission", String.valueOf(commission));
        if(!TextUtils.isEmpty(headShowUrl)) {
            params.put("headShowUrl", headShowUrl);
        }
        return params;
    }

    /**
     * Copies only the fields that were set onto the stored user. lessonPrices and commission are
     * never applied locally. Age and workAge are skipped when NumberUtils.toInt yields -1. For
     * example, nickname "Ann" with gender 0 sets the nickname, sets gender to false, then saves
     * the user.
     */
    public void applyToLocalUser() {
        boolean changed = false;
        UserInfo userInfo = UserSession.getUserInfo();
        if(!TextUtils.isEmpty(nickname)) {
            changed = true;
            userInfo.setNickname(nickname);
        }
        if(gender != -1) {
            changed = true;
            userInfo.setGender(gender > 0);
        }
        if(!TextUtils.isEmpty(examNumber)) {
            changed = true;
            userInfo.setExamNumber(examNumber);
        }
        if(!TextUtils.isEmpty(headShowUrl)) {
            changed = true;
            userInfo.setHeadShowUrl(headShowUrl);
        }
        if(!TextUtils.isEmpty(age)) {
            int age = NumberUtils.toInt(this.age);
            if(age != -1) {
                changed = true;
                userInfo.setAge(age);
            }
        }
        if(!TextUtils.isEmpty(workAge)) {
            int workAge = NumberUtils.toInt(this.workAge);
            if(workAge != -1) {
                changed = true;
                userInfo.setWorkAge(workAge);
            }
        }
        // The session is written back only when at least one field changed.
        if(changed) {
            UserSession.setUserInfo(userInfo);
        }
    }


    public static class UpdateListener extends ParseModelListener<BaseInfo> {



        public UpdateListener() {
            super(BaseInfo.class);
        }

        @Override
        public void onSuccess(BaseInfo result) {
            // request is set by Builder.build; a listener created without going through build has
            // none.
            request.applyToLocalUser();
        }

        private UserInfoUpdateRequest request;

        private void setRequest(UserInfoUpdateRequest request) {
            this.request = request;
        }
    }

    public static class Builder {

        private UpdateListener listener;

        private String age;
        private String workAge;
        private String nickname;
        private double[] lessonPrices;
        private double commission;
        private String headShowUrl;
        int gender = -1;
        private String examNumber;

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setNickname(String name) {
            this.nickname = name;
            return this;
        }

        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public Builder setExamNumber(String exam) {
            this.examNumber = exam;
            return this;
        }

        public void setGender(boolean male) {
            this.gender = male ? 1 : 0;
        }

        public void setHeadShowUrl(String headShowUrl) {
            this.headShowUrl = headShowUrl;
        }

        /**
         * build needs a listener, because it calls setRequest on it to link the request back.
         */
        public UserInfoUpdateRequest build() {
            UserInfoUpdateRequest request = new UserInfoUpdateRequest(listener, nickname, age, workAge, lessonPrices, commission, examNumber, gender, headShowUrl);
            listener.setRequest(request);
            return request;
        }

    }
}
