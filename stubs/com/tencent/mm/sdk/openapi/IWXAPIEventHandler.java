package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/*
 * STAND-IN for the WeChat SDK, a billing service that is not served here: a payment it is sent is
 * answered unpaid (only a test may make it answer paid), and the answer reaches the app through
 * its pay-result activity, as the real SDK's does.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
