/*
 * One fund record: a title, an amount and a creation date.
 */
package in.kaka.lib.models;

public class FundRecordInfo extends BaseInfo {

    private String title;
    /**
     * A double; createDate stays a String and is not parsed here.
     */
    private double amount;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
