package com.tencent.mm.sdk.modelbase;

/*
 * STAND-IN for the WeChat SDK, a billing service that is not served here: a payment it is sent is
 * answered unpaid (only a test may make it answer paid), and the answer reaches the app through
 * its pay-result activity, as the real SDK's does.
 */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
    }

    public int errCode;
}
