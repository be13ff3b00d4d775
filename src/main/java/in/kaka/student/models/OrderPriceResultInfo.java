/*
 * Carries a single price for an order, as a double.
 */
package in.kaka.student.models;

import in.kaka.lib.models.BaseInfo;

public class OrderPriceResultInfo extends BaseInfo {

    private double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
