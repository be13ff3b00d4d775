package in.kaka.lib.util;

import android.text.TextUtils;

import com.umeng.socialize.controller.UMSocialService;

import in.kaka.lib.models.ShareContentInfo;

public class ShareUtils {

    /**
     * A share of the title, the text and the link, each where given.
     */
    public static UMSocialService createShareService(ShareContentInfo info) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{info.getTitle(), info.getContent(), info.getLink()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return new UMSocialService(info.getTitle(), text.toString());
    }
}
