/*
 * Holds a banner's image address and the address it links to, beside the BaseInfo fields; both
 * stay null until set.
 */
package in.kaka.lib.models;

public class ActivityBannerInfo extends BaseInfo {

    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
