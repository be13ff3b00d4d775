/*
 * Opens the system content chooser for images as soon as it is created. It copies the chosen
 * content into a cache file through FileUtils. It then returns that file's path as a one-item list
 * under SELECTED_PHOTOS.
 */
package in.kaka.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import in.kaka.lib.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks a photo from the device's pictures and returns a copy's path in SELECTED_PHOTOS.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser starts only on the first creation. After a restore, its result still
        // arrives, so it must not be started a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, a missing result or a failed copy (null) leaves the result unset, so the
        // caller gets RESULT_CANCELED. The millisecond timestamp keeps file names apart between
        // picks, and the .jpg suffix is fixed whatever the content type.
        File photo = resultCode == RESULT_OK && data != null && data.getData() != null
                ? FileUtils.copyToCache(this, data.getData(), "picked_" + System.currentTimeMillis() + ".jpg") : null;
        if (photo != null) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photo.getPath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        }
        // The activity finishes in every case; it never sets a layout of its own.
        finish();
    }
}
