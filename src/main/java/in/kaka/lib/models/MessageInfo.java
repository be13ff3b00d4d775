/*
 * One message with a title, content and creation date, beside the BaseInfo fields.
 */
package in.kaka.lib.models;

public class MessageInfo extends BaseInfo {

    private String title;
    private String content;
    /**
     * Plain text; no date parsing happens in this class.
     */
    private String createDate;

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
