/*
 * Three buttons from its layout control the WebView given to setWebView: back, forward and reload.
 * The buttons' enabled states are set from outside, either directly or through
 * updateNavigationState, which reads the web view's history. A click does not refresh these
 * states, so the owner has to call updateNavigationState after navigation.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import in.kaka.lib.R;

/**
 * Back, forward and reload for a web page; back and forward are enabled as the page's history
 * allows.
 */
public class WebNavigationBar extends LinearLayout implements View.OnClickListener {

    private final View backView;
    private final View forwardView;
    private final View reloadView;
    /**
     * This is null until setWebView is called. Until then, clicks and updateNavigationState do
     * nothing.
     */
    private WebView webView;

    public WebNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.web_navigation_bar, this, true);
        backView = findViewById(R.id.navBack);
        forwardView = findViewById(R.id.navForward);
        reloadView = findViewById(R.id.navReload);
        backView.setOnClickListener(this);
        forwardView.setOnClickListener(this);
        reloadView.setOnClickListener(this);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setCanGoBack(boolean canGoBack) {
        backView.setEnabled(canGoBack);
    }

    public void setCanGoForward(boolean canGoForward) {
        forwardView.setEnabled(canGoForward);
    }

    public void updateNavigationState() {
        if (webView != null) {
            setCanGoBack(webView.canGoBack());
            setCanGoForward(webView.canGoForward());
        }
    }

    @Override
    public void onClick(View v) {
        if (webView == null) {
            return;
        }
        // canGoBack and canGoForward are checked again at click time. A button left enabled with a
        // stale state then does nothing at the ends of the history.
        if (v == backView && webView.canGoBack()) {
            webView.goBack();
        } else if (v == forwardView && webView.canGoForward()) {
            webView.goForward();
        } else if (v == reloadView) {
            webView.reload();
        }
    }
}
