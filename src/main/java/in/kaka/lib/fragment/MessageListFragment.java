/*
 * Shows the message list in a recycler. First load, pull-to-refresh and load-more each go through
 * fetchMessages, which shows the loading state and queues a MessageListRequest for the base
 * class's current page index. A new intent reloads the list. Responses come back through
 * MessageListCallback, which hands the rows to the base list methods.
 */
package in.kaka.lib.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.BaseListFragment;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.MessageListRequest;
import in.kaka.lib.views.item.MessageItemView;
import in.kaka.lib.views.recycler.adapter.RecyclerAdapter;
import in.kaka.lib.views.list.cell.BaseCell;

public class MessageListFragment extends BaseListFragment<MessageInfo> {

    @Override
    protected RecyclerAdapter createAdapter() {
        return createItemAdapter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_list, container, false);
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        // The first load takes the same path as refresh, with more set to false.
        fetchMessages(false);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reload();
    }

    @Override
    protected void loadContent() {
        super.loadContent();
    }

    @Override
    public String getTitle(Resources res) {
        return res.getString(R.string.message);
    }

    /**
     * Rows use the message_list_item layout and MessageItemView over the base class's item list,
     * so the adapter shows whatever that list holds.
     */
    protected RecyclerAdapter<MessageInfo> createItemAdapter() {
        return new RecyclerAdapter<>(R.layout.message_list_item,
                MessageItemView.class,
                getItems());
    }

    @Override
    protected void bindItem(BaseCell<MessageInfo> viewHolder, View itemView, MessageInfo item, int position) {
    }

    @Override
    protected void onLoad() {
        // Load-more passes true, so its response is routed to onDataRefreshed.
        fetchMessages(true);
    }

    @Override
    protected void onRefresh() {
        // Refresh passes false, so its response is routed to onDataLoaded.
        fetchMessages(false);
    }

    /**
     * more becomes the callback's loadMore flag. True (load more) leads to onDataRefreshed; false
     * (first load or pull-to-refresh) leads to onDataLoaded. The page index is taken from the base
     * class at call time.
     */
    private void fetchMessages(boolean more) {
        showLoading();
        // Each request gets its own callback holding that request's flag, so overlapping
        // first-load and load-more responses each reach their own handler.
        RequestManager.add(new MessageListRequest(getPageIndex(), new MessageListCallback(this, MessageInfo.class, more)));
    }
}
