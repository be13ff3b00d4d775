/*
 * Requests app info, passing the caller's listener wrapped in an AppInfoListener built with
 * AppInfo.class.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.AppInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;

public class AppInfoRequest extends ModelRequest<AppInfo>{

    public AppInfoRequest(ParseModelListener<AppInfo> listener) {
        super(ApiUrls.APP_INFO, new AppInfoListener(AppInfo.class, listener));
    }
}
