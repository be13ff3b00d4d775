/*
 * Holds one user's profile as a plain bean of getters and setters on top of BaseInfo. The three
 * role constants give the numeric codes 1, 2 and 3 for student, teacher and agent; no field here
 * stores a role.
 */
package in.kaka.lib.models;

public class UserInfo extends BaseInfo {

    /**
     * Role codes are plain ints; they are not checked against any field of this class.
     */
    public static final int ROLE_STUDENT = 1;
    public static final int ROLE_TEACHER = 2;
    public static final int ROLE_AGENT = 3;

    private String userId;
    private String nickname;
    private String headShowUrl;
    private String phone;
    /**
     * True means male, as isMale reads it; there is no third value for an unset gender.
     */
    private boolean gender;
    private int age;
    private int workAge;
    private String examNumber;
    /**
     * A double, so amounts carry binary rounding; sums of many values may show tiny fractions.
     */
    private double funds;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadShowUrl() {
        return headShowUrl;
    }

    public void setHeadShowUrl(String headShowUrl) {
        this.headShowUrl = headShowUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getWorkAge() {
        return workAge;
    }

    public void setWorkAge(int workAge) {
        this.workAge = workAge;
    }

    public String getExamNumber() {
        return examNumber;
    }

    public void setExamNumber(String examNumber) {
        this.examNumber = examNumber;
    }

    public double getFunds() {
        return funds;
    }

    public void setFunds(double funds) {
        this.funds = funds;
    }

    /**
     * Male is stored as gender true.
     */
    public boolean isMale() {
        // Reads the same field as isGender, so the two always agree.
        return gender;
    }

}
