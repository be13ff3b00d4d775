/*
 * Carries the result of a sign-in: the user's id, a token and the signed-in user's UserInfo
 * profile, nested as one BaseInfo bean.
 */
package in.kaka.lib.models;

public class UserSignInfo extends BaseInfo {

    private String userId;
    private String token;
    private UserInfo userInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
