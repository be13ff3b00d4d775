package in.kaka.student.activities;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.student.R;

/**
 * Extends the shared splash screen with four guide images shown in its pager. It also decides
 * where the app goes next: the entry screen on first launch or after a version update, and the
 * home screen otherwise.
 */
public class SplashActivity extends in.kaka.lib.activities.SplashActivity {


    final int[] guideImages = {R.drawable.guide_image_01, R.drawable.guide_image_02,
            R.drawable.guide_image_03, R.drawable.guide_image_04};

    private PagerAdapter guidePagerAdapter = new GuidePagerAdapter(this);

    @Override
    protected void initViews() {
        super.initViews();
        NavigationUtils.init();

        guidePager.setAdapter(guidePagerAdapter);
    }

    @Override
    protected void enterApp() {
        if (BaseApplication.getInstance().isFirstLaunch() || BaseApplication.getInstance().isVersionUpdated()) {
            NavigationUtils.showEntry();
        }else {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
        }

        // The base enterApp runs only after the next screen has been started.
        super.enterApp();
    }



    @Override
    public void onDestroy(){
        super.onDestroy();
    }




}
