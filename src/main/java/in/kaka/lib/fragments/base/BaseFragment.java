package in.kaka.lib.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.activities.base.BaseActivityHelper;
import in.kaka.lib.views.widget.AppNavTitleBar;

/**
 * The base of every page: it creates the page's view, then finds its views (initViews), binds
 * its listeners (bindListeners) and starts loading (initData). A page drives the title bar of the
 * screen that hosts it through its title-bar hooks.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, AppNavTitleBar.TitleBarListener {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
        initData();
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void initViews() {
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    protected void registerClickById(int id) {
        findView(id).setOnClickListener(this);
    }

    protected void registerClick(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A new intent reached the screen hosting this page.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * Opens a page in its own screen, with the bundle as its arguments.
     */
    protected void openPage(Class<? extends BaseFragment> page, Bundle bundle) {
        BaseActivityHelper.startFragmentControlFrom(getActivity(), page, bundle);
    }

    public void finishPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // ---- title bar: the host shows what these hooks give and hands its clicks back

    public String getTitle(Resources res) {
        return null;
    }

    public String getRightText(Resources res) {
        return null;
    }

    public Drawable getRightIcon(Resources res) {
        return null;
    }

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

    /**
     * The host's title bar, while this page is the one shown; a page a pager keeps aside has none.
     */
    @Nullable
    protected AppNavTitleBar getTitleBar() {
        Activity activity = getActivity();
        return activity == null || !getUserVisibleHint() ? null : (AppNavTitleBar) activity.findViewById(R.id.appNavTitleBar);
    }

    /**
     * Shows this page's title and right action on the host's title bar and takes its clicks. A
     * page that gives neither leaves the bar to its host.
     */
    public void applyTitleBar() {
        AppNavTitleBar titleBar = getTitleBar();
        String title = getTitle(getResources());
        String rightText = getRightText(getResources());
        Drawable rightIcon = getRightIcon(getResources());
        if (titleBar == null || (title == null && rightText == null && rightIcon == null)) {
            return;
        }
        titleBar.setTitleBarListener(this);
        if (title != null) {
            titleBar.setTitleText(title);
        }
        if (rightText == null && rightIcon == null) {
            titleBar.hideRightCtv();
        } else {
            titleBar.setRightText(rightText);
            titleBar.setRightDrawable(rightIcon);
            titleBar.showRightCtv();
        }
    }

    /**
     * The page's views are found: the title bar follows the page.
     */
    protected void onViewsReady() {
        applyTitleBar();
    }

    /**
     * Before the page binds its data: no keyboard stays over it.
     */
    protected void prepareLayout() {
        hideKeyboard();
    }

    protected void setPageTitle(String title) {
        AppNavTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    protected void showLeftButton() {
        AppNavTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.showLeftCtv();
        }
    }

    protected void showLeftBadge() {
        AppNavTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftBadgeVisible(true);
        }
    }

    protected void hideLeftBadge() {
        AppNavTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftBadgeVisible(false);
        }
    }

    /**
     * Shows the right action, the page's share.
     */
    protected void showRightButton() {
        AppNavTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setRightText(R.string.share);
        }
    }

    // ---- progress and keyboard

    protected void showLoading() {
        showProgressDialog();
    }

    public void showProgressDialog() {
        showProgressDialog("");
    }

    public void showProgressDialog(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadDialog(message);
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadDialog();
        }
    }

    protected void hideKeyboard() {
        Activity activity = getActivity();
        if (activity != null && rootView != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }
}
