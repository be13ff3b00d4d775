/*
 * Holds one trade order as the order list and the pay screen receive it: people and place, dates
 * and time slots, head count, amount, status, scheme and counts. The order list puts it into an
 * Intent as an extra and takes the pay screen's title from its status through getStatusTitle.
 */
package in.kaka.student.models;

import in.kaka.lib.models.BaseInfo;

import java.util.List;

public class TradeOrderInfo extends BaseInfo {

    /**
     * Kept as a string, unlike the numeric user and teacher ids.
     */
    private String tradeOrderId;
    private int userId;
    private int teacherId;
    private String nickname;
    private String headShow;
    private String phone;
    private String workPlace;
    /**
     * Coordinates as doubles; 0 when the field was never set.
     */
    private double lat;
    private double lng;
    /**
     * Dates and times are kept as strings, with no parsing here.
     */
    private String createDate;
    private String learnTime;
    private String workDate;
    private String dayOfWeek;
    /**
     * Slot numbers as a list; null until set.
     */
    private List<Integer> workTime;
    private int numberOfPeople;
    private double amount;
    /**
     * Status code that getStatusTitle maps to a title: 0 to 2 each have their own, every other
     * value shares the last.
     */
    private int status;
    private boolean ass;
    private int assessmentId;
    /**
     * isScheme3 tests this for the value 3.
     */
    private int scheme;
    private int couponCount;
    private String timeoutTxt;

    public String getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadShow() {
        return headShow;
    }

    public void setHeadShow(String headShow) {
        this.headShow = headShow;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public List<Integer> getWorkTime() {
        // Returns the list itself, not a copy, so changing it changes the order.
        return workTime;
    }

    public void setWorkTime(List<Integer> workTime) {
        this.workTime = workTime;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isAss() {
        return ass;
    }

    public void setAss(boolean ass) {
        this.ass = ass;
    }

    public int getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(int assessmentId) {
        this.assessmentId = assessmentId;
    }

    public int getScheme() {
        return scheme;
    }

    public void setScheme(int scheme) {
        this.scheme = scheme;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public String getTimeoutTxt() {
        return timeoutTxt;
    }

    public void setTimeoutTxt(String timeoutTxt) {
        this.timeoutTxt = timeoutTxt;
    }

    public boolean isScheme3() {
        // True only for scheme 3; any other value, including 0 when unset, gives false.
        return scheme == 3;
    }

    /**
     * The tab title of an order status: 0 unpaid, 1 paid, 2 learnt, 3 cancelled.
     */
    public static String getStatusTitle(int status) {
        // Example: status 3 and status 7 both reach default and get the same title; only 0, 1 and
        // 2 differ.
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return "已付款";
            case 2:
                return "已完成";
            default:
                return "已取消";
        }
    }

}
