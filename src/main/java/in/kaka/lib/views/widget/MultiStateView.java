package in.kaka.lib.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows one of its states at a time: the content (its child views from the layout), loading, an
 * error or an empty page, each from a layout set for it.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, ERROR, EMPTY
    }

    private final Map<ViewState, View> stateViews = new EnumMap<>(ViewState.class);
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view of a state; null for a state without one. The content is the view from the layout.
     */
    public View getView(ViewState state) {
        if (state == ViewState.CONTENT && !stateViews.containsKey(state) && getChildCount() > 0) {
            stateViews.put(state, getChildAt(0));
        }
        return stateViews.get(state);
    }

    public void setViewForState(int layoutId, ViewState state) {
        getView(ViewState.CONTENT);
        View old = stateViews.get(state);
        if (old != null) {
            removeView(old);
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        stateViews.put(state, view);
        addView(view);
        setViewState(viewState);
    }

    public void setViewState(ViewState state) {
        getView(ViewState.CONTENT);
        viewState = state;
        for (Map.Entry<ViewState, View> entry : stateViews.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == state ? VISIBLE : GONE);
        }
    }
}
