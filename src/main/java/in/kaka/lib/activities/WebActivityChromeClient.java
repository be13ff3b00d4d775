/*
 * Handles browser-side callbacks for a WebActivity. A page's title is used for the header only
 * when the activity has no fixed title. Geolocation requests are put to the user in a dialog whose
 * answer goes back to WebView. JavaScript alerts are shown as a KKDialogFragment rather than the
 * WebView's own box.
 */
package in.kaka.lib.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import in.kaka.lib.fragments.dialog.KKDialogFragment;

class WebActivityChromeClient extends WebChromeClient {

    final WebActivity activity;

    WebActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Only delegates to the default handling; progress is not shown here.
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // A non-empty activity.title always wins. For example, with title "" and page title "Home"
        // the header becomes "Home", while an empty page title leaves the header as it is.
        if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
            activity.setHeaderTitle(title);
        }
        super.onReceivedTitle(webView, title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The answer is sent through the callback whichever way the user leaves: OK grants, and
        // Cancel or dismissing the dialog denies. The third argument false means the choice is not
        // retained, so later requests from the same origin prompt again.
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("允许访问位置信息？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // jsResult.confirm() runs right away, so the page's script goes on without waiting for the
        // user to close the dialog. Returning true stops WebView from showing its own alert.
        KKDialogFragment.newInstance(message).show(activity.getSupportFragmentManager(), "KKDialogFragment");
        jsResult.confirm();
        return true;
    }

}
