/*
 * Home screen that shows a single HomeFragment in a pager with the tab bar hidden, and runs the
 * start-up flow. initViews styles the status bar, logs the launch, builds the pager, then runs
 * checkAgreementAndPermissions and handleIntent. Once the stored privacy flag is true, the
 * permission path either calls boostOnFirstLaunch at once or requests permissions, and
 * onRequestPermissionsResult calls it afterwards. A flag in the global key-value store lets only
 * the first call that finds it at 0 open the boost or result screen. Permission callbacks and
 * activity results are passed on to HomeFragment, and back opens an exit dialog that shuts the app
 * down.
 */
package com.melnetec.superclean.activity.main;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.util.ActivityStack;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.clean.PhoneCleanActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.customview.SlidingViewPager;
import com.melnetec.superclean.upgrade.UpgradeChecker;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.CleanStatusUtils;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.PageNavigator;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.adsdk.AdSdk;

import config.store.ConfigStore;
import config.store.KeyValueStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Same key strings as NewMainActivity's constants, so one notification intent is read the same
     * way by either home screen.
     */
    public static final String EXTRA_PHONE_CLEAN = "INTENT_EXTRA_PHONE_CLEAN";
    public static final String EXTRA_PHONE_BOOST = "INTENT_EXTRA_PHONE_BOOST";

    private PrefsHelper prefs;
    /**
     * Points at the live home activity. It is set first thing in initViews and cleared in
     * onDestroy only while it still points at this instance, so an older instance being destroyed
     * cannot wipe a newer one's reference.
     */
    public static MainActivity instance;
    @BindView(R.id.view_pager)
    SlidingViewPager viewPager;
    @BindView(R.id.tab_group)
    Group tabGroup;
    @BindView(R.id.tab_news_tv)
    TextView tabNewsTv;
    @BindView(R.id.tab_video_img)
    ImageView tabVideoImg;
    @BindView(R.id.new_msg_view)
    View newMsgView;
    private CustomDialog dialog;
    private HomeFragment homeFragment;

    //权限
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};
    private long exitTimestamp;
    private KsVideoFragment videoFragment;
    @BindView(R.id.tab_video_lottie)
    LottieAnimationView tabVideoLottie;
    @BindView(R.id.tab_wifi_tv)
    TextView tabWifiTv;
    @BindView(R.id.tab_video_tv)
    TextView tabVideoTv;

    /**
     * prefs has to be created before checkAgreementAndPermissions, which reads and writes it.
     */
    @Override
    protected void initViews() {
        instance = this;
        ImmersionBar immersionBar = ImmersionBar
                .with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.status_bar_color);
        immersionBar.init();
        // The same event id and label ("应用启动", app launch) go to two analytics calls.
        AnalyticsUtils.onEventWithLabel("home_page_show","应用启动");
        AnalyticsUtils.reportEventWithLabel("home_page_show","应用启动");
        prefs = new PrefsHelper(this);
        // With only one page in the pager there is nothing to switch to, so the tab bar is hidden.
        tabGroup.setVisibility(View.GONE);
        homeFragment = HomeFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.scrollEnabled = false;
        //检查权限
        checkAgreementAndPermissions();
        // The intent that starts this screen is handled as onNewIntent handles a later one.
        handleIntent(getIntent());
    }

    /**
     * Exit prompt built from dialog_main_back_hint, with a banner ad loaded into its ad_container.
     * The exit button dismisses the dialog and then runs cleanUpOnExit; the other button only
     * dismisses it. A failure while building or showing the dialog is only printed, leaving the
     * screen as it was.
     */
    public void showExitDialog() {
        View linkView = LayoutInflater.from(this).inflate(R.layout.dialog_main_back_hint, null);
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.DialogTheme).setView(linkView).create();
            TextView exitTv = linkView.findViewById(R.id.exit_tv);
            TextView thinkTv = linkView.findViewById(R.id.think_tv);
            AdShowHelper.loadBannerAd(this, "l1003", linkView.findViewById(R.id.ad_container));
            exitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    cleanUpOnExit();
                }
            });
            thinkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Steps run in this order: cancel all notifications, release the ad SDK, then close every
     * activity through ActivityStack. If one step throws, the later ones are skipped and the
     * exception is only printed.
     */
    private void cleanUpOnExit() {
        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
            AdSdk.getInstance().release(null);
            ActivityStack.getInstance().exitApp(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing permission-related runs until AGREE_PRIVATE_FLAG is stored as true. Below API 23 (M)
     * permissions come with install, so the boost check runs straight away. From M on it runs only
     * when all three permissions are held; otherwise they are requested with code 1024 and
     * onRequestPermissionsResult picks the check up.
     */
    private void checkAgreementAndPermissions() {
        boolean agreePrivatePolicy = prefs.getBoolean("AGREE_PRIVATE_FLAG", false);
        if (agreePrivatePolicy) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    boostOnFirstLaunch();
                    //隐私协议已经同意，并且权限用户也同意
                } else {
                    //隐私协议已经同意，但权限用户还没有同意
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, "请允许获取位置信息，否则功能无法正常使用", 1024, permissions);
                }
            } else {
                boostOnFirstLaunch();
            }
        }
        // The upgrade check is delayed by 100 ms on a Timer thread and then posted back to the UI
        // thread, because the checker is given this activity. The task then cancels the Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> UpgradeChecker.getInstance(MainActivity.this).checkUpgrade(true));
                timer.cancel();
            }
        }, 100);
        // spFirstLaunch defaults to true and is written false just below, so the very first run
        // never navigates. Example: the first launch reads true and skips; the second launch reads
        // false and, if the policy is agreed, calls PageNavigator.navigate(this, 0).
        boolean spFirstLaunch = prefs.getBoolean(AppSettings.spFirstLaunch, true);
        if (!spFirstLaunch && agreePrivatePolicy) {
            PageNavigator.navigate(this, 0);
        }
        prefs.put(AppSettings.spFirstLaunch, false);
    }

    /**
     * Called from the permission check and from every permission result, granted or denied. The
     * key defaults to 0 and is set to 1 before openBoostPage, so only the first call that finds 0
     * opens a screen and every later one returns at once.
     */
    private void boostOnFirstLaunch() {
        KeyValueStore globalPrefs = ConfigStore.Companion.getStore();
        int flag = globalPrefs.getInt("k8037_1", 0);
        if (flag != 0) {
            return;
        }
        globalPrefs.putInt("k8037_1", 1);
        openBoostPage(true);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The null check covers a callback arriving before initViews has created the fragment.
        if (homeFragment != null) {
            homeFragment.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (homeFragment != null) {
            homeFragment.onPermissionsDenied(requestCode, perms);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so HomeFragment receives every result this activity gets.
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A due boost opens the boost screen. Otherwise the result screen opens with code 121.
     */
    private void openBoostPage(boolean isNew) {
        boolean needsBoost = CleanStatusUtils.needsBoost(this);
        if (needsBoost) {
            PhoneBoostActivity.launch(this, isNew);
        } else {
            ResultActivity.launch(this, 121);
        }
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; it only shows the
        // exit dialog.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        // The resident notification's clean and boost taps open home with one of these extras; as
        // on the other home screens, true opens that feature and false records "view more".
        if (intent != null) {
            // The two extras are checked separately, so an intent carrying both as true starts the
            // clean screen and then the boost screen.
            if (intent.hasExtra(EXTRA_PHONE_CLEAN)) {
                if (intent.getBooleanExtra(EXTRA_PHONE_CLEAN, false)) {
                    // The clean screen starts with the size that CleanPrefs stores as waiting to
                    // be cleaned.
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
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied,
        // which both reach HomeFragment. boostOnFirstLaunch then runs whatever the outcome.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        boostOnFirstLaunch();
    }

}
