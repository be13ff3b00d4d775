package in.kaka.lib.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.views.widget.WebNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a web page (extra_url) under the title extra_title, or the page's own title. A page hands
 * a result back to the screen that opened it through a link to kaka://result?key=value...: the
 * screen closes with RESULT_OK and the link's parameters as extras (a key ending in _fee as a
 * number).
 */
public class WebActivity extends BaseActivity {

    public static final String RESULT_SCHEME = "kaka";

    WebView webView;
    View progressView;
    WebNavigationBar navigationBar;
    String title;
    boolean showNavigationBar;
    final List<String> visitedUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_main);
        title = getIntent().getStringExtra("extra_title");
        showNavigationBar = getIntent().getBooleanExtra("extra_show_navigation", false);
        if (!TextUtils.isEmpty(title)) {
            setHeaderTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebActivityViewClient(this));
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        String url = getIntent().getStringExtra("extra_url");
        visitedUrls.add(url);
        webView.loadUrl(url);
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.webView);
        progressView = findViewById(R.id.progressView);
        navigationBar = (WebNavigationBar) findViewById(R.id.navigationBar);
    }

    /**
     * True when the link was taken here: a result link closes the screen with its result.
     */
    boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!RESULT_SCHEME.equals(uri.getScheme())) {
            return false;
        }
        Intent data = new Intent();
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (key.endsWith("_fee")) {
                data.putExtra(key, Double.parseDouble(value));
            } else {
                data.putExtra(key, value);
            }
        }
        setResult(RESULT_OK, data);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
