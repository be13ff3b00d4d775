package in.kaka.lib.util;

import android.app.Activity;
import android.content.Intent;

import in.kaka.lib.BaseApplication;

import java.util.ArrayList;

/**
 * Moves between the app's screens.
 */
public class NavigationUtils {

    public static final String ACTION_SIGN_IN = "in.kaka.lib.action.SIGN_IN";

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(BaseApplication.getInstance().getActivityStack())) {
            activity.finish();
        }
    }

    /**
     * Opens the app's sign-in screen, the one its manifest registers for ACTION_SIGN_IN.
     */
    public static void startLogin() {
        BaseApplication app = BaseApplication.getInstance();
        Intent intent = new Intent(ACTION_SIGN_IN).setPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}
