/*
 * Requests the activity banner list. It adds parentId "3" to the form only when the application's
 * useParentBanners returns true; otherwise the map is sent empty.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class ActivityBannerRequest extends ModelListRequest<ActivityBannerInfo> {

    static final String TAG = ActivityBannerRequest.class.getSimpleName();

    public ActivityBannerRequest(ParseListModelListener<ActivityBannerInfo> listener) {
        super(ApiUrls.ACTIVITY_BANNER, listener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A new map is built on each call, so nothing carries over between requests.
        RequestParams params = RequestParams.newInstance();
        if(BaseApplication.getInstance().useParentBanners()) {
            params.put("parentId", "3");
        }
        return params;
    }
}
