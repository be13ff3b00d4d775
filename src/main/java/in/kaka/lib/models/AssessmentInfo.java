/*
 * The nickname, headShow, content, createDate and score of one assessment, beside the BaseInfo
 * fields.
 */
package in.kaka.lib.models;

public class AssessmentInfo extends BaseInfo {

    private String nickname;
    private String headShow;
    private String content;
    /**
     * Kept as a String; nothing in this class parses it into a date.
     */
    private String createDate;
    /**
     * A float, so fractional scores are held; 0 until set.
     */
    private float score;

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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
