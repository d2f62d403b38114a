/*
 * Shows the one-click clean selection list and passes the chosen amount to the cleaning step. On
 * view creation it sets up an expandable list with an ad row above and below, copies app cache
 * entries and running apps from AppDataManager into two groups selected by default, and loads ads
 * into the extra rows. Selected and total sizes are recomputed whenever an ET_Clean refresh event
 * arrives, and populateData posts one itself. The clean button stores the cache size, memory size,
 * boost percent and boost preferences, then asks a PhoneCleanActivity host to start cleaning with
 * the selected size.
 */
package com.melnetec.superclean.activity.clean;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.app.AppContext;
import com.common.android.library_common.fragment.customview.PinnedHeaderExpandableListView;
import com.common.android.library_common.fragment.tab.FG_Tab;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.KeyDownListener;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.home.adapter.RublishAdapter;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.bean.home.BN_RublishTitle;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一键清理界面
 */
public class PhoneRubbishFragment extends FG_Tab implements KeyDownListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener ,ExpandableListView.OnGroupClickListener {
    /**
     * Created in initListView around the same groupTitles and groupChildren lists.
     * onEventMainThread reads the current selection back through its getChildList.
     */
    protected RublishAdapter adapter;
    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_total_size)
    TextView tv_total_size;
    @BindView(R.id.tv_total_unit)
    TextView tv_total_unit;
    @BindView(R.id.tv_select_size)
    TextView tv_select_size;
    @BindView(R.id.lv_rublish)
    PinnedHeaderExpandableListView mLvRublish;
    @BindView(R.id.tv_clean_result)
    TextView tv_clean_result;
    /**
     * Index 0 holds the app cache group and index 1 the memory group; onEventMainThread depends on
     * this order.
     */
    private List<BN_RublishTitle> groupTitles = new ArrayList<BN_RublishTitle>();
    private List<List<BN_AppInfo>> groupChildren = new ArrayList<List<BN_AppInfo>>();

    /**
     * Inflated in initListView and filled by loadAd, so initListView must run before loadAd.
     */
    private View headerAdView;
    private View footerAdView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(bindView(R.layout.fragment_phone_rubbish, container), "");
        // Order matters: initListView creates the adapter and the ad rows that populateData and
        // loadAd use. Calling either of them earlier would reach null fields.
        initListView();
        populateData();
        loadAd();
        return view;
    }

    @Override
    public ViewGroup getPinnedHeader() {
        // No pinned header view is supplied.
        return null;
    }






    public static PhoneRubbishFragment newInstance() {
        PhoneRubbishFragment fragment = new PhoneRubbishFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadAd() {
        // Both rows are inflated from the same layout, so each has its own rl_ad container.
        RelativeLayout adViewHeader = headerAdView.findViewById(R.id.rl_ad);
        RelativeLayout adViewFooter = footerAdView.findViewById(R.id.rl_ad);
        HashMap<String, ViewGroup> adPlaceIdToViewMap = new HashMap<>();
        adPlaceIdToViewMap.put("l304", adViewFooter);
        // The header gets the l301 native ad directly, while the footer is filled through
        // AdShowHelper under the l304 key.
        AdCacheManager.getInstance().showNativeExpressAd(adViewHeader, "l301", null);
        AdShowHelper.loadBannerAdsWithSpacing(getActivity(), adPlaceIdToViewMap, 2);
    }


    /**
     * 加载清理数据
     */
    private void populateData() {
        //显示清理按钮
        EventBus.getDefault().post(new ET_Clean(ET_Clean.TASKID_SHOW_CLEAN_BTN));

        BN_RublishTitle cacheTitle = new BN_RublishTitle();
        cacheTitle.setTitle("应用垃圾");
        // The field lists are emptied first, so a recreated view lists each entry once.
        groupTitles.clear();
        // Also resets the per-group lists below, because groupChildren holds them by reference.
        groupChildren.clear();
        cacheItems.clear();
        memoryItems.clear();
        // Each entry is copied into a new BN_AppInfo marked selected. Toggling selections in the
        // list therefore changes the copies, not the entries held by AppDataManager.
        for (BN_AppInfo cache : AppDataManager.getInstance().getCacheAppData().mCacheList) {
            BN_AppInfo cacheInfo = new BN_AppInfo();
            cacheInfo.setSelected(true);
            cacheInfo.cacheSize = cache.cacheSize ;
            cacheInfo.setIcon(cache.getIcon());
            cacheInfo.setPackageName(cache.getPackageName());
            cacheInfo.setAppName(cache.getAppName());
            cacheItems.add(cacheInfo);
        }
        // Group total. With no cache entries it stays 0.
        long cache = 0;
        for (BN_AppInfo appInfo : cacheItems) {
            cache = cache + appInfo.cacheSize;
        }

        cacheTitle.setTotalSize(cache);
        cacheTitle.setSelect(true);
        groupTitles.add(cacheTitle);
        groupChildren.add(cacheItems);

        BN_RublishTitle memoryTitle = new BN_RublishTitle();
        memoryTitle.setTitle("内存加速");
        // Any exception while reading running apps is swallowed. The memory group then keeps only
        // the items added before the failure, and its total is taken from those items.
        try {
            for (BN_AppInfo runningApp : AppDataManager.getInstance().getRunningAppData().mAppList) {
                BN_AppInfo memoryItem = new BN_AppInfo();
                memoryItem.setSelected(true);
                memoryItem.setPackageName(runningApp.getPackageName());
                memoryItem.memorySize = runningApp.memorySize;
                memoryItem.setIcon(runningApp.getIcon());
                memoryItem.setAppName(runningApp.getAppName());
                memoryItems.add(memoryItem);

            }
        }catch (Exception e){
        }
        long memorySize = 0;
        for (BN_AppInfo memory : memoryItems) {
            memorySize = memorySize + memory.memorySize;
        }
        memoryTitle.setTotalSize(memorySize);
        memoryTitle.setSelect(true);
        groupTitles.add(memoryTitle);
        groupChildren.add(memoryItems);



        // Points the adapter at the rebuilt lists and refreshes the rows.
        adapter.setGroupList(groupTitles);
        adapter.setChildList(groupChildren);
        adapter.notifyDataSetChanged();
        // Expands every group so all entries are visible without tapping.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mLvRublish.expandGroup(i);
        }
        // Posted last, so the size texts are computed from the lists just built.
        EventBus.getDefault().post(new ET_Clean(ET_Clean.TASKID_REFRESH_SELECT_SIZE));
    }

    private void initListView() {
        ImmersionBar.with(getActivity()).statusBarColor(R.color.clean_red).statusBarDarkFont(true).init();

        mLvRublish.setGroupIndicator(null);
        // Inflated without a parent; added to the list as an extra row above the groups.
        headerAdView = LayoutInflater.from(getContext()).inflate(R.layout.item_ad_inside_layout, null);
        mLvRublish.addHeaderView(headerAdView);

        footerAdView = LayoutInflater.from(getContext()).inflate(R.layout.item_ad_inside_layout, null);
        // The footer row is added the same way, below the groups.
        mLvRublish.addFooterView(footerAdView);

        adapter = new RublishAdapter(getActivity(), groupTitles, groupChildren);
        mLvRublish.setAdapter(adapter);
        mLvRublish.setOnHeaderUpdateListener(this);
        mLvRublish.setOnGroupClickListener(this, true);
        // Stays hidden until the TASKID_SHOW_CLEAN_BTN event posted by populateData is handled.
        tv_clean_result.setVisibility(View.GONE);
    }

    /**
     * Filled by populateData and placed into groupChildren as the memory and cache groups.
     */
    List<BN_AppInfo> memoryItems = new ArrayList<>();
    List<BN_AppInfo> cacheItems = new ArrayList<>();


    /**
     * Rebuilt on each refresh event and read by onClick, so they are null until the first refresh.
     */
    private List<BN_AppInfo> selectedCacheList;
    private List<BN_AppInfo> selectedMemoryList;
    /**
     * Sum of the selected cache and memory sizes. A value of 0 makes the clean button show a toast
     * instead of cleaning.
     */
    private long selectedSize;




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Clean event) {
        // Reads the adapter's child lists, so it reflects the selection as it is now.
        if (event.taskId == ET_Clean.TASKID_REFRESH_SELECT_SIZE) {
            selectedSize = 0;
            selectedCacheList = new ArrayList<>();
            selectedMemoryList = new ArrayList<>();
            long total = 0;
            List<List<BN_AppInfo>> groups = adapter.getChildList();
            for (int i = 0; i < groups.size(); i++) {
                List<BN_AppInfo> groupList = groups.get(i);
                // Position decides the size field: cacheSize for group 0, memorySize for group 1,
                // and any further group is ignored.
                if (i == 0) {
                    //app cache
                    for (BN_AppInfo appCache : groupList) {
                        if (appCache.isSelected()) {
                            selectedCacheList.add(appCache);
                            selectedSize += appCache.cacheSize;
                        }
                        total += appCache.cacheSize;
                    }
                } else if (i == 1) {
                    //app memory
                    for (BN_AppInfo appMemory : groupList) {
                        if (appMemory.isSelected()) {
                            selectedMemoryList.add(appMemory);
                            selectedSize += appMemory.memorySize;
                        }
                        total += appMemory.memorySize;
                    }
                }
            }

            String selectedText = FileSizeFormatter.formatSize(getActivity(), selectedSize);
            String totalText = FileSizeFormatter.formatSize(getActivity(), total);
            tv_clean_result.setText(getResources().getString(R.string.rublish_hint_6, selectedText));
            tv_select_size.setText(getResources().getString(R.string.rublish_hint_7, selectedText));
            // Splits the formatted total into a number and a unit. The checks go from the longest
            // unit down, because "B" also appears inside the other units. For example, "1.5GB"
            // gives "1.5" and "GB", whereas checking "B" first would give "1.5G" and "B".
            if (totalText.contains("GB")) {
                tv_total_size.setText(totalText.replace("GB", ""));
                tv_total_unit.setText("GB");
            } else if (totalText.contains("MB")) {
                tv_total_size.setText(totalText.replace("MB", ""));
                tv_total_unit.setText("MB");
            } else if (totalText.contains("KB")) {
                tv_total_size.setText(totalText.replace("KB", ""));
                tv_total_unit.setText("KB");
            } else if (totalText.contains("B")) {
                tv_total_size.setText(totalText.replace("B", ""));
                tv_total_unit.setText("B");
            }
        } else if (event.taskId == ET_Clean.TASKID_SHOW_CLEAN_BTN) {
            // Shows the clean button once the list has been filled.
            tv_clean_result.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.ll_back, R.id.tv_clean_result})
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                AnalyticsUtils.onEvent("one_click_clear_detail_page_click_back");
                getActivity().onBackPressed();
                break;

            case R.id.tv_clean_result:
                AnalyticsUtils.onEvent("one_click_clear_detail_page_click_clean");
                AnalyticsUtils.onEventByReport("one_click_clear_detail_page_click_clean");
                // Requires at least one selected item with a non-zero size.
                if (selectedSize > 0) {
                    //清除selectedList里的数据
                    AppDataManager.getInstance().getCacheAppData().mCacheList.removeAll(selectedCacheList);
                    long cacheSize = 0;
                    for (BN_AppInfo cache : selectedCacheList) {
                        cacheSize = cacheSize + cache.cacheSize;
                    }
                    long memory = 0;
                    for (BN_AppInfo memoryApp : selectedMemoryList) {
                        memory += memoryApp.memorySize;
                    }
                    // Stores the split of the selected size between cache and memory in
                    // AppDataManager, next to the boost percent computed below.
                    AppDataManager.getInstance().getCacheAppData().mCleanSize = cacheSize;
                    AppDataManager.getInstance().getRunningAppData().mCleanMemorySize = memory;
                    //获取手机当前应用总内存百分比
                    float percent = AppDataManager.getInstance().getRunningAppData().mMemoryPercent;
                    //可以优化的应用占用总内存百分比
                    int boost = (int) (memory * percent * 100
                            / AppDataManager.getInstance().getRunningAppData().mMemorySize);
                    // The boost is computed in float and truncated by the cast. For example,
                    // memory 512, percent 0.6 and mMemorySize 4096 give 512 * 0.6 * 100 / 4096 =
                    // 7.5, stored as 7.
                    AppDataManager.getInstance().getRunningAppData().mBoostPercent = boost;
                    //最近清理记录
                    if (memory > 0) {
                        // Boost records are written only when running apps were selected.
                        CleanPrefs.recordPhoneBoostCleanTime(getActivity());
                        CleanPrefs.setPhoneBoostCleanAppSize(getContext(), selectedMemoryList.size());
                        CleanPrefs.setPhoneBoostUpPercent(getContext(), boost);
                        CleanPrefs.setPhoneBoostClean(getContext(), true);
                    } else {
                        // PhoneCleaningFragment reads this flag after cleaning; when it is false,
                        // EVENT_PHONE_BOOST is not posted.
                        CleanPrefs.setPhoneBoostClean(getContext(), false);
                    }
                    if (getActivity() instanceof PhoneCleanActivity) {
                        ((PhoneCleanActivity) getActivity()).startCleaning(selectedSize);
                    }
                } else {
                    ToastUtil.show(AppContext.getContext(), "请选择要清理的文件");
                }
                break;
        }
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the click to the list's default expand and collapse handling.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for key events from hosts that support it; onKeyDown performs no action.
        if(getActivity() instanceof AC_ContainFGBase){
            ((AC_ContainFGBase)getActivity()).setOnKeyDownListener(this);
        }
        setEventBusEnabled(true);
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {

    }


    @Override
    public void onPinnedHeaderScroll(int firstVisibleGroupPos, int firstVisibleChildPos, int totalGroupCount, int totalChildCount) {

    }

    @Override
    public void updatePinnedHeader(ViewGroup wrapper, int groupPos) {

    }

    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

}
