/*
 * Decodes the picture at the passed path, keeps its largest centred square, scales that down to
 * MAX_SIZE when it is bigger, and previews it. The cropped bitmap is made in onCreate and read
 * again in onClick, which writes it as a JPEG into the cache directory and returns that file's
 * path. A file that cannot be decoded closes the screen at once, with no result set.
 */
package in.kaka.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops a picture to its centre square, at most 480 pixels wide; confirming returns the cropped
 * file's path in extra_file_path.
 */
public class CropImageActivity extends BaseActivity {

    /**
     * Side in pixels above which the square is scaled down; a smaller square keeps its size.
     */
    private static final int MAX_SIZE = 480;

    private Bitmap cropped;

    /**
     * The caller's flags are added to the intent, and the result comes back to the caller under
     * requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, String path, int flags) {
        activity.startActivityForResult(new Intent(activity, CropImageActivity.class).putExtra("extra_file_path", path).addFlags(flags), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_main);
        // decodeFile gives null for a file it cannot decode, and then no crop is possible.
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("extra_file_path"));
        if (source == null) {
            finish();
            return;
        }
        // The square's side is the shorter edge: a 1200x800 picture gives 800, with offsets
        // (1200-800)/2 = 200 and 0, so the middle 800x800 is kept.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // That 800 square exceeds 480 and becomes 480x480 with filtering; a 300x400 picture gives
        // a 300 square, kept as cut.
        cropped = side > MAX_SIZE ? Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true) : square;
        ((ImageView) findViewById(R.id.imageView)).setImageBitmap(cropped);
    }

    @Override
    protected void registerListeners() {
        registerListener(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        // The timestamp gives each confirm its own file name.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // A failed write closes the screen without setResult, so the caller sees a cancel.
            finish();
            return;
        } finally {
            // Runs on both paths, so the stream is closed before the result is set.
            FileUtils.close(out);
        }
        setResult(RESULT_OK, new Intent().putExtra("extra_file_path", file.getPath()));
        finish();
    }
}
