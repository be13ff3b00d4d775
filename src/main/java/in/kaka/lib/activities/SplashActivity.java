package in.kaka.lib.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;

/**
 * The first screen: on the first start, or the first after an update, it shows the guide pages
 * (an app gives their adapter in initViews); otherwise it enters the app at once.
 */
public class SplashActivity extends BaseActivity {

    protected ViewPager guidePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        initViews();
        if (BaseApplication.getInstance().isFirstLaunch() || BaseApplication.getInstance().isVersionUpdated()) {
            guidePager.setVisibility(View.VISIBLE);
        } else {
            enterApp();
        }
    }

    protected void initViews() {
        guidePager = (ViewPager) findViewById(R.id.guidePager);
    }

    /**
     * The app is entered: the splash is done.
     */
    protected void enterApp() {
        finish();
    }
}
