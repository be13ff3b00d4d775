/*
 * Keeps the tab strip in step with a pager by checking the button at the selected page position;
 * scroll callbacks are ignored.
 */
package in.kaka.student.views.widget;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabGroupLayout tabGroup;

    TabPageChangeListener(TabGroupLayout tabGroup) {
        this.tabGroup = tabGroup;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions beyond the current buttons are skipped, for example when the adapter has more
        // pages than the tabs built earlier.
        if (position < tabGroup.tabButtons.size()) {
            tabGroup.tabButtons.get(position).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
