/*
 * Base activity for screens whose layout has a MultiStateView with id multiStateView, switching it
 * between loading, content, error and empty states. findViews fills in the default layout for any
 * state the screen's layout leaves unset, and attaches the retry listeners to the empty and error
 * defaults. Every state change is skipped when the layout has no such view.
 */
package in.kaka.lib.activities.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.views.widget.MultiStateView;

/**
 * 显示加载，加载错误状态基类
 *
 */
public class BaseLoadStateActivity extends BaseActivity {


    private MultiStateView stateView;

    /**
     * A subclass that overrides findViews must call super, or the state views are never set up and
     * every state change does nothing.
     */
    @Override
    protected void findViews() {
        initStateViews();
    }


    private void initStateViews() {
        stateView = (MultiStateView) findViewById(R.id.multiStateView);
        if (stateView != null) {
            //这里可以做状态页面的初始化
            if (stateView.getView(MultiStateView.ViewState.EMPTY) == null) {
                //这里初始化自己的缺省页面，如果没有的话，就用框架的缺省页面
                stateView.setViewForState(R.layout.load_empty_view, MultiStateView.ViewState.EMPTY);
                // The default layouts must contain R.id.retry. A screen's own empty or error view
                // gets no listener from this code.
                stateView.getView(MultiStateView.ViewState.EMPTY)
                        .findViewById(R.id.retry)
                        .setOnClickListener(new EmptyRetryClickListener(this));
            }
            if (stateView.getView(MultiStateView.ViewState.ERROR) == null) {
                //这里初始化自己的缺省页面，如果没有的话，就用框架的缺省页面
                stateView.setViewForState(R.layout.load_error_view, MultiStateView.ViewState.ERROR);
                stateView.getView(MultiStateView.ViewState.ERROR)
                        .findViewById(R.id.retry)
                        .setOnClickListener(new ErrorRetryClickListener(this));
            }
            if (stateView.getView(MultiStateView.ViewState.LOADING) == null) {
                //这里初始化自己的缺省页面，如果没有的话，就用框架的缺省页面
                stateView.setViewForState(R.layout.loading, MultiStateView.ViewState.LOADING);
            }

        }
    }


    protected void showLoading() {
        showLoadingMessage("");
    }

    protected void showLoadingMessage(String message) {
        if (stateView != null) {
            // Only the first TextView that is a direct child of the loading view gets the message;
            // nested views are not searched. An empty message keeps the existing text.
            if (!TextUtils.isEmpty(message)) {
                ViewGroup loadingView = (ViewGroup) stateView.getView(MultiStateView.ViewState.LOADING);
                for (int i = 0; i < loadingView.getChildCount(); i++) {
                    View view = loadingView.getChildAt(i);
                    if (view instanceof TextView) {
                        ((TextView) view).setText(message);
                        break;
                    }
                }
            }
            setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    public void showContent() {
        setViewState(MultiStateView.ViewState.CONTENT);
    }

    public void showError() {
        // Unlike showContent, showing the error also closes any loading dialog.
        dismissLoadDialog();
        setViewState(MultiStateView.ViewState.ERROR);
    }

    private void setViewState(MultiStateView.ViewState state) {
        if (stateView != null) {
            stateView.setViewState(state);
        }
    }

    protected void setStateEnabled(boolean enabled) {
    }


}
