package in.kaka.lib.models;

import java.io.Serializable;

/**
 * The fields every answer of the server carries. A model is parsed from the whole answer, so its
 * own fields stand beside these. The server sets show on a message meant for the user.
 */
public class BaseInfo implements Serializable {

    private int errorCode;
    private String message;
    private boolean show;

    public BaseInfo() {
    }

    public BaseInfo(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Every code but 0 is an error.
     */
    public static boolean isErrorCode(Integer errorCode) {
        return errorCode != null && errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
