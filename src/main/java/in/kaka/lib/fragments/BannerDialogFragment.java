/*
 * Builds an overlay from a list of banners passed in the arguments: the pager shows each banner's
 * image, the open button follows the link of the banner on screen, and the close button hides the
 * view. Showing and hiding only switch the view's visibility, so the fragment and its pager stay
 * in place.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.R;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.views.pager.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * The banners over the page, one a swipe; a tap opens the banner's page, the close button hides
 * them.
 */
public class BannerDialogFragment extends Fragment {

    private View dialogView;

    /**
     * The list goes into the arguments as Serializable, so it must be an ArrayList.
     */
    public static BannerDialogFragment newInstance(ArrayList<ActivityBannerInfo> banners) {
        BannerDialogFragment fragment = new BannerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_banners", banners);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.banner_dialog, container, false);
        // The cast matches what newInstance stored under the same key.
        final ArrayList<ActivityBannerInfo> banners = (ArrayList<ActivityBannerInfo>) getArguments().getSerializable("extra_banners");
        // The URLs keep the banners' order, so pager page i shows banners.get(i): on page 2 the
        // open button follows banners.get(2)'s link.
        ArrayList<String> urls = new ArrayList<>();
        for (ActivityBannerInfo banner : banners) {
            urls.add(banner.getImgUrl());
        }
        final ViewPager pager = (ViewPager) dialogView.findViewById(R.id.bannerPager);
        pager.setAdapter(new ViewPagerAdapter(getActivity(), urls));
        dialogView.findViewById(R.id.bannerOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current page is read at tap time, so the link matches the banner on screen.
                NavigationUtils.openUrl(getActivity(), banners.get(pager.getCurrentItem()).getLinkUrl());
            }
        });
        dialogView.findViewById(R.id.bannerClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        return dialogView;
    }

    public void showDialog() {
        // Asked again while it is still being added, it shows once its view is made.
        if (dialogView != null) {
            dialogView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDialog() {
        // GONE also frees the space the overlay took in the layout.
        dialogView.setVisibility(View.GONE);
    }
}
