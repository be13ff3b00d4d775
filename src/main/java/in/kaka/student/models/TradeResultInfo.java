/*
 * Server answer to a created trade order, parsed on top of BaseInfo: the order id (ServerTest.book
 * returns it), a coupon count and a timeout text, each with a plain getter and setter.
 */
package in.kaka.student.models;

import in.kaka.lib.models.BaseInfo;

public class TradeResultInfo extends BaseInfo {

    private String tradeOrderId;
    private int couponCount;
    private String timeoutTxt;

    public String getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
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
}
