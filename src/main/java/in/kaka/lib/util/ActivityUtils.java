package in.kaka.lib.util;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtils {

    /**
     * A screen's window as it is set up once its layout is in: no keyboard until a field is
     * tapped, and the layout resized above the keyboard.
     */
    public static void init(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
