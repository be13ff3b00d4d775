/*
 * Page-change listener attached to the work-plan pager; all three callbacks are empty, so paging
 * between days changes no selection or price state.
 */
package in.kaka.student.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TeacherInfoFragment fragment;

    PageChangeListener(TeacherInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
