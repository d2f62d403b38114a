/*
 * Three-page home screen: a news fragment from MonSDK at index 0, HomeFragment at 1 and a KsAdSDK
 * content-page fragment at 2, with a tab TextView for each. Tab clicks move the pager and mark the
 * matching tab, and page changes from swiping mark the tab again through onPageSelected, so tabs
 * and pages share the index order 0, 1, 2. The screen opens on page 1 and exits only after two
 * back presses within 2000 ms. It reads the same notification extras as MainActivity, plus a
 * "flag" extra that picks a page.
 */
package com.melnetec.superclean.activity.main;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.ActivityStack;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.clean.PhoneCleanActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.CleanStatusUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qb.adsdk.AdSdk;
import com.qb.mon.MonSDK;

import config.store.ConfigStore;
import config.store.KeyValueStore;

import java.util.ArrayList;

public class NewMainActivity extends BaseActivity {

    /**
     * Same key strings as MainActivity, so a notification intent is read alike by both home
     * screens.
     */
    public static final String EXTRA_PHONE_CLEAN = "INTENT_EXTRA_PHONE_CLEAN";
    public static final String EXTRA_PHONE_BOOST = "INTENT_EXTRA_PHONE_BOOST";

    private PrefsHelper prefs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_news_tv)
    TextView tabNewsTv;
    private CustomDialog dialog;
    private HomeFragment homeFragment;

    //权限
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Starts at 0, so the first back press always comes far more than 2000 ms later and only shows
     * the hint.
     */
    private long lastBackPressTime;
    @BindView(R.id.tab_video_tv)
    TextView tabVideoTv;
    @BindView(R.id.tab_wifi_tv)
    TextView tabWifiTv;

    /**
     * Mapping: news goes to page 0, wifi to 1 and video to 2. When the page actually changes,
     * setCurrentItem also fires onPageSelected, which sets the same selection again.
     */
    @OnClick({R.id.tab_news_tv, R.id.tab_wifi_tv, R.id.tab_video_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_news_tv:
                viewPager.setCurrentItem(0);
                tabNewsTv.setSelected(true);
                tabWifiTv.setSelected(false);
                tabVideoTv.setSelected(false);
                break;
            case R.id.tab_wifi_tv:
                viewPager.setCurrentItem(1);
                tabNewsTv.setSelected(false);
                tabWifiTv.setSelected(true);
                tabVideoTv.setSelected(false);
                break;
            case R.id.tab_video_tv:
                viewPager.setCurrentItem(2);
                tabNewsTv.setSelected(false);
                tabWifiTv.setSelected(false);
                tabVideoTv.setSelected(true);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initViews() {
        prefs = new PrefsHelper(this);
        // If the load manager or the content page is unavailable, videoFragment stays null and is
        // still added as page 2.
        KsScene scene = new KsScene.Builder(5885000007L).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        Fragment videoFragment = null;
        if (loadManager != null) {
            KsContentPage contentPage = loadManager.loadContentPage(scene);
            if (contentPage != null) {
                videoFragment = contentPage.getFragment();
            }
        }
        homeFragment = HomeFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Insertion order fixes the page indexes used by the tabs, onPageSelected and the flag
        // extra.
        Fragment newsFragment = MonSDK.createNewsFragment();
        fragments.add(newsFragment);
        fragments.add(homeFragment);
        fragments.add(videoFragment);
        // The tab is selected by hand because setCurrentItem(1) below runs before the page
        // listener is added.
        tabWifiTv.setSelected(true);
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Three pages give a limit of 2, so no page is destroyed when moving between the outer
        // ones.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                switch (position) {
                    case 0:
                        tabNewsTv.setSelected(true);
                        tabWifiTv.setSelected(false);
                        tabVideoTv.setSelected(false);
                        break;
                    case 1:
                        tabNewsTv.setSelected(false);
                        tabWifiTv.setSelected(true);
                        tabVideoTv.setSelected(false);
                        break;
                    case 2:
                        tabNewsTv.setSelected(false);
                        tabWifiTv.setSelected(false);
                        tabVideoTv.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupPlaceholder();
        // The intent that starts this screen is handled as onNewIntent handles a later one.
        handleIntent(getIntent());
    }

    private void setupPlaceholderTwo() {
    }

    private void setupPlaceholder() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // HomeFragment gets every activity result; the null check guards a call before initViews.
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openBoostPage(boolean isNew) {

        // A due boost opens the boost screen. Otherwise the result screen opens with code 121,
        // the same rule as MainActivity.
        if (CleanStatusUtils.needsBoost(this)) {
            PhoneBoostActivity.launch(this, isNew);
        } else {
            ResultActivity.launch(this, 121);
        }
    }

    /**
     * Uses the same key and store call as MainActivity's version. The key defaults to 0 and is set
     * to 1 before openBoostPage, so once it is 1 the call returns at once.
     */
    private void boostOnFirstLaunch() {
        KeyValueStore globalPrefs = ConfigStore.Companion.getStore();
        if (globalPrefs.getInt("k8037_1", 0) != 0) {
            return;
        }
        globalPrefs.putInt("k8037_1", 1);
        openBoostPage(true);
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back only ever runs the two-press exit logic.
        handleBackPress();
    }

    /**
     * Example: with a last press time of 0, a press at 10000 ms gives a gap above 2000, so the
     * hint shows and 10000 is stored. A press at 11500 then gives 1500 and exits. A press at 13000
     * instead would give 3000 and show the hint again.
     */
    private void handleBackPress() {
        try {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Exit runs in order: cancel all notifications, release the ad SDK, then close
                // every activity through ActivityStack. An exception skips the remaining steps and
                // is only printed.
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();
                AdSdk.getInstance().release(null);
                ActivityStack.getInstance().exitApp(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets later getIntent calls see this intent rather than the launch one.
        setIntent(intent);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // As in MainActivity, true opens the feature and false only logs an event; the two
            // extras are checked separately.
            if (intent.hasExtra(EXTRA_PHONE_CLEAN)) {
                if (intent.getBooleanExtra(EXTRA_PHONE_CLEAN, false)) {
                    PhoneCleanActivity.startWithSize(this, CleanPrefs.getWaitPhoneCleanSize(this));
                    AnalyticsUtils.onEvent("notification_bar_clean_click");
                } else {
                    AnalyticsUtils.onEvent("notification_bar_view_more");
                }
            }
            if (intent.hasExtra(EXTRA_PHONE_BOOST)) {
                if (intent.getBooleanExtra(EXTRA_PHONE_BOOST, false)) {
                    PhoneBoostActivity.launch(this, false);
                    AnalyticsUtils.onEvent("notification_bar_push_to_pass_false");
                } else {
                    AnalyticsUtils.onEvent("notification_bar_push_to_pass_true");
                }
            }
            // 1 selects page 0 and 2 selects page 2; any other value, including the default 0,
            // changes nothing. Only the new tab is selected here; clearing the others is left to
            // onPageSelected, which fires when the page changes.
            if (intent.hasExtra("flag")) {
                int flag = intent.getIntExtra("flag", 0);
                switch (flag) {
                    case 1:
                        tabNewsTv.setSelected(true);
                        viewPager.setCurrentItem(0);
                        break;
                    case 2:
                        tabVideoTv.setSelected(true);
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        }
    }
}
