/*
 * Shows a paged list of coaches that four drop-down tabs filter: subject, region, work date and
 * sort order. It also offers activity banners behind the title bar's left button and a scan
 * shortcut on the right. Each `Tab` subclass owns a `ViewMiddle` menu and turns its selection into
 * request parameters. `TabSelectListener` records the selections, and `CoachListRequest` merges
 * every tab's parameters with the page index. Regions come through `RegionListCallback` and are
 * cached; banners come through `BannerListCallback`, their images are preloaded, and then either
 * the dialog or a badge appears. Helper classes read and write the package-private fields.
 */
package in.kaka.student.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.fragments.BannerDialogFragment;
import in.kaka.lib.fragments.base.BaseListFragment;
import in.kaka.lib.managers.LocationHelper;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.models.RegionInfo;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.models.TrainingAreaInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ActivityBannerRequest;
import in.kaka.lib.network.request.RegionRequest;
import in.kaka.lib.data.CacheUtils;
import in.kaka.lib.util.WorkDateUtils;
import in.kaka.lib.views.recycler.adapter.RecyclerAdapter;
import in.kaka.lib.views.list.cell.BaseCell;
import in.kaka.lib.views.widget.expandtabview.ExpandTabView;
import in.kaka.lib.views.widget.expandtabview.ViewMiddle;
import in.kaka.student.R;
import in.kaka.student.StudentApplication;
import in.kaka.student.activities.CoachDetailActivity;
import in.kaka.student.activities.ScanTeacherDetailActivity;
import in.kaka.student.views.cell.TeacherDetailCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A fragment representing a list of Items.
 *
 */
public class CoachTrainFragment extends BaseListFragment<TeacherTrainInfo> {

    /**
     * This is the index of `RegionTab` in `tabs`, given the order in which `initTabs` adds the
     * tabs.
     */
    private final int defaultTab = 1;
    ExpandTabView tabView;
    List<RegionInfo> regions;
    /**
     * This tab gets special handling: a selection in it may open the training-area picker, and
     * region results and picker results rebuild or retitle it.
     */
    int currentTab = defaultTab;
    /**
     * This holds the training area returned by the picker. While it is null, `RegionTab` sends the
     * device location and always reports itself as changed.
     */
    private TrainingAreaInfo trainingArea;
    /**
     * This stays null until `initViews` runs `initTabs`. List positions are the tab indices used
     * everywhere else.
     */
    List<Tab> tabs = null;
    ArrayList<ActivityBannerInfo> banners;
    private BannerDialogFragment bannerDialog;
    /**
     * This stays true until the banner dialog is first opened. It decides whether a completed
     * image preload pops the dialog up by itself or only badges the left button.
     */
    private boolean autoShowBanner = true;
    /**
     * This becomes true only after every banner image has preloaded, and it gates both
     * `applyTitleBar` and `onClickLeft`.
     */
    private boolean bannersLoaded = false;
    private String defaultTitle;
    /**
     * `TabSelectListener` sets this before it opens the area picker, and `onActivityResult`
     * applies it as the tab title once a new area comes back.
     */
    String selectedTitle;

    public CoachTrainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coach_train_list, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * An open tab popup closes first, then a visible banner dialog. The method returns false only
     * when neither was open, so the caller can handle back normally.
     */
    public boolean handleBackPressed() {
        if (tabView != null && tabView.isPopupShowing()) {
            tabView.closePopup();
        } else if( bannerDialog != null && bannerDialog.isVisible() ) {
            hideBannerDialog();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // `tabView` must be assigned before `initTabs`, because `initTabs` finishes by calling
        // `tabView.setTabs`.
        tabView = (ExpandTabView) findView(R.id.expandtab_view);
        initTabs();
        initListView();
        setEmptyText(getString(R.string.coach_list_empty));
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // Regions and the first page of coaches are requested together. The list does not wait for
        // the region data.
        loadRegions();
        refreshList();
    }

    @Override
    protected RecyclerAdapter<TeacherTrainInfo> createAdapter() {
        return new RecyclerAdapter<TeacherTrainInfo>(R.layout.coach_train_item,
                TeacherDetailCell.class, getItems());
    }

    /**
     * The order of these four `add` calls fixes the tab indices: subject 0, region 1, work date 2,
     * order 3. Every menu shares one `TabSelectListener`.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(new SubjectTab(getActivity()));
        tabs.add(new RegionTab(getActivity()));
        tabs.add(new WorkDateTab(getActivity()));
        tabs.add(new OrderTab(getActivity()));
        ArrayList<View> tabViews = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();
        ViewMiddle.OnSelectListener listener = new TabSelectListener(this);
        for (int i = 0; i < tabs.size(); i++) {
            tabTitles.add(tabs.get(i).getTitle());
            tabs.get(i).getMiddleView().setOnSelectListener(listener);
            tabViews.add(tabs.get(i).getMiddleView());
        }
        tabView.setTabs(tabTitles, tabViews);
    }

    /**
     * Matches by object identity against each tab's menu view and returns -1 when the view belongs
     * to no tab.
     */
    int indexOfTab(View view) {
        for (int i = 0; i < tabs.size(); i++) {
            if (view == tabs.get(i).getMiddleView()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks the region tree: element 0 of `regions` holds the districts, and each district holds
     * streets. For example, group 2 and child 0 give `regions[0].children[2].children[0]`. The
     * result is null when the data is missing or a position is past the end.
     */
    RegionInfo findRegion(int groupPosition, int childPosition) {
        RegionInfo regionInfo = null;

        if (regions != null && !regions.isEmpty()) {
            List<RegionInfo> districts = regions.get(0).getChildren();
            if (districts != null && groupPosition < districts.size()) {
                if (districts.get(groupPosition).getChildren() != null) {
                    List<RegionInfo> streets = districts.get(groupPosition).getChildren();
                    if (streets != null && childPosition < streets.size()) {
                        regionInfo = streets.get(childPosition);
                    }
                }
            }
        }
        return regionInfo;
    }

    /**
     * The setters flag the tab as changed only when an index actually differs, so picking the
     * current entry again causes no reload.
     */
    void selectTab(int tabPosition, int groupPosition, int childPosition, String
            title) {
        tabs.get(tabPosition).setSelectedIndex(groupPosition);
        tabs.get(tabPosition).setSecondIndex(childPosition);
        updateTabTitle(tabPosition, title);
    }

    /**
     * A null or empty title leaves the current tab title in place.
     */
    private void updateTabTitle(int tabPosition, String title) {
        if( !TextUtils.isEmpty(title) ) {
            tabView.setTabTitle(title, tabPosition);
        }
    }

    /**
     * `|=` visits every tab instead of stopping at the first change. The log line calls
     * `buildParams`, which clears the flag on most tabs, but `changed` has already been read for
     * that tab. Passing `reload` as true forces a refresh whether or not anything changed.
     */
    void reloadIfChanged(boolean reload) {
        boolean changed = false;
        for (int i = 0; i < tabs.size(); i++) {
            changed |= tabs.get(i).isChanged();
            Logger.d(" i %d, params = %s", i, tabs.get(i).buildParams());
        }
        Logger.d("changed %b", changed);
        if (changed || reload) {
            refreshList();
        }
    }

    /**
     * Regions are fetched again only while they are null, so a failed load is retried on the next
     * tab selection.
     */
    final void ensureRegionsLoaded() {
        if (regions == null) {
            loadRegions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("requestCode = %d, resultCode = %d", requestCode, resultCode);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the training-area picker started by `TabSelectListener`.
            if (1 == requestCode) {
                TrainingAreaInfo trainingAreaInfo = (TrainingAreaInfo) data.getSerializableExtra("extra_areaInfo");
                Logger.d("trainingAreaInfo = %s", trainingAreaInfo);
                if (trainingAreaInfo != null) {
                    // A returned area replaces the current one only when none is set or the id
                    // differs. That case retitles the region tab and forces a reload.
                    if (trainingArea == null
                            || trainingArea.getTrainingAreaId() != trainingAreaInfo.getTrainingAreaId()) {
                        Logger.d("mLastAreaInfo  @@ = %s", trainingArea);
                        trainingArea = trainingAreaInfo;
                        updateTabTitle(currentTab, selectedTitle);
                        reloadIfChanged(true);
                    }
                }
            }

        } else {
            // On cancel, the region menu's selection is reset and the tab title is passed through
            // `updateTabTitle`.
            updateTabTitle(currentTab, defaultTitle);
            tabs.get(currentTab).getMiddleView().resetSelection();
        }
    }

    @Override
    public void onClickRight() {
        startActivity(new Intent(getActivity(), ScanTeacherDetailActivity.class));
    }

    @Override
    public boolean onClickLeft() {
        // While not every image has preloaded, this reruns the preload, which decides when it
        // finishes whether to open the dialog. Once loaded, the dialog opens at once. Either way
        // the badge clears and the tap counts as handled.
        if(!bannersLoaded) {
            showBanners();
        } else {
            showBannerDialog();
        }
        hideLeftBadge();
        return true;
    }

    @Override
    public String getTitle(Resources res) {
        return res.getString(R.string.coach);
    }

    @Override
    public void applyTitleBar() {
        super.applyTitleBar();
        // Once banners are loaded, the left button reopens them, badged until they are seen.
        if (bannersLoaded) {
            showLeftButton();
            if (autoShowBanner) {
                showLeftBadge();
            }
        }
    }

    @Override
    public Drawable getRightIcon(Resources res) {
        return res.getDrawable(R.drawable.scan_qrcode_icon);
    }

    @Override
    public String getRightText(Resources res) {
        return null;
    }

    @Override
    protected void onLoad() {
        loadCoaches(false);
        if( banners == null ) {
            loadBanners();
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh builds the callback with `refresh` true, so the first page replaces the list.
        loadCoaches(true);
    }

    @Override
    protected void onItemClick(BaseCell<TeacherTrainInfo> holder, View view, TeacherTrainInfo item, int position) {

        Intent intent = new Intent(StudentApplication.getInstance(), CoachDetailActivity.class);
        intent.putExtra("extra_TeacherInfo", item);
        startActivity(intent);
    }

    private void showBannerDialog() {
        // Clearing this first means preload completions from now on open the dialog instead of
        // only badging.
        autoShowBanner = false;
        if( banners != null) {
            if( bannerDialog == null ) {
                // The first time, the banner fragment is added into `rootLayout` on the back
                // stack. `commitAllowingStateLoss` lets it commit even after state is saved. On an
                // exception the field is reset so the next tap tries again; later taps reuse the
                // dialog through `showDialog`.
                bannerDialog = BannerDialogFragment.newInstance(banners);
                try {
                    getFragmentManager().beginTransaction().add(R.id.rootLayout, bannerDialog).addToBackStack(null).commitAllowingStateLoss();
                } catch (Exception e) {
                    bannerDialog = null;
                }
            } else {
                bannerDialog.showDialog();
            }
        }
    }

    private void hideBannerDialog() {
        if( bannerDialog != null ) {
            bannerDialog.hideDialog();
        }
    }

    /**
     * `refresh` chooses which fragment method receives the page: `onDataReloaded` for true and
     * `onDataLoaded` for false.
     */
    private void loadCoaches(boolean refresh) {
        RequestManager.add(new CoachListRequest(this, ApiUrls.TEACHER_TRAIN_LIST,
                new CoachListCallback(this, TeacherTrainInfo.class, refresh)));
    }

    private void loadRegions() {
        RequestManager.add(new RegionRequest(new RegionListCallback(this,
                RegionInfo.class)));
    }

    private void loadBanners() {
        RequestManager.add(new ActivityBannerRequest(new BannerListCallback(this, ActivityBannerInfo.class)));
    }

    final void showBanners() {
        preloadBannerImages();
    }

    private void preloadBannerImages() {
        // Each preload pass starts a new empty list shared by that pass's listeners, so the count
        // restarts at zero. With an empty banner list no load starts, `onImageLoaded` is never
        // called, and `bannersLoaded` stays false.
        final ArrayList<String> imageUrls = new ArrayList<String>();
        if( banners != null ) {
            int size = banners.size();
            for( int i = 0; i < size; i++) {
                Glide.with(BaseApplication.getInstance()).load(banners.get(i).getImgUrl())
                        .listener(new ImageLoadListener(this, imageUrls)).preload();
            }
        }
    }

    void onImageLoaded(final List<String> imageUrls, String url) {
        imageUrls.add(url);
        Logger.d("onLoad size %s", imageUrls.size());
        // This compares the number of loaded URLs with the number of banners. For example, with 3
        // banners, the third completion makes `3 == 3` and marks the banners loaded. The dialog
        // pops up by itself only when some banner has `isShow` true and the fragment is visible to
        // the user; otherwise only the badge appears.
        if( imageUrls.size() == banners.size() ) {
            bannersLoaded = true;
            if( autoShowBanner ) {
                boolean showBanner = false;
                for (int i = 0; i< banners.size();i++){
                    if(banners.get(i).isShow()){
                        showBanner = true;
                    }
                }
                showLeftButton();
                if( showBanner && getUserVisibleHint() ) {
                    showBannerDialog();
                } else {
                    showLeftBadge();
                }
            } else {

                // `autoShowBanner` is already false here, which means the user opened the dialog
                // before, so it is shown directly.
                showBannerDialog();
            }
        }
    }

    /**
     * Base for one filter tab. It owns a `ViewMiddle` menu, a selected group index and a second
     * (child) index, and a changed flag that the setters raise and `consumeSelectedIndex` clears.
     */
    static abstract class Tab {
        private ViewMiddle middleView;
        private List<List<String>> childItems;
        private int selectedIndex = 0;
        private boolean changed = false;
        private int secondIndex = 0;
        /**
         * This initializer runs during `Tab`'s construction, before subclass fields are set.
         * `getItems` and `getSelectedItem` keep using this one snapshot, while `bindView` asks
         * `getItemNames` again each time.
         */
        private String[] itemNames = getItemNames();

        public Tab(Context context) {
            middleView = new ViewMiddle(context);
            bindView();
        }

        public void bindView() {
            // Child lists are built before `getItemNames`, because `setItems` takes both the names
            // and the children together.
            childItems = buildChildItems();
            middleView.setItems(getItemNames() == null ? null : Arrays.asList(getItemNames()), childItems);
        }

        protected abstract String[] getItemNames();

        public String[] getItems() {
            return itemNames;
        }

        public abstract String getTitle();

        public abstract RequestParams buildParams();

        public String getSelectedItem() {
            // This indexes the constructor-time snapshot. The work-date and order tabs use it as
            // their title, so each starts with its first entry.
            return getItems()[selectedIndex];
        }

        public ViewMiddle getMiddleView() {
            return middleView;
        }

        public void setSelectedIndex(int index) {
            if (index != selectedIndex) {
                selectedIndex = index;
                changed = true;
            }
        }

        /**
         * Reading the index through this method clears the changed flag, so calling `buildParams`
         * counts as having applied the selection.
         */
        protected int consumeSelectedIndex() {
            changed = false;
            return selectedIndex;
        }

        public boolean isChanged() {
            return changed;
        }

        public int getSecondIndex() {
            return secondIndex;
        }

        public void setSecondIndex(int index) {
            // Child positions are ignored on tabs without child lists, so single-level tabs never
            // become changed through them.
            if (childItems != null && index != secondIndex) {
                secondIndex = index;
                changed = true;
            }
        }

        protected List<List<String>> buildChildItems() {
            return null;
        }

        public void reloadView() {
            bindView();
        }
    }

    static class SubjectTab extends Tab {

        public SubjectTab(Context context) {
            super(context);
        }

        @Override
        public String getTitle() {
            return "科目";
        }

        @Override
        public RequestParams buildParams() {

            RequestParams params = RequestParams.newInstance();
            // The first group sends scheme 2 and any other group sends 3. The first child sends
            // type 1 and any other child sends 2.
            params.put("scheme", consumeSelectedIndex() == 0 ? 2 : 3);
            params.put("type", getSecondIndex() == 0 ? 1 : 2);
            return params;
        }

        @Override
        protected String[] getItemNames() {
            return new String[]{"科目二", "科目三"};
        }

        @Override
        protected List<List<String>> buildChildItems() {
            // Every group gets the same two child entries.
            List<List<String>> childItems = new ArrayList<List<String>>();
            for (int i = 0; i < getItems().length; i++) {
                List<String> child = new ArrayList<String>();
                child.add("C1");
                child.add("C2");
                childItems.add(child);
            }
            return childItems;
        }

    }

    /**
     * This class is non-static because it reads the fragment's `regions` and `trainingArea`.
     */
    class RegionTab extends Tab {

        private List<RegionInfo> mCachedRegionInfoList = null;

        public RegionTab(Context context) {
            super(context);
        }

        @Override
        public String getTitle() {
            return "区域";
        }

        @Override
        public RequestParams buildParams() {

            RequestParams params = RequestParams.newInstance();
            Logger.d("mLastAreaInfo  RegionParam @@ = %s", trainingArea);
            // With no picked area, the device location from `LocationHelper` is sent. With an
            // area, its id and coordinates are sent instead.
            if (trainingArea == null) {
                params.put("lat", LocationHelper.getInstance().getLatitude());
                params.put("lng", LocationHelper.getInstance().getLongitude());
            } else {
                params.put("trainingAreaId", trainingArea.getTrainingAreaId());
                params.put("lat", trainingArea.getLat());
                params.put("lng", trainingArea.getLng());
            }
            return params;
        }

        @Override
        public boolean isChanged() {
            // While no area is picked this is always true, so every `reloadIfChanged` check
            // reloads the list.
            return trainingArea == null || super.isChanged();
        }

        @Override
        protected String[] getItemNames() {
            loadCachedRegions();
            // Live regions take precedence over the cached copy. The cached copy is dropped once
            // used, so the next call reads it from `CacheUtils` again while `regions` is still
            // null.
            List<RegionInfo> itemsRegion = regions == null ? mCachedRegionInfoList
                    : regions;

            if (itemsRegion != null && !itemsRegion.isEmpty()) {
                mCachedRegionInfoList = null;
                return RegionInfo.getDistricts(itemsRegion).toArray(
                        new String[0]);
            }
            return null;
        }

        @Override
        protected List<List<String>> buildChildItems() {
            loadCachedRegions();
            List<RegionInfo> itemsRegions = regions == null ? mCachedRegionInfoList
                    : regions;

            if (itemsRegions != null && !itemsRegions.isEmpty()) {
                mCachedRegionInfoList = null;
                return RegionInfo.getStreets(itemsRegions);
            }
            return null;
        }

        private void loadCachedRegions() {
            if (regions == null && mCachedRegionInfoList == null) {
                mCachedRegionInfoList = CacheUtils.getList("key_trainAreaList",
                        RegionInfo.class);
                Logger.d("mCachedRegionInfoList@@@=%s",
                        mCachedRegionInfoList);
            }
        }

    }

    static class WorkDateTab extends Tab {

        /**
         * Date values run parallel to the labels from `getDateLabels(7)`, so selecting the third
         * label sends `dates[2]` as `workDate`.
         */
        private String[] dates = WorkDateUtils
                .getDateValues(7)
                .toArray(new String[0]);

        public WorkDateTab(Context context) {
            super(context);
        }

        @Override
        public String getTitle() {
            return getSelectedItem();
        }

        @Override
        public RequestParams buildParams() {

            RequestParams params = RequestParams.newInstance();
            params.put("workDate",
                    dates[consumeSelectedIndex()]);
            return params;
        }

        @Override
        protected String[] getItemNames() {
            return WorkDateUtils.getDateLabels(7).toArray(new String[0]);
        }

    }

    static class OrderTab extends Tab {

        /**
         * Keys run parallel to the four labels in `getItemNames`; for example, selecting index 1
         * sends `orderBy=plan`.
         */
        private String[] orderKeys = {"default", "plan", "score", "ass"};

        public OrderTab(Context context) {
            super(context);
        }

        @Override
        public String getTitle() {
            return getSelectedItem();
        }

        @Override
        public RequestParams buildParams() {

            RequestParams params = RequestParams.newInstance();
            params.put("orderBy", orderKeys[consumeSelectedIndex()]);
            return params;
        }

        @Override
        protected String[] getItemNames() {
            return new String[]{"推荐排序", "学时最多", "评分最高", "评价最多"};
        }

    }
}
