/*
 * Holds the title bar, root view and loading dialog for one activity so BaseActivity can delegate
 * to it. initTitleBar must run after a layout is set: it finds an AppNavTitleBar under the given
 * root view, or else the window's decor view, and the text and drawable setters do nothing when
 * none was found. The helper also starts activities, including FragmentControlActivity with the
 * fragment's class name as an extra. It tracks one LoadingDialogFragment, which showLoadDialog
 * creates and dismissLoadDialog releases.
 */
package in.kaka.lib.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.lib.fragments.dialog.LoadingDialogFragment;
import in.kaka.lib.views.widget.AppNavTitleBar;

public final class BaseActivityHelper {

    //所持有的对象,就是外部的子类
    private Activity activity;

    //顶部抽象的导航条
    private AppNavTitleBar navTitleBar;

    //自定义的进度条
    private LoadingDialogFragment loadDialog;

    //Dialog手动消失的标志
    private boolean dialogDismissed;

    /**
     * Null until initTitleBar unless it was passed to createWithView; once set, it is kept for
     * later lookups.
     */
    private View rootView;

    //监听器
    private AppNavTitleBar.TitleBarListener titleBarListener;

    //静态方法，创建一个BaseActivityHelper
    public static BaseActivityHelper create(Activity activity,
                                            AppNavTitleBar.TitleBarListener listener) {
        return new BaseActivityHelper(activity, listener);
    }
    //带有指定的根View
    public static BaseActivityHelper createWithView(Activity activity, View root,
                                                    AppNavTitleBar.TitleBarListener onTitleBarListener) {
        return new BaseActivityHelper(activity, root, onTitleBarListener);
    }

    private BaseActivityHelper(Activity activity, AppNavTitleBar.TitleBarListener listener) {
        this.activity = activity;
        titleBarListener = listener;
    }

    private BaseActivityHelper(Activity activity, View rootView, AppNavTitleBar.TitleBarListener onTitleBarListener) {
        this.activity = activity;
        titleBarListener = onTitleBarListener;
        this.rootView = rootView;
    }

    /*
      初始化TitleBar,在BaseActivity的setContentView的时候会被调用
     */
    public void initTitleBar() {
        // While this activity is in front, the hardware volume keys adjust the music stream.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Falls back to the decor view only when no root was given, so a root from createWithView
        // limits the search to that subtree.
        if (rootView == null) {
            rootView = activity.getWindow().getDecorView();
        }
        navTitleBar = (AppNavTitleBar) rootView.findViewById(R.id.appNavTitleBar);
        if (navTitleBar != null) {
            navTitleBar.setTitleBarListener(titleBarListener);
        }
    }

    public void setTitleText(String title) {
        // Null or empty titles are skipped, leaving the current title shown.
        if (navTitleBar != null && !TextUtils.isEmpty(title)) navTitleBar.setTitleText(title);

    }

    public void setTitleTextRes(@StringRes int id) {
        if (navTitleBar != null) navTitleBar.setTitleText(id);
    }

    public void setTitleDrawable(Drawable drawable) {
        if (navTitleBar != null) navTitleBar.setTitleDrawable(drawable);

    }

    public void setTitleDrawableRes(@DrawableRes int resId) {
        // A resource id of 0 or below means no resource and is ignored.
        if ((navTitleBar != null) && (resId > 0)) navTitleBar.setTitleDrawable(resId);
    }

    public void setRightText(String text) {
        if (navTitleBar != null) navTitleBar.setRightText(text);
    }

    public void setRightTextRes(@StringRes int resId) {
        if ((navTitleBar != null) && (resId > 0)) navTitleBar.setRightText(resId);
    }

    public void setRightDrawable(Drawable drawable) {
        if (navTitleBar != null) navTitleBar.setRightDrawable(drawable);
    }

    public void setRightDrawableRes(@DrawableRes int resId) {
        if ((navTitleBar != null) && (resId > 0))
            navTitleBar.setRightDrawable(resId);
    }

    public TextView getRightView() {
        if (navTitleBar != null) {
            return navTitleBar.getRightCtv();
        }
        return null;
    }

    public void hideLeftCtv() {
        // Unlike the setters, these show and hide calls go straight to the title bar, so
        // initTitleBar must have found one first.
        navTitleBar.hideLeftCtv();
    }


    public void showLeftCtv() {
        navTitleBar.showLeftCtv();
    }

    public void resetLeftCtv() {
        navTitleBar.resetLeftCtv();
    }

    public void hideRightCtv() {
        navTitleBar.hideRightCtv();
    }

    public void hideTitleBarCtv() {
        navTitleBar.hideTitleBarCtv();
    }

    public void showRightCtv() {
        navTitleBar.showRightCtv();
    }

    /**
     * 以下几个logXXX在BaseActivity的生命周期中调用
     */
    void logCreate(Bundle savedInstanceState) {
        Logger.d("");
    }

    protected void logStart() {
        Logger.d("", getClass().getSimpleName());
    }

    protected void logResume() {
        Logger.d("", getClass().getSimpleName());
    }

    protected void logStop() {
        Logger.d("", getClass().getSimpleName());
    }

    protected void logDestroy() {
        Logger.d("", getClass().getSimpleName());
    }

    /**
     * 在BaseActivity类中访问startActivity
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        // Extras are copied only when a bundle is given.
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 在BaseActivity类中访问startFragmentControlWithBundle
     */
    public void startFragmentControl(Class<? extends BaseFragment> fragmentClass) {
        startFragmentControlWithBundle(fragmentClass, null);
    }

    /**
     * 在BaseActivity类中访问startFragmentControlWithBundle，带bundle参数
     */
    public void startFragmentControlWithBundle(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(activity, FragmentControlActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The fragment is named by its fully qualified class name under this key, so the key must
        // match what the receiving activity reads.
        intent.putExtra("fragment_extral_name",
                fragmentClass.getName());
        activity.startActivity(intent);
    }

    /**
     * 外部直接访问，暴露的静态方法
     */
    public static void startFragmentControlFrom(Context context, Class<? extends BaseFragment> fragmentClass,
                                                Bundle bundle) {
        Intent intent = new Intent(context, FragmentControlActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("fragment_extral_name",
                fragmentClass.getName());
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void dismissLoadDialog() {
        // A dialog that was never added is not dismissed. dismissAllowingStateLoss lets dismissal
        // go ahead even after the activity has saved its state.
        if (loadDialog != null && loadDialog.isAdded()) {
            loadDialog.dismissAllowingStateLoss();
        }
        dialogDismissed = true;
        // Dropping the reference makes the next showLoadDialog build a new dialog with its own
        // message.
        loadDialog = null;
    }

    /**
     * When a dialog is already held, no new one is created, so repeated calls keep the first
     * call's message until dismissLoadDialog runs.
     */
    public void showLoadDialog(FragmentManager fragmentManager, String message) {
        //在这里会重置标志位
        dialogDismissed = false;
        //如果已经被释放了，就显示新的dialog
        if (loadDialog == null) {
            loadDialog = LoadingDialogFragment.newInstance(message);
            showDialogIfNeeded(fragmentManager);
        } else {
            //这个是，之前的dialog已经被dismiss,而不是被回收
            if (dialogDismissed) {
                showDialogIfNeeded(fragmentManager);
            }
        }
    }

    /**
     * 重新添加Dialog到FragmentManager中
     */
    private void showDialogIfNeeded(FragmentManager fragmentManager) {
        // Skips show when the fragment is already added, visible or being removed, so the same
        // fragment is not added to the manager twice.
        if (!loadDialog.isAdded() && !loadDialog.isVisible() && !loadDialog.isRemoving()) {
            loadDialog.show(fragmentManager, "LoadingDialogFragment");
        }
    }
}
