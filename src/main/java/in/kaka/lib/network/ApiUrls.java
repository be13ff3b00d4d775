/*
 * Keeps every server endpoint as a relative path constant and joins one to the base address on
 * demand through url. The paths carry no leading slash, so url only has to make sure a single
 * slash separates base and path. FormRequest resolves its path through url when it is constructed,
 * so the base in effect at that moment is fixed for that request.
 */
package in.kaka.lib.network;

/**
 * The paths of the server's API. The server's address is the setting kaka.api.base (a system
 * property), which points at this machine by default.
 */
public class ApiUrls {

    /**
     * Used whenever the property is unset; it already ends with a slash.
     */
    public static final String DEFAULT_BASE = "http://127.0.0.1:8080/";

    /**
     * Relative paths, with no leading slash; pass each through url before sending.
     */
    public static final String SIGN_IN = "user/signIn";
    public static final String PHONE_CHECK = "user/phoneCheck";
    public static final String PHONE_ROLE = "user/phoneRole";
    public static final String USER_INFO_UPDATE = "user/update";
    public static final String UPLOAD_FILE = "file/upload";
    public static final String TAG_BIND = "push/tagBind";
    public static final String APP_INFO = "app/info";
    public static final String BASE_INFO = "app/baseInfo";
    public static final String CONTENT = "app/content";
    public static final String FEEDBACK_URL = "app/feedback";
    public static final String INVITE_RECORD_LIST = "invite/records";
    public static final String ACTIVITY_BANNER = "activity/banners";
    public static final String FUND_RECORD_LIST = "fund/records";
    public static final String MESSAGE_LIST = "message/list";
    public static final String REGION_LIST = "region/list";
    public static final String TRAINING_AREA_LIST = "region/trainingAreas";
    public static final String TEACHER_TRAIN = "teacher/train";
    public static final String TEACHER_TRAIN_LIST = "teacher/trainList";
    public static final String SHARE_CONTENT_URL = "teacher/shareContent";
    public static final String WORK_PLAN = "teacher/workPlans";
    public static final String ASSESSMENT_LIST = "assessment/list";
    public static final String ASSESSMENT_SUBMIT = "assessment/submit";
    public static final String ASSESSMENT_DETAIL = "assessment/detail";
    public static final String CREATE_TRADE_ORDER = "order/create";
    public static final String CANCEL_TRADE_ORDER = "order/cancel";
    public static final String TRADE_ORDER_DETAIL = "order/detail";
    public static final String TRADE_ORDER_LIST = "order/list";
    public static final String ORDER_PRICE = "order/price";
    public static final String PAY_ORDER = "order/pay";
    public static final String CREATE_TRADE = "trade/create";
    public static final String USER_INFO = "user/info";
    public static final String SET_TRADE_PASSWORD = "user/tradePassword";

    /**
     * The full address of a path, read from the setting on every call.
     */
    public static String url(String path) {
        // Read on each call, so changing the property affects later requests but not requests
        // already built.
        String base = System.getProperty("kaka.api.base", DEFAULT_BASE);
        // Adds a slash only when the base lacks one: a base "x" gives "x/user/signIn", and "x/"
        // gives the same.
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
