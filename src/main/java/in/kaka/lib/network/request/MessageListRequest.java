/*
 * Requests one page of messages; the only form field is the page index.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;

import java.util.HashMap;
import java.util.Map;

public class MessageListRequest extends ModelListRequest<MessageInfo> {

    static final String TAG = MessageListRequest.class.getSimpleName();

    private int pageIndex;

    public MessageListRequest(int pageIndex, ParseListModelListener<MessageInfo> listener) {
        super(ApiUrls.MESSAGE_LIST, listener);
        this.pageIndex = pageIndex;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A plain HashMap is used here; the index is turned to text first, so page 0 is sent as
        // "0".
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex",String.valueOf(pageIndex));
        return params;
    }
}
