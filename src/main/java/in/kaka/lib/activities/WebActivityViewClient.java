/*
 * Ties WebView page-load events to WebActivity's UI. Each URL offered for override is recorded in
 * visitedUrls and may be claimed by the activity. The progress view is visible from page start to
 * page finish. The navigation bar is attached to the activity's WebView at start and refreshed at
 * finish.
 */
package in.kaka.lib.activities;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebActivityViewClient extends WebViewClient {

    final WebActivity activity;

    WebActivityViewClient(WebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The URL is recorded before the activity decides, so visitedUrls also holds URLs that end
        // up handled by the activity, and empty ones.
        this.activity.visitedUrls.add(url);
        // Returning true means WebView does not load the URL itself. An empty URL is always left
        // to WebView, and handleUrl is not called for it.
        return !TextUtils.isEmpty(url) && this.activity.handleUrl(url);
    }

    
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.activity.progressView.setVisibility(View.VISIBLE);
        this.activity.navigationBar.setVisibility(this.activity.showNavigationBar ? View.VISIBLE : View.GONE);
        this.activity.navigationBar.setCanGoBack(true);
        this.activity.navigationBar.setCanGoForward(true);
        this.activity.navigationBar.setWebView(this.activity.webView);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.navigationBar.updateNavigationState();
    }
}
