package in.kaka.lib.views.list.cell;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * One row of a list: it holds the row's view and shows one item in it.
 */
public abstract class BaseCell<T> extends RecyclerView.ViewHolder {

    private T item;

    public BaseCell(View itemView) {
        super(itemView);
    }

    public void bind(T item) {
        this.item = item;
        onBindData(getContext(), item);
    }

    protected abstract void onBindData(Context context, T item);

    public View getItemView() {
        return itemView;
    }

    public T getItem() {
        return item;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    /**
     * Whether a tap on the row reaches the list's onItemClick.
     */
    public boolean isItemClickable() {
        return true;
    }
}
