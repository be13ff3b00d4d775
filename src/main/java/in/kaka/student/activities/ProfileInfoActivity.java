/*
 * Edits the signed-in user's profile, filled from the session's UserInfo. The avatar goes through
 * a photo picker and then a crop screen, and the gender through a chooser screen; each returns
 * through onActivityResult. Saving from the right header action starts with uploadAvatar when a
 * cropped photo is pending. Otherwise it sends the profile update at once. Gender and avatar URL
 * are added to the update only when they apply.
 */
package in.kaka.student.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.kaka.lib.activities.CropImageActivity;
import in.kaka.lib.activities.SelectGendarActivity;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.UploadFileRequest;
import in.kaka.lib.network.request.UserInfoUpdateRequest;
import in.kaka.lib.util.FileUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.photopicker.utils.PhotoPickerIntent;
import in.kaka.student.R;

import java.util.List;

public class ProfileInfoActivity extends BaseActivity {
    private TextView nameView, ageView, gendarView, phoneView, serialNoView;

    private ImageView avatarView;

    private UserInfo userInfo;

    /**
     * The gender as currently chosen on screen. saveProfile compares it with the session value.
     */
    private boolean male;

    /**
     * Path of the cropped avatar. It is set only when a crop returns a non-empty path, and its
     * presence decides whether saving starts with an upload.
     */
    private String photoPath;
    private static int maxWidth = 480;
    private static int maxHeight = 480;
    /**
     * Sent as the avatar URL only when non-empty.
     */
    String headShowUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_info_main);
        // Read once. Later gender checks compare against this object.
        userInfo = UserSession.getUserInfo();
        bindUserInfo();
    }

    @Override
    protected void findViews() {
        nameView = (TextView) findViewById(R.id.txtName);
        phoneView = (TextView) findViewById(R.id.txtPhone);
        ageView = (TextView) findViewById(R.id.txtAge);
        serialNoView = (TextView) findViewById(R.id.txtSerialNo);
        gendarView = (TextView) findViewById(R.id.txtGendar);
        avatarView = (ImageView) findViewById(R.id.imageView);
    }

    private void bindUserInfo() {
        nameView.setText(userInfo.getNickname());
        phoneView.setText(userInfo.getPhone());

        ageView.setText(String.valueOf(userInfo.getAge()));

        male = userInfo.isMale();
        serialNoView.setText(userInfo.getExamNumber());

        bindGendar(male);

        String avatarUrl = userInfo.getHeadShowUrl();

        // Loads with the application context, so the image request is not tied to this activity's
        // lifecycle.
        Glide.with(getApplicationContext())
                .load(avatarUrl).into(avatarView);
    }

    private void bindGendar(boolean male) {
        gendarView.setText(male ? getString(R.string.male) : getString(R.string.female));
    }

    @Override
    protected void registerListeners() {
        registerListener(avatarView);
        registerListener(R.id.gendarLayout);
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            // One photo, with the camera allowed. The result comes back under request code 1.
            PhotoPickerIntent photoPicker = new PhotoPickerIntent(this);
            photoPicker.setPhotoCount(1);
            photoPicker.setShowCamera(true);
            startActivityForResult(photoPicker, 1);
        } else if (R.id.gendarLayout == v.getId()) {
            Intent intent = new Intent(getApplicationContext(), SelectGendarActivity.class);
            intent.putExtra("extra_male", userInfo.isMale());
            // The session gender is passed so the chooser can start from it. Code 231 identifies
            // the reply.
            startActivityForResult(intent, 231);
        }
    }

    @Override
    public void onClickRight() {
        // The load dialog is shown before either the upload path or the save path starts.
        showLoadDialog();

        if (!TextUtils.isEmpty(photoPath)) {
            uploadAvatar();
        } else {
            saveProfile();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        com.orhanobut.logger.Logger.d("requestCode = %d , resultCode = %d",
                requestCode, resultCode);

        // Code 1 is the picker, 2 the crop and 231 the gender chooser. Results other than
        // RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // Only the first selected photo is used, and it goes on to cropping under code 2.
                if (photos != null && !photos.isEmpty()) {
                    String photoPath = photos.get(0);
                    com.orhanobut.logger.Logger.d("photoPath  @@ %s",photoPath);
                    CropImageActivity.startForResult(getSelfActivity(), 2, photoPath, 0);
                }
            } else if (requestCode == 2) {
                String photoPath = data.getStringExtra("extra_file_path");
                com.orhanobut.logger.Logger.d("photoPath @@ %s",photoPath);
                // An empty path keeps the previous choice. Otherwise the cropped file is previewed
                // at once, before any upload.
                if (!TextUtils.isEmpty(photoPath)) {
                    this.photoPath = photoPath;
                    Glide.with(getApplicationContext()).load(this.photoPath).into(avatarView);
                }
            } else if (requestCode == 231) {
                // If the extra is missing, the session gender is kept.
                male = data.getBooleanExtra("extra_male", userInfo.isMale());
                com.orhanobut.logger.Logger.d("EXTRA_IS_MALE = %b", male);
                bindGendar(male);
            }
        }
    }


    private void uploadAvatar() {
        UploadFileRequest request = new UploadFileRequest(new AvatarUploadListener(this, UploadFileInfo.class));

        // The whole file is read into memory and set on the request together with its path.
        request.setFile(FileUtils.readBytes(photoPath), photoPath);
        request.enqueue();
    }

    final void saveProfile() {
        // Name, age and exam number are always sent, taken from the views' current text.
        UserInfoUpdateRequest.Builder builder = new UserInfoUpdateRequest.Builder().setListener(new UserInfoUpdateListener(this))
                .setAge(ViewUtils.getText(ageView))
                .setExamNumber(ViewUtils.getText(serialNoView))
                .setNickname(ViewUtils.getText(nameView));

        // Example: the session says male and female was chosen, so gender false is sent. An
        // unchanged gender is left out of the request.
        if (male != userInfo.isMale()) {
            builder.setGender(male);
        }
        if (!TextUtils.isEmpty(headShowUrl)) {
            builder.setHeadShowUrl(headShowUrl);
        }
        RequestManager.add(builder.build());
    }

}
