/*
 * Requests one page of fund records, identified only by the page index given at construction.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

public class FundRecordRequest extends ModelListRequest<FundRecordInfo> {

    private int pageIndex;
    public FundRecordRequest(int pageIndex, ParseListModelListener<FundRecordInfo> listener) {
        super(ApiUrls.FUND_RECORD_LIST, listener);
        this.pageIndex = pageIndex;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // The page index is sent as its decimal text, so page 2 goes out as "2". No other field is
        // added.
        params.put("pageIndex", String.valueOf(pageIndex));
        return params;
    }
}
