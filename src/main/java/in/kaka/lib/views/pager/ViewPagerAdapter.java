/*
 * Makes one image page per address in the list. Each page is a new ImageView that
 * ImageUtils.loadImage fills. It is added to the pager's container on instantiate and removed on
 * destroy.
 */
package in.kaka.lib.views.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.kaka.lib.util.ImageUtils;

import java.util.List;

/**
 * A page per picture address.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;

    public ViewPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // The adapter keeps the list it was given rather than a copy, so the page count follows
        // that list's current size.
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page's key, so a view matches its
        // key only when they are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        ImageUtils.loadImage(urls.get(position), view);
        // The view must join the container before it is returned, because destroyItem later
        // removes that same view, cast back from the key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
