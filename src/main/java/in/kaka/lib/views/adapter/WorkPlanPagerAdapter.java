/*
 * Supplies a fixed seven pages, one per coming day. Each page's fragment is made from that day's
 * date value and the coach id given to the constructor, and its title is the matching day label.
 */
package in.kaka.lib.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.kaka.lib.fragment.WorkPlanFragment;
import in.kaka.lib.util.WorkDateUtils;

import java.util.List;

/**
 * A coach's plans, a page a day for the coming week, each titled with its day.
 */
public class WorkPlanPagerAdapter extends FragmentPagerAdapter {

    private static final int DAYS = 7;

    private final int teacherId;
    /**
     * Both lists are built once, when the adapter is made, so the pages keep the days of that
     * moment. Page i reads entry i of each list, so each list needs at least DAYS entries.
     */
    private final List<String> dates = WorkDateUtils.getDateValues(DAYS);
    private final List<String> labels = WorkDateUtils.getDateLabels(DAYS);

    public WorkPlanPagerAdapter(FragmentManager fm, int teacherId) {
        super(fm);
        this.teacherId = teacherId;
    }

    @Override
    public Fragment getItem(int position) {
        return WorkPlanFragment.newInstance(dates.get(position), teacherId);
    }

    @Override
    public int getCount() {
        return DAYS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labels.get(position);
    }
}
