/*
 * Covers the profile and side pages against the test server: saving profile fields, picking,
 * cropping and uploading a photo, invite records and copying, feedback, messages, a QR code, push
 * registration and the search bar widget. A screen that asks another activity for a result is
 * answered by building that activity, acting in it, and passing its result intent back through
 * receiveResult, in the order a user would go. page hosts a single fragment in
 * FragmentControlActivity by class name.
 */
package in.kaka.student.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import in.kaka.ServerTest;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.activities.CropImageActivity;
import in.kaka.lib.activities.EncodeActivity;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.activities.SelectGendarActivity;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.ContentRequest;
import in.kaka.lib.fragment.FeedbackFragment;
import in.kaka.lib.fragment.MessageListFragment;
import in.kaka.lib.fragments.base.BaseListFragment;
import in.kaka.lib.push.receiver.XGPushMessageReceiver;
import in.kaka.lib.util.DeviceInfo;
import in.kaka.photopicker.PhotoPickerActivity;
import in.kaka.student.R;
import in.kaka.student.fragment.InviteRecordFragment;
import in.kaka.student.views.widget.SearchBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileAndMoreTest extends ServerTest {

    /**
     * FragmentControlActivity takes the fragment to show by its class name in the
     * fragment_extral_name extra.
     */
    private static FragmentControlActivity page(Class<?> fragment) {
        return Robolectric.buildActivity(FragmentControlActivity.class,
                new Intent().putExtra("fragment_extral_name", fragment.getName())).setup().get();
    }

    /**
     * Writes a blank 600 by 400 PNG to the cache dir and returns its file Uri, used below as the
     * gallery's answer.
     */
    private static Uri picture() throws Exception {
        File file = new File(BaseApplication.getInstance().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void theProfileSavesANewNameAndGenderDirectly() throws Exception {
        signIn("13900000050");
        ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();
        // The phone shown is the signed-in one.
        assertEquals("13900000050", ((TextView) profile.findViewById(R.id.txtPhone)).getText().toString());
        ((EditText) profile.findViewById(R.id.txtName)).setText("小明");
        ((EditText) profile.findViewById(R.id.txtSerialNo)).setText("KX2027001");
        // Gender is chosen in its own activity. Its result intent is handed back to the profile,
        // which then shows 男 for the male choice.
        profile.findViewById(R.id.gendarLayout).performClick();
        Intent ask = shadowOf(profile).getNextStartedActivityForResult().intent;
        SelectGendarActivity gender = Robolectric.buildActivity(SelectGendarActivity.class, ask).setup().get();
        gender.findViewById(R.id.rbMale).performClick();
        shadowOf(profile).receiveResult(ask, Activity.RESULT_OK, shadowOf(gender).getResultIntent());
        assertEquals("男", ((TextView) profile.findViewById(R.id.txtGendar)).getText().toString());

        // Saving goes through the right title action and closes the profile once the server
        // accepts.
        profile.findViewById(R.id.rightCtv).performClick();
        await(profile::isFinishing);
        JSONObject user = server.userByPhone("13900000050");
        assertEquals("小明", user.getString("nickname"));
        // The server keeps gender as a boolean, true for the male choice.
        assertTrue(user.getBooleanValue("gender"));
        assertEquals("小明", UserSession.getUserInfo().getNickname());
        // The session's exam number is checked against whatever the server stored, not against the
        // typed text.
        assertEquals(user.getString("examNumber"), UserSession.getUserInfo().getExamNumber());
        // No photo was picked, so nothing was uploaded.
        assertTrue(server.files.isEmpty());
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedThenSaved() throws Exception {
        signIn("13900000051");
        ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();
        profile.findViewById(R.id.imageView).performClick();
        Intent pickerIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picker itself starts an activity for a result. Answering it with picture() and
        // passing the picker's result back to the profile makes the profile start the cropper
        // next.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickerIntent).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture()));
        shadowOf(profile).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Intent cropIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.btn_submit).performClick();
        shadowOf(profile).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        profile.findViewById(R.id.rightCtv).performClick();
        await(profile::isFinishing);
        // At save the server holds exactly one upload, and the user's headShowUrl points at a .jpg
        // served from 127.0.0.1.
        assertEquals(1, server.files.size());
        String url = server.userByPhone("13900000051").getString("headShowUrl");
        assertTrue(url.startsWith("http://127.0.0.1:") && url.endsWith(".jpg"));
        assertEquals(url, UserSession.getUserInfo().getHeadShowUrl());
        // opened again, the profile shows the uploaded picture
        ImageView avatar = (ImageView) Robolectric.buildActivity(ProfileInfoActivity.class).setup().get().findViewById(R.id.imageView);
        // A newly built profile loads the avatar from that URL; a drawable appearing shows the
        // load finished.
        await(() -> avatar.getDrawable() != null);
    }

    @Test
    public void inviteRecordsListAndCopyPutsTheInviteTextOnTheClipboard() throws Exception {
        signIn("13900000052");
        FragmentControlActivity screen = page(InviteRecordFragment.class);
        // The hosted fragment sits in fragmentContainer. The wait needs both its two records and a
        // non-empty invite text before copying.
        InviteRecordFragment invite = (InviteRecordFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        TextView text = (TextView) screen.findViewById(R.id.inviteTxt);
        await(() -> invite.getItems().size() == 2 && text.getText().length() > 0);
        screen.findViewById(R.id.copyActionTxt).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the shown invite text on the clipboard as its first item.
        assertEquals(text.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackIsRefusedEmptyThenStoredAndClosesThePage() throws Exception {
        signIn("13900000053");
        FragmentControlActivity screen = page(FeedbackFragment.class);
        // Empty content is refused by toast before anything is sent.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.editContent)).setText("希望多些晚间时段");
        screen.findViewById(R.id.btn_submit).performClick();
        await(screen::isFinishing);
        // The server keeps the typed text as the first feedback's content.
        assertEquals("希望多些晚间时段", server.feedbacks.get(0).getString("content"));
    }

    @Test
    public void messagesListAndReloadOnANewIntent() throws Exception {
        org.robolectric.android.controller.ActivityController<FragmentControlActivity> controller = Robolectric.buildActivity(
                FragmentControlActivity.class, new Intent().putExtra("fragment_extral_name", MessageListFragment.class.getName())).setup();
        FragmentControlActivity screen = controller.get();
        BaseListFragment<?> messages = (BaseListFragment<?>) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The list starts with the server's two messages.
        await(() -> messages.getItems().size() == 2);
        JSONObject message = new JSONObject();
        message.put("title", "新消息");
        server.data.getJSONArray("messages").add(message);
        // A new intent to the same activity makes the list reload, so the message added on the
        // server shows as a third item.
        controller.newIntent(new Intent());
        await(() -> messages.getItems().size() == 3);
    }

    @Test
    public void encodeShowsTheCodeOfTheServersData() throws Exception {
        signIn("13900000054");
        EncodeActivity screen = Robolectric.buildActivity(EncodeActivity.class, new Intent().putExtra("extra_content", "invite")).setup().get();
        ImageView code = (ImageView) screen.findViewById(R.id.imageView);
        // The code image is drawn after a request; the wait ends when the image view has a
        // drawable.
        await(() -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The bitmap's ARGB pixels are read row by row and decoded with the ZXing QR reader to get
        // the encoded text back.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();

        // The same invite request made directly returns the data the code must hold.
        Listener<CommonInfo> sent = new Listener<>(CommonInfo.class);
        RequestManager.add(new ContentRequest("invite", sent));
        await(sent::done);
        assertEquals(sent.result.getData(), shown);
    }

    @Test
    public void aPushRegistrationStoresTheTokenAndBindsTheStudentTag() throws Exception {
        signIn("13900000055");
        // The register-result broadcast, limited to this package, carries the push token. The app
        // stores it, and the server ends up with the student tag bound to that token.
        BaseApplication.getInstance().sendBroadcast(new Intent(XGPushMessageReceiver.ACTION_REGISTER_RESULT)
                .setPackage(BaseApplication.getInstance().getPackageName()).putExtra("token", "push-token-1"));
        await(() -> "student".equals(server.deviceTags.get("push-token-1")));
        assertEquals("push-token-1", DeviceInfo.getDeviceToken());
    }

    @Test
    public void theSearchBarShowsClearOnlyWithTextAndReportsTheSearch() {
        // Built with no attribute set; this widget needs no activity.
        SearchBarView bar = new SearchBarView(BaseApplication.getInstance(), null);
        View clear = bar.findViewById(R.id.searchClear);
        EditText field = (EditText) bar.findViewById(R.id.searchEdit);
        // A one-element array lets the anonymous listener record the searched text for the
        // asserts.
        final String[] searched = new String[1];
        bar.setSearchFieldListener(new SearchBarView.SearchFieldListener() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(android.text.Editable s) {
            }

            public void onSearchFieldTap(EditText editText) {
            }

            public boolean onSearchFieldAction(EditText editText) {
                searched[0] = editText.getText().toString();
                return true;
            }
        });
        // Clear is hidden while the field is empty and shown once it has text.
        assertEquals(View.GONE, clear.getVisibility());
        field.setText("王");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Both the search button and the keyboard's search action report through
        // onSearchFieldAction with the field's current text.
        bar.findViewById(R.id.searchButton).performClick();
        assertEquals("王", searched[0]);
        field.setText("李");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("李", searched[0]);
        // Clear empties the field and hides itself again.
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
