package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

/**
 * STAND-IN for the Umeng share SDK, which is not served here: it hands the content to Android's
 * own share.
 */
public class UMSocialService {

    private final String title;
    private final String text;

    public UMSocialService(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public void openShare(Activity activity, boolean forceLogin) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
