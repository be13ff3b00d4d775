/*
 * Pages order fragments by status: each tab position is looked up in a fixed status array, so the
 * tabs show status 1, then 0, 2 and 3. The factory builds each page and the order model supplies
 * each title.
 */
package in.kaka.student.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.kaka.student.fragment.OrderFragmentFactory;
import in.kaka.student.models.TradeOrderInfo;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    // order status shown on each tab, in tab order
    private int[] tabOrder = new int[] {1, 0, 2, 3};

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 maps to status 0. getCount keeps positions within 0 to 3, so the array index
        // stays in range.
        return OrderFragmentFactory.createFragment(tabOrder[position]);
    }

    @Override
    public int getCount() {
        return tabOrder.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TradeOrderInfo.getStatusTitle(tabOrder[position]);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
