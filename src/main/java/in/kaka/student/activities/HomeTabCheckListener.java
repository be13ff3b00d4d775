/*
 * Keeps the home pager in step with the tab radio group: each newly checked button id is mapped to
 * a page index, and that page is shown.
 */
package in.kaka.student.activities;

import android.widget.RadioGroup;

class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener{
	final HomeActivity activity;

	HomeTabCheckListener(HomeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, final int checkedId) {
		final int pageIndex=activity.pageIndexOf(checkedId);
		activity.viewPager.setCurrentItem(pageIndex);
	}
}
