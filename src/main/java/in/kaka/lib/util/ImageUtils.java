/*
 * Loads an image URL into a view with Glide, cropped to fill the view, centred.
 */
package in.kaka.lib.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    public static void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).centerCrop().into(view);
    }
}
