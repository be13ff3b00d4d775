/*
 * Shows short toasts through the application context, so no activity is needed, and converts dp to
 * whole pixels.
 */
package in.kaka.lib.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import in.kaka.lib.BaseApplication;

public class ToastUtils {

    public static void show(int resId) {
        showText(BaseApplication.getInstance().getString(resId));
    }

    public static void showText(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: at density 1.5, 3dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
