/*
 * Requests the region list; it adds no form fields of its own.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.RegionInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;

public class RegionRequest extends ModelListRequest<RegionInfo> {

    public RegionRequest(ParseListModelListener<RegionInfo> listener) {
        super(ApiUrls.REGION_LIST, listener);
    }
}
