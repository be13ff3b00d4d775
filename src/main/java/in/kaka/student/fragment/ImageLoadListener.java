/*
 * Glide listener that reports each finished image load to CoachTrainFragment, whether it failed or
 * succeeded, together with the shared image list and the URL.
 */
package in.kaka.student.fragment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;

import java.util.List;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    final CoachTrainFragment fragment;
    final List images;

    ImageLoadListener(CoachTrainFragment fragment, List images) {
        this.fragment = fragment;
        this.images = images;
    }

    @Override
    public boolean onException(Exception ex, String urlStr, Target<GlideDrawable> target, boolean isFirstResource) {
        fragment.onImageLoaded(images,urlStr);
        // Returning false in both callbacks keeps Glide's normal handling: on failure the target's
        // error path runs, and on success the target gets the loaded drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.onImageLoaded(images, model);
        Logger.d("onLoad %s", model);
        return false;
    }
}
