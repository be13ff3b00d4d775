/*
 * Horizontal tab strip built on a radio group. Titles come either from setUp or from a pager
 * adapter's page titles, and refreshTabs rebuilds one inflated button per title with thin dividers
 * between them. Each button stores its index as a tag and uses TabClickListener, which notifies
 * the tab listener and moves the pager. TabPageChangeListener works the other way, checking the
 * button for the page the pager selects. tabButtons holds only buttons, not dividers, so its
 * indexes match page positions.
 */
package in.kaka.student.views.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.orhanobut.logger.Logger;

import in.kaka.lib.util.ToastUtils;
import in.kaka.student.R;

import java.util.ArrayList;
import java.util.List;

public class TabGroupLayout extends LinearLayout {
    private RadioGroup tabRadioGroup;
    private List<CharSequence> tabTitles = null;
    private boolean showDividers = true;
    /**
     * Package-private so the listener classes in this package can read these fields directly.
     */
    OnTabCellClickListener onTabCellClickListener;
    ViewPager viewPager;

    /**
     * Cleared and refilled in title order on every refresh.
     */
    List<CompoundButton> tabButtons = new ArrayList<>();

    public TabGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radio group is added here as this layout's child; refreshTabs fills it later.
        initViews();
    }

    public TabGroupLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initViews() {
        tabRadioGroup = new RadioGroup(getContext());
        tabRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        tabRadioGroup.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabRadioGroup.setLayoutParams(params);
        addView(tabRadioGroup);
        Logger.d("initViews ");
    }

    public void setOnTabCellClickListener(OnTabCellClickListener tabCellClickListener) {
        this.onTabCellClickListener = tabCellClickListener;
    }

    public void setUp(List<CharSequence> titles) {
        tabTitles = titles;
        refreshTabs();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // The adapter is required because the titles are read from it. Later adapter changes show
        // only after this is called again.
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("The adapter of ViewPager cannot be null");
        }

        // Titles are copied into a new list at call time, one per adapter page.
        this.tabTitles = new ArrayList<>(viewPager.getAdapter().getCount());

        for (int i = 0; i < viewPager.getAdapter().getCount(); i++ ) {
            tabTitles.add(viewPager.getAdapter().getPageTitle(i));
        }

        this.viewPager = viewPager;
        // Each call adds another page listener, so calling it twice on the same pager registers
        // two.
        this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        refreshTabs();
    }

    private void refreshTabs() {
        // Removing views and clearing the list first keeps the buttons and tabButtons matched to
        // the current titles.
        tabRadioGroup.removeAllViews();
        tabButtons.clear();
        // Null titles hide the whole layout; a list, even an empty one, shows it.
        if (tabTitles == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        CompoundButton tabBtn;
        int N = tabTitles.size();
        Logger.d(" N = %d ", N);

        for (int idx = 0 ; idx < tabTitles.size(); idx++) {
            tabBtn = createTabButton(idx, tabTitles.get(idx));
            tabRadioGroup.addView(tabBtn);
            tabButtons.add(tabBtn);

            // The first tab starts checked after every rebuild.
            if (idx == 0) {
                tabBtn.setChecked(true);
            }

            // Dividers go only between tabs, so three titles yield two dividers, each 2 px wide
            // with 5 dp top and bottom margins.
            if (showDividers && idx < N - 1) {
                View dividerView = new View(getContext());
                dividerView.setBackgroundColor(getResources().getColor(R.color.divide_color));
                RadioGroup.LayoutParams layoutParams =
                        new RadioGroup.LayoutParams(2,
                                RadioGroup.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = ToastUtils.dpToPx(getContext(), 5);
                layoutParams.bottomMargin = ToastUtils.dpToPx(getContext(), 5);
                tabRadioGroup.addView(dividerView, layoutParams);
            }
        }
    }

    private CompoundButton createTabButton(int index, CharSequence title) {
        CompoundButton tabButton = (CompoundButton) LayoutInflater.from(getContext())
                .inflate(R.layout.tab_cell_item, tabRadioGroup, false);
        tabButton.setText(title);
        // TabClickListener reads this index tag back as the position.
        tabButton.setTag(index);
        tabButton.setOnClickListener(new TabClickListener(this));
        return tabButton;
    }

    public interface OnTabCellClickListener {
        void onTabCellClick(TabGroupLayout tabGroupLayout, int position);
    }
}
