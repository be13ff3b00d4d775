/*
 * Builds a list page of trade orders for one status; the status rides in the fragment's arguments
 * and is read each time a page loads. Each list stays registered on the default EventBus from
 * onCreate to onDestroy and reloads on refresh events of type 3. Loading starts only for a
 * signed-in user, and a tapped order opens the pay screen with the order and its status title.
 */
package in.kaka.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import in.kaka.lib.data.UserSession;
import in.kaka.lib.event.RefreshEvent;
import in.kaka.lib.fragments.base.BaseListFragment;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.views.list.cell.BaseCell;
import in.kaka.lib.views.recycler.adapter.RecyclerAdapter;
import in.kaka.student.R;
import in.kaka.student.activities.PayOrderActivity;
import in.kaka.student.models.TradeOrderInfo;
import in.kaka.student.views.cell.TradeOrderCell;

/**
 * Makes the orders page's list of one order status.
 */
public class OrderFragmentFactory {

    public static Fragment createFragment(int status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, which are restored with the fragment, rather than in a field.
        args.putInt("extra_status", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The user's orders of one status, page by page; they load again when the orders change. A
     * tapped order opens for payment or as its detail.
     */
    public static class OrderListFragment extends BaseListFragment<TradeOrderInfo> {

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.message_list, container, false);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered in onCreate and removed in onDestroy, so events arrive even while the
            // view is gone.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        public void onEventMainThread(RefreshEvent event) {
            // Other event types are ignored, as are events with no view to refresh.
            if (event.getType() == 3 && getView() != null) {
                refreshList();
            }
        }

        @Override
        protected RecyclerAdapter<TradeOrderInfo> createAdapter() {
            return new RecyclerAdapter<>(R.layout.trade_order_item, TradeOrderCell.class, getItems());
        }

        /**
         * A signed-out user has no orders to load.
         */
        @Override
        protected void onFirstLoad() {
            // Signed out, loading ends at once with nothing loaded.
            if (UserSession.isLoggedIn()) {
                showLoading();
                refreshList();
            } else {
                finishLoading();
            }
        }

        @Override
        protected void onLoad() {
            RequestParams params = RequestParams.newInstance();
            // Each page request carries this list's status.
            params.put("status", getArguments().getInt("extra_status"));
            loadPage(ApiUrls.TRADE_ORDER_LIST, TradeOrderInfo.class, params);
        }

        @Override
        protected void onItemClick(BaseCell<TradeOrderInfo> holder, View view, TradeOrderInfo item, int position) {
            // The order itself and its status title travel to the pay screen as extras.
            startActivity(new Intent(getActivity(), PayOrderActivity.class).putExtra("extra_tradeOrder", item)
                    .putExtra("extra_title", TradeOrderInfo.getStatusTitle(item.getStatus())));
        }
    }
}
