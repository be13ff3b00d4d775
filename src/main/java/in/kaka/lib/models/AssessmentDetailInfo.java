/*
 * Holds one assessment's text and score, together with a nested ShareContentInfo that has a title,
 * content, link and image.
 */
package in.kaka.lib.models;

public class AssessmentDetailInfo extends BaseInfo {

    private String content;
    private float score;
    /**
     * A BaseInfo subclass itself, so it carries its own errorCode, message and show; null until
     * set.
     */
    private ShareContentInfo shareContentInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public ShareContentInfo getShareContentInfo() {
        return shareContentInfo;
    }

    public void setShareContentInfo(ShareContentInfo shareContentInfo) {
        this.shareContentInfo = shareContentInfo;
    }
}
