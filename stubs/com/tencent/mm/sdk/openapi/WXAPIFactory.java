package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/*
 * STAND-IN for the WeChat SDK, a billing service that is not served here: a payment it is sent is
 * answered unpaid (only a test may make it answer paid), and the answer reaches the app through
 * its pay-result activity, as the real SDK's does.
 */
public class WXAPIFactory {

    private static boolean answerPaid;
    /** The answer to the payment sent, kept here until its pay-result activity takes it. */
    private static Integer dueAnswer;

    /** For tests only: whether the next payment is answered paid. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                dueAnswer = answerPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
                answerPaid = false;
                Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // the answer is the stand-in's own, never the intent's; with none due there is none
                if (dueAnswer == null) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = dueAnswer;
                dueAnswer = null;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
