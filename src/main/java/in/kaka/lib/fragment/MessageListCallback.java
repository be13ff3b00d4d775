/*
 * Routes a message-list page response back to MessageListFragment and picks the fragment method by
 * the loadMore flag fixed at construction. On an error info it runs the base handling and then
 * ends the fragment's loading state.
 */
package in.kaka.lib.fragment;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

class MessageListCallback extends ParseListModelListener<MessageInfo> {
    final MessageListFragment fragment;
    final boolean loadMore;

    MessageListCallback(MessageListFragment fragment, Class<MessageInfo> dataCls, boolean loadMore) {
        super(dataCls);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onListSuccess(List<MessageInfo> data, int total, int totalPages) {
        if (loadMore) {
            fragment.onDataRefreshed(data);
        } else {
            fragment.onDataLoaded(data);
        }
    }

    @Override
    public void handleInfo(BaseInfo data) {
        super.handleInfo(data);

        fragment.finishLoading();
    }
}
