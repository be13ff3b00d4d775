/*
 * Turns a list-shaped JSON answer into typed items plus paging counts. Non-error answers go to
 * onListSuccess; null and error answers go to the parent ParseModelListener's handling.
 */
package in.kaka.lib.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import in.kaka.lib.models.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a list answer: the items under "data", with the paging fields "totalCount" and
 * "pageCount". Errors take ParseModelListener's path.
 */
public abstract class ParseListModelListener<T extends BaseInfo> extends ParseModelListener<T> {

    public ParseListModelListener(Class<T> tClass) {
        super(tClass);
    }

    @Override
    public void onResponse(JSONObject response) {
        // Errors and null answers take the single-item path, so error handling stays in one place.
        if (response == null || isErrorResponse(response)) {
            super.onResponse(response);
            return;
        }
        JSONArray data = response.getJSONArray("data");
        // A missing "data" array becomes an empty list rather than null; absent paging fields read
        // as 0.
        List<T> list = data == null ? new ArrayList<T>() : data.toJavaList(modelClass);
        onListSuccess(list, response.getIntValue("totalCount"), response.getIntValue("pageCount"));
    }

    /**
     * Left empty; results of this class arrive through onListSuccess.
     */
    @Override
    public void onSuccess(T result) {
    }

    public abstract void onListSuccess(List<T> result, int totalCount, int pageCount);
}
