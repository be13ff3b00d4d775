/*
 * Holds the home pages in a pager and keeps it in step with the bottom tabs both ways: a swipe
 * checks the matching tab, and a checked tab id maps back to a page index through pageIndexOf.
 * Each time a page is shown, the title bar is reset and the page fills it. Back is offered to the
 * coach page first, then goes to the exit check.
 */
package in.kaka.student.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.fragment.MessageListFragment;
import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.lib.views.widget.AppNavTitleBar;
import in.kaka.student.R;
import in.kaka.student.fragment.CoachTrainFragment;
import in.kaka.student.fragment.MoreFragment;
import in.kaka.student.fragment.OrdersFragment;

/**
 * Home: a page per tab, the tabs at the bottom. The shown page drives the title bar. Back twice
 * leaves.
 */
public class HomeActivity extends BaseActivity {

    /** The tabs, in page order. */
    final int[] tabIds = {R.id.tabCoach, R.id.tabOrder, R.id.tabMessage, R.id.tabMore};
    /**
     * Same order as tabIds; a tab and its page share an index.
     */
    final BaseFragment[] pages = {new CoachTrainFragment(), new OrdersFragment(), new MessageListFragment(), new MoreFragment()};

    ViewPager viewPager;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
    }

    @Override
    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabGroup = (RadioGroup) findViewById(R.id.homeTabs);
        // With the limit at the page count, every page stays added, so currentPage finds whichever
        // one is shown.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @Override
    protected void registerListeners() {
        tabGroup.setOnCheckedChangeListener(new HomeTabCheckListener(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the tab here keeps the bottom bar in step with a swipe.
                tabGroup.check(tabIds[position]);
                showTitleBarOfPage();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pager adds its pages at its first layout.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                showTitleBarOfPage();
            }
        });
    }

    /**
     * The title bar shows the current page's title and actions; the left button is the page's to
     * show.
     */
    private void showTitleBarOfPage() {
        AppNavTitleBar titleBar = (AppNavTitleBar) findViewById(R.id.appNavTitleBar);
        // Cleared first so a left button or badge set by the previous page does not stay on the
        // next one.
        titleBar.hideLeftCtv();
        titleBar.setLeftBadgeVisible(false);
        BaseFragment page = currentPage();
        // The page is null or not added before the pager's first layout; the title bar then stays
        // reset.
        if (page != null && page.isAdded()) {
            page.applyTitleBar();
        }
    }

    BaseFragment currentPage() {
        // FragmentPagerAdapter tags its fragments as android:switcher:<container id>:<item id>,
        // and the item id is the position here, so this finds the shown page.
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
    }

    int pageIndexOf(int checkedId) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == checkedId) {
                return i;
            }
        }
        // An unknown id falls back to the first page.
        return 0;
    }

    @Override
    public void onBackPressed() {
        BaseFragment page = currentPage();
        // The coach page may use back itself, and then the screen stays.
        if (page instanceof CoachTrainFragment && ((CoachTrainFragment) page).handleBackPressed()) {
            return;
        }
        // Finishes only when confirmExit returns false.
        if (!confirmExit()) {
            finish();
        }
    }
}
