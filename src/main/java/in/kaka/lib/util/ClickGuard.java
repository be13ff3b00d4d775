package in.kaka.lib.util;

import android.view.View;

import in.kaka.lib.data.UserSession;

public class ClickGuard {

    /**
     * True when the click needs a signed-in user and there is none: the caller sends the user to
     * sign in instead.
     */
    public static boolean shouldRedirect(View view) {
        return !UserSession.isLoggedIn();
    }
}
