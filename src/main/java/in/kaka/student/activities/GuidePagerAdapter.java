/*
 * Builds each guide page as a cropped ImageView of one of the splash screen's guide images, adds
 * it to the pager, and removes it when the pager lets it go.
 */
package in.kaka.student.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The guide pages, one image each; a tap on the last one enters the app.
 */
class GuidePagerAdapter extends PagerAdapter {

    final SplashActivity activity;

    GuidePagerAdapter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One page per guide image.
        return activity.guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the view and its key are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(activity.guideImages[position]);
        // Only the last page takes a tap, which enters the app.
        if (position == getCount() - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.enterApp();
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
