package in.kaka.lib.fragments.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelListRequest;
import in.kaka.lib.views.list.cell.BaseCell;
import in.kaka.lib.views.recycler.adapter.RecyclerAdapter;
import in.kaka.lib.views.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page that lists items in a RecyclerView (R.id.recyclerView), page by page: reaching the end
 * loads the next; a refreshable list loads its first page by itself and again when pulled down
 * (R.id.refreshLayout). A MultiStateView (R.id.multiStateView, when there is one) shows loading, error with retry,
 * empty with the empty text, and the list.
 */
public abstract class BaseListFragment<T extends BaseInfo> extends BaseFragment {

    public static final int PAGE_SIZE = 10;

    private final List<T> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private RecyclerAdapter<T> adapter;
    private String emptyText;
    /** The page the next request asks for, from 1. */
    private int pageIndex = 1;
    private boolean lastPage;
    private boolean loading;

    protected abstract RecyclerAdapter<T> createAdapter();

    @Override
    protected void initViews() {
        super.initViews();
        initListView();
    }

    /**
     * Sets the list up once; later calls change nothing.
     */
    protected void initListView() {
        if (adapter != null) {
            return;
        }
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        stateView = (MultiStateView) findView(R.id.multiStateView);
        adapter = createAdapter();
        adapter.setOwner(this);
        setupLayout();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        if (refreshLayout != null) {
            refreshLayout.setEnabled(isRefreshable());
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pullRefresh();
                }
            });
        }
        if (stateView != null) {
            View.OnClickListener retry = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetry();
                }
            };
            if (stateView.getView(MultiStateView.ViewState.EMPTY) == null) {
                stateView.setViewForState(R.layout.load_empty_view, MultiStateView.ViewState.EMPTY);
            }
            if (stateView.getView(MultiStateView.ViewState.ERROR) == null) {
                stateView.setViewForState(R.layout.load_error_view, MultiStateView.ViewState.ERROR);
            }
            if (stateView.getView(MultiStateView.ViewState.LOADING) == null) {
                stateView.setViewForState(R.layout.loading, MultiStateView.ViewState.LOADING);
            }
            stateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.retry).setOnClickListener(retry);
            stateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(retry);
        }
    }

    /**
     * The first page of a refreshable list loads by itself, as a pull down loads it.
     */
    @Override
    protected void initData() {
        super.initData();
        onFirstLoad();
        if (isRefreshable()) {
            pullRefresh();
        }
    }

    private void resetPaging() {
        pageIndex = 1;
        lastPage = false;
    }

    private void pullRefresh() {
        resetPaging();
        loading = true;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    /**
     * The page is shown for the first time.
     */
    protected void onFirstLoad() {
    }

    protected void setupLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    // ---- loading

    /**
     * Loads the first page again.
     */
    public void refreshList() {
        resetPaging();
        loading = true;
        onLoad();
    }

    /**
     * Loads the first page again, as a new intent asks.
     */
    protected void reload() {
        resetPaging();
        loadContent();
    }

    protected void loadContent() {
        onRefresh();
    }

    private void loadMore() {
        if (!loading && isPagingEnabled() && isLoadMoreEnabled()) {
            loading = true;
            onLoad();
        }
    }

    /**
     * Pulled down: the first page again.
     */
    protected void onRefresh() {
    }

    /**
     * Loads the page at getPageIndex(): the first after refreshList, the next at the end.
     */
    protected void onLoad() {
    }

    /**
     * The error state's retry: the first page again.
     */
    protected void onRetry() {
        showLoading();
        refreshList();
    }

    protected boolean isRefreshable() {
        return false;
    }

    protected boolean isPagingEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return !lastPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * A page arrived: the first page, or every load of a list without paging, takes the place of
     * the items; a later page is added to them. A page shorter than PAGE_SIZE is the last.
     */
    public void onDataLoaded(List<T> data) {
        if (pageIndex == 1 || !isPagingEnabled()) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        lastPage = data == null || data.size() < PAGE_SIZE;
        pageIndex++;
        notifyItemsChanged();
        finishLoading();
    }

    /**
     * A page arrived, under the other name a list's callback gives it.
     */
    public void onDataRefreshed(List<T> data) {
        onDataLoaded(data);
    }

    /**
     * Hands the pages a request brings to onDataLoaded; a failure shows the load error.
     */
    protected ParseListModelListener<T> pageListener(Class<T> type) {
        return new ParseListModelListener<T>(type) {
            @Override
            public void onListSuccess(List<T> result, int totalCount, int pageCount) {
                onDataLoaded(result);
            }

            @Override
            public void handleInfo(BaseInfo info) {
                super.handleInfo(info);
                showLoadError();
            }
        };
    }

    /**
     * Asks the path for the page at getPageIndex(), with the given parameters.
     */
    protected void loadPage(String path, Class<T> type, final RequestParams params) {
        params.put("pageIndex", getPageIndex());
        RequestManager.add(new ModelListRequest<T>(path, pageListener(type)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }

    /**
     * The first page arrived again.
     */
    public void onDataReloaded(List<T> data) {
        pageIndex = 1;
        onDataLoaded(data);
    }

    public List<T> getItems() {
        return items;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void notifyItemsChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the list's adapter after a cell shows its item.
     */
    protected void bindItem(BaseCell<T> cell, View itemView, T item, int position) {
    }

    public void dispatchBind(BaseCell<T> cell, T item, int position) {
        bindItem(cell, cell.itemView, item, position);
    }

    public void dispatchItemClick(BaseCell<T> cell, T item, int position) {
        onItemClick(cell, cell.itemView, item, position);
    }

    protected void onItemClick(BaseCell<T> holder, View view, T item, int position) {
    }

    // ---- states

    protected void setEmptyText(String text) {
        emptyText = text;
    }

    @Override
    protected void showLoading() {
        if (stateView != null && items.isEmpty()) {
            stateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    /**
     * Loading ended: the list, or the empty state with the empty text.
     */
    public void finishLoading() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (stateView != null) {
            if (items.isEmpty()) {
                View empty = stateView.getView(MultiStateView.ViewState.EMPTY);
                if (emptyText != null) {
                    ((TextView) empty.findViewById(R.id.emptyText)).setText(emptyText);
                }
                stateView.setViewState(MultiStateView.ViewState.EMPTY);
            } else {
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        }
    }

    public void showLoadError() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (stateView != null && items.isEmpty()) {
            stateView.setViewState(MultiStateView.ViewState.ERROR);
        }
    }
}
