/*
 * What to share: a title, content text, a link and an image address, beside the BaseInfo fields.
 * AssessmentDetailInfo nests one.
 */
package in.kaka.lib.models;

public class ShareContentInfo extends BaseInfo {

    private String title;
    private String content;
    /**
     * Held as given; nothing here checks that link or imgUrl are valid addresses.
     */
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
