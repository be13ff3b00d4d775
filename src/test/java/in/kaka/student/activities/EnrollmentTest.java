/*
 * Drives the enrollment and trade-password screens against the test server. Enrollment refuses to
 * submit until a class is chosen and both ID pictures are picked; it then uploads the pictures and
 * creates a trade paid by WeChat or from the balance. The trade password must reach the server in
 * a form other than what was typed. pick feeds each picture in through the activity-result path,
 * as a real picker would.
 */
package in.kaka.student.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import in.kaka.ServerTest;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.activities.SetTradePasswordActivity;
import in.kaka.student.R;
import in.kaka.student.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class EnrollmentTest extends ServerTest {

    /**
     * Taps the slot and takes the first option of its dialog. It then answers the
     * started-for-result intent with a small cache file named after the slot, so front and back
     * are separate files.
     */
    private void pick(EnrollmentActivity screen, int slot) throws Exception {
        screen.findViewById(slot).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(BaseApplication.getInstance().getCacheDir(), "id" + slot + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) slot, 1, 2, 3});
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void enrollmentNeedsItsChoicesThenUploadsBothPicturesThenPaysItsTrade() throws Exception {
        // Seeds the new user's balance; the balance payment below must leave 1200 of it.
        server.data.put("newUserFunds", 5000);
        signIn("13900000040");
        EnrollmentActivity screen = Robolectric.buildActivity(EnrollmentActivity.class).setup().get();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.class_empty), ShadowToast.getTextOfLatestToast());

        // Picks the second class in the dialog and WeChat as the channel.
        screen.findViewById(R.id.txtClass).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((CompoundButton) screen.findViewById(R.id.cbWXPay)).setChecked(true);
        pick(screen, R.id.imgFront);
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.picture_empty), ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.imgBack);
        // Makes the WeChat SDK answer paid; the finally resets it so later tests get an unpaid
        // answer.
        WXAPIFactory.answerPaid(true);
        try {
            screen.findViewById(R.id.btn_submit).performClick();
            // Building the pay entry activity from the intent the submit started delivers the paid
            // answer, which lets the screen finish with RESULT_OK.
            Robolectric.buildActivity(WXPayEntryActivity.class, started(WXPayEntryActivity.class)).setup();
        } finally {
            WXAPIFactory.answerPaid(false);
        }
        // Both pictures reached the server, and the trade carries the chosen class's fee of 4000.
        assertEquals(2, server.files.size());
        assertEquals("4000.0", server.trades.get(0).getString("fee"));
        assertEquals(2, server.trades.get(0).getIntValue("tradeType"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // paid from a balance that covers it, the whole fee is taken
        EnrollmentActivity byBalance = Robolectric.buildActivity(EnrollmentActivity.class).setup().get();
        byBalance.findViewById(R.id.txtClass).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        pick(byBalance, R.id.imgFront);
        pick(byBalance, R.id.imgBack);
        // This screen has no WeChat box checked, so only the drop in the server-side balance is
        // checked.
        byBalance.findViewById(R.id.btn_submit).performClick();
        await(byBalance::isFinishing);
        assertEquals(1200, server.userByPhone("13900000040").getDoubleValue("funds"), 0);
    }

    @Test
    public void theTradePasswordIsSetAndGoesEncoded() throws Exception {
        signIn("13900000041");
        SetTradePasswordActivity screen = Robolectric.buildActivity(SetTradePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editPassword)).setText("123456");
        ((EditText) screen.findViewById(R.id.editConfirm)).setText("123456");
        screen.findViewById(R.id.btn_submit).performClick();
        await(screen::isFinishing);
        String sent = server.userByPhone("13900000041").getString("tradePassword");
        // Only checks that the stored value differs from the plain text; the encoding itself is
        // not pinned.
        assertNotEquals("123456", sent);
    }
}
