/*
 * Base AppCompatActivity that routes its title bar, dialogs and activity starts through a
 * BaseActivityHelper. setContentView sets the layout, then has the helper find the title bar
 * before it calls the subclass hooks findViews and registerListeners, so the title setters take
 * effect only after a layout is set. Lifecycle callbacks log through the helper and report resume
 * and pause to MobclickAgent. BaseApplication.updateActivityStack is called on both create and
 * destroy. The click and title-bar callbacks do nothing here, for subclasses to override.
 */
package in.kaka.lib.activities.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.lib.util.ActivityUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.views.widget.AppNavTitleBar;

/**
 * 继承于{@link AppCompatActivity}的基类
 *
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, AppNavTitleBar.TitleBarListener {

    //持有辅助类
    private BaseActivityHelper mBaseActivityHelper = BaseActivityHelper.create(this, this);

    /**
     * Time in milliseconds of the last exit warning. The starting 0 makes the first press always
     * warn.
     */
    private long mFirstExitTimestamp = 0;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        ActivityUtils.init(this);
        // The title bar is looked up only after the layout is attached, because the helper
        // searches the window's views for it.
        mBaseActivityHelper.initTitleBar();
        // The subclass hooks run after the title bar is ready, so they may already set titles.
        findViews();
        registerListeners();
    }

    /**
     * view查询区域，子类可以根据需求重写这个方法,定义Field
     */
    protected void findViews() {

    }

    /**
     * 对各事件进行注册，子类可以根据需求重写这个方法
     */
    protected void registerListeners() {

    }

    /**
     * The id must exist in the current layout; a null from findViewById would throw here.
     */
    protected void registerListener(@IdRes int id) {
        findViewById(id).setOnClickListener(this);
    }

    protected void registerListener(View view) {
        view.setOnClickListener(this);
    }

    /**
     * Null or empty titles are ignored by the helper and the current title stays.
     */
    public void setHeaderTitle(String title) {
        mBaseActivityHelper.setTitleText(title);
    }

    protected void setHeaderTitle(@StringRes int titleResId) {
        mBaseActivityHelper.setTitleTextRes(titleResId);
    }

    /**
     * Returns null when the layout has no title bar.
     */
    public TextView getRightView() {
        return mBaseActivityHelper.getRightView();
    }

    public void setTitleDrawable(Drawable drawable) {
        mBaseActivityHelper.setTitleDrawable(drawable);
    }

    /**
     * Resource ids of 0 or below are ignored.
     */
    public void setTitleDrawable(@DrawableRes int drawableId) {
        mBaseActivityHelper.setTitleDrawableRes(drawableId);
    }

    public void setRightTitle(String text) {
        mBaseActivityHelper.setRightText(text);
    }

    public void setRightTitle(@StringRes int resId) {
        mBaseActivityHelper.setRightTextRes(resId);
    }

    public void setRightDrawable(Drawable drawable) {
        mBaseActivityHelper.setRightDrawable(drawable);
    }

    public void setRightDrawable(@DrawableRes int resId) {
        mBaseActivityHelper.setRightDrawableRes(resId);
    }

    protected void openActivity(Class<?> cls) {
        mBaseActivityHelper.startActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        mBaseActivityHelper.startActivity(cls, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseActivityHelper.logCreate(savedInstanceState);
        BaseApplication.getInstance().updateActivityStack(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaseActivityHelper.logStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaseActivityHelper.logResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBaseActivityHelper.logStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any loading dialog still held is dismissed so it does not outlive the activity.
        dismissLoadDialog();
        mBaseActivityHelper.logDestroy();
        BaseApplication.getInstance().updateActivityStack(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //隐藏右边的布局
    public void hiddenRightCtv() {
        mBaseActivityHelper.hideRightCtv();
    }

    public void showRightCtv() {
        mBaseActivityHelper.showRightCtv();
    }

    //****************************************start KKTitleBar interface OnClickListener ***/
    @Override
    public boolean onClickLeft() {
        return false;
    }

    @Override
    public void onClickTitle() {
    }

    @Override
    public void onClickRight() {
    }

    @Override
    public void onClick(View v) {

    }

    //****************************************end KKTitleBar interface OnClickListener ***/

    public void startFragmentControlActivity(Class<? extends BaseFragment> clazz,
                                             Bundle bundle) {
        mBaseActivityHelper.startFragmentControlWithBundle(clazz, bundle);
    }

    public void startFragmentControlActivity(Class<? extends BaseFragment> clazz) {
        mBaseActivityHelper.startFragmentControl(clazz);
    }

    public Activity getSelfActivity() {
        return this;
    }

    //****************************************start dialog ***/
    public void dismissLoadDialog() {
        mBaseActivityHelper.dismissLoadDialog();
    }

    protected void showLoadDialog() {
        // An empty message is passed on to the loading dialog.
        showLoadDialog("");
    }

    public void showLoadDialog(String message) {
        mBaseActivityHelper.showLoadDialog(getSupportFragmentManager(), message);
    }
//****************************************end dialog ***/

    protected boolean confirmExit() {
        // Returns true, showing a toast and restarting the window, when more than 1000 ms have
        // passed since the last warning. Returns false for a second press inside that window, and
        // the timestamp is left unchanged. Example: a warning at t=5000 and a press at 5600 gives
        // 600 ≤ 1000, so false. A press at 6200 gives 1200 > 1000, so it warns again.
        boolean warned = false;
        if (System.currentTimeMillis() - mFirstExitTimestamp > 1000L) {
            ToastUtils.show(R.string.exit_app_title);
            mFirstExitTimestamp = System.currentTimeMillis();
            warned = true;
        }
        return warned;
    }
}
