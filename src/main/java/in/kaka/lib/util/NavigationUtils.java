package in.kaka.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.activities.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Moves between the app's screens. The sign-in screen is the one the app's manifest registers
 * for ACTION_SIGN_IN; it goes on as its extra_source says.
 */
public class NavigationUtils {

    public static final String ACTION_SIGN_IN = "in.kaka.lib.action.SIGN_IN";
    public static final String SOURCE_GO_HOME = "source_go_home";

    /**
     * The app starts anew: screens left from an earlier start, all but the newest, are closed.
     */
    public static void init() {
        List<Activity> stack = BaseApplication.getInstance().getActivityStack();
        for (Activity activity : new ArrayList<>(stack.subList(0, Math.max(0, stack.size() - 1)))) {
            activity.finish();
        }
    }

    /**
     * The entry of a new user: sign in, then home.
     */
    public static void showEntry() {
        startLogin(SOURCE_GO_HOME);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(BaseApplication.getInstance().getActivityStack())) {
            activity.finish();
        }
    }

    public static void startLogin() {
        startLogin(null);
    }

    public static void startLogin(String source) {
        BaseApplication app = BaseApplication.getInstance();
        Intent intent = new Intent(ACTION_SIGN_IN).setPackage(app.getPackageName());
        intent.putExtra("extra_source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the page with the parameters in its query, for a result to the request code.
     */
    public static void openWebPage(Activity activity, String url, Map<String, String> params, boolean showNavigationBar, int requestCode) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("extra_url", builder.build().toString());
        intent.putExtra("extra_show_navigation", showNavigationBar);
        activity.startActivityForResult(intent, requestCode);
    }
}
