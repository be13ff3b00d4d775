/*
 * Holds one image address, beside the BaseInfo fields.
 */
package in.kaka.lib.models;

public class PhotoInfo extends BaseInfo {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
