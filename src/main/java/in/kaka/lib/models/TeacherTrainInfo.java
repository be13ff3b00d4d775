/*
 * One teacher's profile as a flat set of fields: identity and contact, counts and score, three
 * plan texts, a lesson price, a work place with coordinates and a distance text, and a list of
 * photos. Each field is set and read on its own through its accessor, and nothing here derives one
 * field from another.
 */
package in.kaka.lib.models;

import java.util.List;

public class TeacherTrainInfo extends BaseInfo {

    /**
     * Primitive counters and flags are 0 or false until set, which can't be told apart from a real
     * 0 or false.
     */
    private int userId;
    private String nickname;
    private String headShowUrl;
    private String phone;
    /**
     * A boolean; which value means which gender is not fixed in this class.
     */
    private boolean gender;
    private int age;
    private int workAge;
    private float score;
    /**
     * studentCount, tradeCount, planCount and assCount are separate ints; no total or check links
     * them.
     */
    private int studentCount;
    private int tradeCount;
    private int planCount;
    private int assCount;
    private boolean approve;
    /**
     * Three fixed slots rather than a list; planCount is kept separately and is not tied to how
     * many of these are set.
     */
    private String plan1;
    private String plan2;
    private String plan3;
    /**
     * A double, with no currency or rounding applied in this class.
     */
    private double lessonPrice;
    private String workPlace;
    /**
     * Ready-made text, not computed here from lat and lng.
     */
    private String distanceTxt;
    /**
     * Doubles with no range check; 0 until set, which is also a real coordinate.
     */
    private double lat;
    private double lng;
    /**
     * Each PhotoInfo carries its own BaseInfo fields. The list is null until set, and the setter
     * stores the reference it is given.
     */
    private List<PhotoInfo> userPhotos;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public int getAssCount() {
        return assCount;
    }

    public void setAssCount(int assCount) {
        this.assCount = assCount;
    }

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    public String getPlan1() {
        return plan1;
    }

    public void setPlan1(String plan1) {
        this.plan1 = plan1;
    }

    public String getPlan2() {
        return plan2;
    }

    public void setPlan2(String plan2) {
        this.plan2 = plan2;
    }

    public String getPlan3() {
        return plan3;
    }

    public void setPlan3(String plan3) {
        this.plan3 = plan3;
    }

    public double getLessonPrice() {
        return lessonPrice;
    }

    public void setLessonPrice(double lessonPrice) {
        this.lessonPrice = lessonPrice;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getDistanceTxt() {
        return distanceTxt;
    }

    public void setDistanceTxt(String distanceTxt) {
        this.distanceTxt = distanceTxt;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public List<PhotoInfo> getUserPhotos() {
        return userPhotos;
    }

    public void setUserPhotos(List<PhotoInfo> userPhotos) {
        this.userPhotos = userPhotos;
    }
}
