/*
 * Forwards each ViewPager page selection to the teacher detail fragment, so its photo index text
 * follows the visible page.
 */
package in.kaka.lib.fragment;

import android.support.v4.view.ViewPager;

class PageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
    final TeacherDetailFragment fragment;
    PageSelectedListener(TeacherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updatePageIndicator(position);
    }

}
