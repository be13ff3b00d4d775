/*
 * A vertical layout with two children built in code. The first is a row of equal-width tab labels;
 * below it is a frame that shows at most one tab's view. setTabs rebuilds the labels and keeps the
 * list of views, so tab i opens views[i]. openTab holds the open tab, with -1 meaning none. A tap
 * on the open tab closes it, and a tap on another tab replaces the frame's content.
 */
package in.kaka.lib.views.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs; a tap opens the tab's view below the row, a second tap or closePopup closes it.
 */
public class ExpandTabView extends LinearLayout {

    private final LinearLayout tabRow;
    private final FrameLayout popup;
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * This is the list passed to setTabs, not a copy. It is indexed by tab position, so it needs a
     * view at every index a tab can open.
     */
    private List<View> views = new ArrayList<>();
    private int openTab = -1;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        popup = new FrameLayout(context);
        popup.setVisibility(GONE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(popup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabs(List<String> titles, List<View> views) {
        this.views = views;
        tabRow.removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // The padding values are raw pixels, not scaled for screen density.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openTab == position) {
                        closePopup();
                    } else {
                        openPopup(position);
                    }
                }
            });
            tabs.add(tab);
            // A width of 0 with weight 1 splits the row evenly between the tabs.
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void openPopup(int position) {
        // A view can have only one parent, so the previous tab's view is removed before the new
        // one is added.
        popup.removeAllViews();
        popup.addView(views.get(position));
        popup.setVisibility(VISIBLE);
        openTab = position;
    }

    /**
     * position must be below the number of titles passed to the last setTabs call.
     */
    public void setTabTitle(String title, int position) {
        tabs.get(position).setText(title);
    }

    public boolean isPopupShowing() {
        return openTab != -1;
    }

    public void closePopup() {
        popup.removeAllViews();
        // Removing the view detaches it, so it can be added again the next time its tab opens.
        popup.setVisibility(GONE);
        openTab = -1;
    }
}
