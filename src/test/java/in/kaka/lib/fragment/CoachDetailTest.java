package in.kaka.lib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import in.kaka.ServerTest;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.student.R;
import in.kaka.student.activities.CoachDetailActivity;
import in.kaka.student.activities.ScanTeacherDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class CoachDetailTest extends ServerTest {

    /**
     * The fragment may not be in the container when setup returns, and its assessments come from
     * the server later; reading earlier would see an empty layout.
     */
    private CoachDetailActivity open(Intent intent) throws Exception {
        CoachDetailActivity screen = Robolectric.buildActivity(CoachDetailActivity.class, intent).setup().get();
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        TeacherDetailFragment detail = (TeacherDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        await(() -> detail.evaluateLayout.getChildCount() > 0);
        return screen;
    }

    /**
     * Assumes the view with that id is a TextView; any other type throws ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsPhotosDetailsThreeAssessmentsAndItsActions() throws Exception {
        TeacherTrainInfo coach = new TeacherTrainInfo();
        coach.setUserId(101);
        coach.setNickname("王教练");
        coach.setAge(38);
        // Two photos, so the index label reads 1/2 on the first one.
        coach.setUserPhotos(new java.util.ArrayList<>(java.util.Arrays.asList(new in.kaka.lib.models.PhotoInfo(), new in.kaka.lib.models.PhotoInfo())));
        CoachDetailActivity screen = open(new Intent().putExtra("extra_TeacherInfo", coach));
        TeacherDetailFragment detail = (TeacherDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        assertEquals("王教练", text(screen, R.id.titleCtv));
        assertEquals("38岁", text(screen, R.id.txtAge));
        assertEquals("1/2", text(screen, R.id.txtIndexPosition));
        // The page shows three rows while the heading counts four; the fourth is only seen in the
        // full list opened below.
        assertEquals(3, detail.evaluateLayout.getChildCount());
        assertEquals("学员评价（4）", text(screen, R.id.txtEvaluate));

        // more: all assessments on their own page
        screen.findViewById(R.id.txtMoreEvaluate).performClick();
        // The click only records a started intent; building the activity from that intent runs the
        // list page for real.
        FragmentControlActivity all = Robolectric.buildActivity(FragmentControlActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        EvaluateListFragment list = (EvaluateListFragment) all.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        await(() -> list.getItems().size() == 4);

        // the price link
        screen.findViewById(R.id.txtPriceDetail).performClick();
        // getNextStartedActivity takes the intent off the queue, so each click's screen is read
        // once and in order.
        assertEquals("http://www.app.example/M/LessonPrice", shadowOf(screen).getNextStartedActivity().getStringExtra("extra_url"));

        // share asks for the content once, then opens the share each time
        screen.findViewById(R.id.rightCtv).performClick();
        // The first share waits for the server's share content before starting anything, so it
        // needs a wait; the second click starts the chooser at once.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The started intent is a chooser, and the share text sits in the intent it wraps under
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/M/Teacher/101"));
        Object asked = server.lastRequests.get("teacher/shareContent");
        screen.findViewById(R.id.rightCtv).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        assertSame(asked, server.lastRequests.get("teacher/shareContent"));

        // booking opens under the coach's name
        screen.findViewById(R.id.btn_submit).performClick();
        // The booking page's title must carry the nickname given in the coach extra.
        assertEquals("王教练", text(Robolectric.buildActivity(FragmentControlActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get(), R.id.titleCtv));
    }

    /**
     * Writes a 200 by 200 PNG to the cache directory and returns its file Uri. Empty content gives
     * an all-white picture without a code; any other text gives a black-on-white QR code of that
     * text.
     */
    private Uri picture(String content) throws Exception {
        // matrix stays null for empty content; the pixel test checks isEmpty first, so it never
        // reads matrix then.
        BitMatrix matrix = content.isEmpty() ? null : new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, content.isEmpty() || !matrix.get(x, y) ? 0xffffffff : 0xff000000);
            }
        }
        // The file name is always the same, so each call overwrites the previous picture.
        File file = new File(BaseApplication.getInstance().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aScannedCodeOpensThatCoachAndAPictureWithoutOneStays() throws Exception {
        // Setup starts a picture pick for a result; its intent is the key for feeding results
        // back.
        ScanTeacherDetailActivity scan = Robolectric.buildActivity(ScanTeacherDetailActivity.class).setup().get();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        // A blank picture: the screen toasts and stays open for another try.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("")));
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        // Code text 102 starts the coach detail with that id as a CharSequence extra and finishes
        // the scan screen.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("102")));
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals("102", detail.getCharSequenceExtra("extra_teacherId").toString());
        assertTrue(scan.isFinishing());
        // Only the id is passed, so the name checked here is the one the detail screen fetched
        // from the server.
        CoachDetailActivity screen = open(detail);
        assertEquals("李教练", text(screen, R.id.titleCtv));
    }
}
