/*
 * Handles a tab button click: the tab index read from the view tag goes to the group's click
 * listener and moves any attached pager with animation.
 */
package in.kaka.student.views.widget;

import android.view.View;

import in.kaka.lib.util.NumberUtils;

class TabClickListener implements View.OnClickListener {
    final TabGroupLayout tabGroup;

    TabClickListener(TabGroupLayout tabGroup) {
        this.tabGroup = tabGroup;
    }

    @Override
    public void onClick(View v) {
        int position = NumberUtils.toInt(v.getTag());
        // The click listener is skipped for -1, but the pager still receives that position.
        if (position != -1 && tabGroup.onTabCellClickListener != null) {
            tabGroup.onTabCellClickListener.onTabCellClick(tabGroup, position);
        }

        if (tabGroup.viewPager != null) {
            tabGroup.viewPager.setCurrentItem(position, true);
        }
    }
}
