/*
 * Shows the order lists in a pager with a tab row bound to it; the pages come from
 * OrderPagerAdapter.
 */
package in.kaka.student.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.student.R;
import in.kaka.student.views.adapter.OrderPagerAdapter;
import in.kaka.student.views.widget.TabGroupLayout;

/**
 * Home's orders page: a tab per order status over a list of those orders.
 */
public class OrdersFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.orders_main, container, false);
    }

    @Override
    protected void initViews() {
        ViewPager pager = (ViewPager) findView(R.id.orderPager);
        // The child fragment manager, since these pages live inside a page of the home pager.
        pager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side of the shown one alive, so switching tabs does not
        // rebuild those lists.
        pager.setOffscreenPageLimit(3);
        ((TabGroupLayout) findView(R.id.tabGroupLayout)).setupWithViewPager(pager);
    }

    @Override
    public String getTitle(Resources res) {
        return res.getString(R.string.order);
    }
}
