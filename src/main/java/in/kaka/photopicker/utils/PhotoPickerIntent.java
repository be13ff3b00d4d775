package in.kaka.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import in.kaka.photopicker.PhotoPickerActivity;

/**
 * Opens the photo picker; it returns the paths of the chosen photos in SELECTED_PHOTOS.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
