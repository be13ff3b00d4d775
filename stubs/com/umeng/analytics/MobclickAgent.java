package com.umeng.analytics;

import android.content.Context;

/**
 * STAND-IN for the Umeng analytics SDK, which is not served here: it records and sends nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
