/*
 * Sends a single piece of text to the content endpoint and parses the reply as CommonInfo.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class ContentRequest extends ModelRequest<CommonInfo> {

    private String content;

    public ContentRequest(String content, ParseModelListener<CommonInfo> listener) {
        super(ApiUrls.CONTENT, listener);
        this.content = content;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The stored text goes out unchanged as the only form field, "content".
        RequestParams params = RequestParams.newInstance();
        params.put("content", content);
        return params;
    }


}
