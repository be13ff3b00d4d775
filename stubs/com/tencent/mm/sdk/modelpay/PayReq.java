package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/*
 * STAND-IN for the WeChat SDK, a billing service that is not served here: a payment it is sent is
 * answered unpaid (only a test may make it answer paid), and the answer reaches the app through
 * its pay-result activity, as the real SDK's does.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
