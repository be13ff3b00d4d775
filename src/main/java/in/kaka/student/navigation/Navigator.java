package in.kaka.student.navigation;

import android.content.Intent;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.student.activities.HomeActivity;

/**
 * Where the app's flows end: home, or sign-in that goes on as its source says.
 */
public class Navigator {

    /**
     * Home, on its own: the screens before it are closed.
     */
    public static void goHome() {
        BaseApplication app = BaseApplication.getInstance();
        Intent intent = new Intent(app, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    /**
     * Sign in first; after it, HomeRedirectFragment goes home for source_go_home and back to the
     * screen before for any other source.
     */
    public static void navigate(String source) {
        NavigationUtils.startLogin(source);
    }
}
