package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/*
 * STAND-IN for the WeChat SDK, a billing service that is not served here: a payment it is sent is
 * answered unpaid (only a test may make it answer paid), and the answer reaches the app through
 * its pay-result activity, as the real SDK's does.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
