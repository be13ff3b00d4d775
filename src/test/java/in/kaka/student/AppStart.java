package in.kaka.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.kaka.ServerTest;
import in.kaka.lib.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): starts the launcher activity as the host does, with the stand-in
 * server running, follows the screens it opens (through the guide, as a user does) and prints the
 * text of the screen it lands on.
 * Run alone: its name ends in no test suffix.
 */
public class AppStart extends ServerTest {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BaseApplication.getInstance().getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(BaseApplication.getInstance().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            throughGuide(screen);
            intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        }
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /** A guide that shows is followed to its last page, whose tap enters the app, as a user does. */
    private static void throughGuide(Activity screen) {
        ViewPager guide = (ViewPager) screen.findViewById(R.id.guidePager);
        if (guide == null || !guide.isShown()) {
            return;
        }
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
