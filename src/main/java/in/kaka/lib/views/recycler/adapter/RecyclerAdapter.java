/*
 * Adapts a list of items to a RecyclerView, using one row layout and one cell class. Each row is
 * inflated from layoutId and wrapped in a cell made by reflection. On bind, the item goes to the
 * cell first. When an owner fragment is set, the owner is then told of the bind, and a tap on a
 * clickable cell's row goes to the owner's item-click handler.
 */
package in.kaka.lib.views.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.fragments.base.BaseListFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.views.list.cell.BaseCell;

import java.util.List;

/**
 * Shows a list's items, each in a row inflated from one layout and bound by a cell of the given
 * class (made through its constructor taking the row's view).
 */
public class RecyclerAdapter<T extends BaseInfo> extends RecyclerView.Adapter<BaseCell<T>> {

    private final int layoutId;
    private final Class<? extends BaseCell<T>> cellClass;
    private final List<T> items;
    private BaseListFragment<T> owner;

    public RecyclerAdapter(int layoutId, Class<? extends BaseCell<T>> cellClass, List<T> items) {
        this.layoutId = layoutId;
        this.cellClass = cellClass;
        this.items = items;
    }

    public void setOwner(BaseListFragment<T> owner) {
        this.owner = owner;
    }

    @Override
    public BaseCell<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        try {
            // getConstructor finds only public constructors, so the cell class needs a public one
            // with a single View parameter. Any reflection failure is rethrown as
            // IllegalStateException naming the class.
            return cellClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("A cell needs a public constructor taking its view: " + cellClass, e);
        }
    }

    @Override
    public void onBindViewHolder(final BaseCell<T> cell, final int position) {
        final T item = items.get(position);
        cell.bind(item);
        // Without an owner, rows are only bound: there is no bind callback and no click listener.
        if (owner != null) {
            owner.dispatchBind(cell, item, position);
            if (cell.isItemClickable()) {
                // The listener captures the item and position of this bind. A later bind of the
                // same cell sets a new listener that replaces it.
                cell.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        owner.dispatchItemClick(cell, item, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
