/*
 * Carries a single string payload, data, beside the BaseInfo fields.
 */
package in.kaka.lib.models;

public class CommonInfo extends BaseInfo {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
