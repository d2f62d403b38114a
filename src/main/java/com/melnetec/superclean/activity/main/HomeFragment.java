/*
 * Builds the home tab: a WiFi panel, four cleanup cards (battery, RAM, storage, cooling),
 * config-driven module toggles and an embedded ad feed. onViewCreated wires these up in a set
 * order. The panel is a small state machine held in wifiState; permission checks, the WiFi
 * receiver listener and the show* methods move it between states, and the click handlers branch on
 * it. Each card shows either a red "needs work" figure or, after a recent cleanup, a green result
 * plus a RefreshScheduler task, and onEventMainThread re-renders the one card whose task id an
 * ET_Clean event carries. The Activity captured in onAttach and cleared in onDetach is the context
 * for almost every call.
 */
package com.melnetec.superclean.activity.main;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.android.library_common.fragment.tab.FG_Tab;
import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.battery.BatteryScanActivity;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.clean.PhoneCleanActivity;
import com.melnetec.superclean.activity.cleandeep.DeepCleanScanActivity;
import com.melnetec.superclean.activity.file.FileCleanActivity;
import com.melnetec.superclean.activity.netspeed.EnhanceSignalActivity;
import com.melnetec.superclean.activity.netspeed.NetSpeedCheckActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.notification.NotificationActivity;
import com.melnetec.superclean.activity.setting.SettingActivity;
import com.melnetec.superclean.activity.temperature.TemperatureScanActivity;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.activity.wifi.WifiDetectionActivity;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.bean.WifiItem;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.customview.ShadowLayout;
import com.melnetec.superclean.customview.VerPicTextView;
import com.melnetec.superclean.service.CleanService;
import com.melnetec.superclean.service.WifiStateReceiver;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.AdShowHelper;
import com.melnetec.superclean.utils.RefreshScheduler;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.CleanStatusUtils;
import com.melnetec.superclean.utils.DateStringUtils;
import com.melnetec.superclean.utils.ActivityUtils;
import com.melnetec.superclean.utils.SpanUtils;
import com.melnetec.superclean.utils.StatusBarUtils;
import com.melnetec.superclean.utils.TemperatureUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.NetworkUtils;
import com.common.android.library_common.util.NetworkUtil;
import com.melnetec.superclean.utils.NotificationHelper;
import com.melnetec.superclean.utils.WifiUtils;
import com.melnetec.superclean.utils.WeChatUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.support.KsRecyclerView;

import config.store.ConfigStore;
import config.store.KeyValueStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import net.common.lifecycle.LifecycleChecker;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home tab showing the WiFi panel, the battery, RAM, storage and cooling cards, and a feed. The
 * WiFi panel is driven by the wifiState field. Card refreshes are re-triggered by ET_Clean events
 * that carry the same task ids passed to RefreshScheduler.
 */
public class HomeFragment extends FG_Tab implements EasyPermissions.PermissionCallbacks {

    /**
     * Shared by the storage request in requestStoragePermissions and by both location requests
     * made through EasyPermissions; EasyPermissions then reports the outcome to
     * onPermissionsGranted or onPermissionsDenied.
     */
    private static final int PERMISSION_REQUEST_CODE = 1024;
    /**
     * Passed to WifiEnabler.openWifiSettings. onActivityResult takes no action for this code; a
     * change to the WiFi switch reaches the panel through the receiver listener instead.
     */
    private static final int WIFI_SETTINGS_REQUEST_CODE = 555;
    /**
     * Result of the system location-settings screen; on return, onActivityResult re-runs
     * refreshWifiState and registerWifiReceiver so the panel reflects the new location setting.
     */
    private static final int LOCATION_SETTINGS_REQUEST_CODE = 556;

    /**
     * Possible values of wifiState. The negative ones block the WiFi list (WiFi off, no location
     * permission, location service off), and the positive ones mean WiFi is on, either idle or
     * connected. handleWifiAction and the not-open panel click branch on them.
     */
    private static final int WIFI_OFF_STATE = -1;
    private static final int NO_LOCATION_PERMISSION_STATE = -2;
    private static final int LOCATION_OFF_STATE = -3;
    private static final int WIFI_IDLE_STATE = 1;
    private static final int WIFI_CONNECTED_STATE = 3;

    /**
     * Config group and keys read by loadSwitchesFromPrefs; a module is shown only when its key's
     * value is exactly "1".
     */
    private static final String MODULE_SWITCH_KEY = "moduleSwitch";
    private static final String PRACTICAL_TOOL_SWITCH_KEY = "sygj";
    private static final String CLEAN_SWITCH_KEY = "qlmk";
    private static final String VIDEO_SWITCH_KEY = "video_list";

    // 快手信息流广告位ID
    private static final long KS_FEED_POS_ID = 0L;

    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * These ButterKnife fields are filled when the layout is bound in onCreateView, so use them
     * only from onViewCreated onward.
     */
    @BindView(R.id.ll_more_wifi)
    LinearLayout llMoreWifi;
    @BindView(R.id.iv_big_wifi_status)
    ImageView iv_big_wifi_status;
    @BindView(R.id.tv_small_wifi_status)
    TextView tv_small_wifi_status;
    @BindView(R.id.tv_open_wifi)
    TextView tv_open_wifi;
    @BindView(R.id.iv_notice)
    ImageView iv_notice;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.nestscroll)
    NestedScrollView nestscroll;
    @BindView(R.id.lottie_security_check)
    LottieAnimationView lottieSecurityCheck;
    @BindView(R.id.lottie_network_speed)
    LottieAnimationView lottieNetworkSpeed;
    @BindView(R.id.scroll_top_img)
    ImageView scrollTopImg;
    @BindView(R.id.practical_tool_sl)
    ShadowLayout practicalToolSl;
    @BindView(R.id.ll_security_check)
    LinearLayout llSecurityCheck;
    @BindView(R.id.home_ks)
    FrameLayout home_ks;
    @BindView(R.id.ll_network_speed)
    LinearLayout llNetworkSpeed;
    @BindView(R.id.ks_video_ll)
    LinearLayout ksVideoLl;
    @BindView(R.id.load_more)
    TextView load_more;
    @BindView(R.id.more_wifi_image)
    ImageView moreWifiImage;
    @BindView(R.id.load_more_con)
    LinearLayout load_more_con;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.cl_wifi_not_open)
    ConstraintLayout cl_wifi_not_open;
    @BindView(R.id.tv_wifi_title_status_bottom)
    TextView tv_wifi_title_status_bottom;
    @BindView(R.id.tv_wifi_tip_bottom)
    TextView tv_wifi_tip_bottom;
    @BindView(R.id.tv_wifi_title_status)
    TextView tv_wifi_title_status;
    @BindView(R.id.tv_phone_label)
    TextView tvPhoneLabel;
    @BindView(R.id.rl_ad_top)
    ViewGroup rlAdTop;
    @BindView(R.id.tv_wifi_hint)
    TextView tvWifiHint;
    @BindView(R.id.ad_sl)
    ShadowLayout adSl;
    @BindView(R.id.vptv_battery)
    VerPicTextView vptv_battery;
    @BindView(R.id.vptv_clean_ram)
    VerPicTextView vptv_clean_ram;
    @BindView(R.id.vptv_clean_rom)
    VerPicTextView vptv_clean_rom;
    @BindView(R.id.clean_sl)
    ShadowLayout cleanSl;
    @BindView(R.id.cooling_tv)
    TextView coolingTv;
    @BindView(R.id.cooling_temp_tv)
    TextView coolingTempTv;
    @BindView(R.id.new_msg_view)
    View new_msg_view;
    /**
     * Set in onAttach and cleared in onDetach. Code that can run after detach, such as
     * updateWifiStatusView, refreshWifiList and the background junk count, checks it before use.
     */
    private Activity activity;
    /**
     * Current panel state, always one of the *_STATE constants. refreshWifiState,
     * updateWifiStatusView and the show* methods write it; click handling and refreshWifiList read
     * it.
     */
    private int wifiState;
    /**
     * Toggled by the load-more row. While false, refreshWifiList shows at most six networks.
     */
    private boolean showAllWifi = false;
    /**
     * True while system notifications are disabled for the app. The bell opens
     * NotificationActivity only in that case.
     */
    private boolean hasNewMessage = false;
    private String connectedSsid;
    private WifiStateReceiver wifiStateReceiver;
    /**
     * Last WiFi switch state reported by the receiver. onNetworkConnectionChanged ignores
     * connection changes while it is false, and it starts false, so a connection event that
     * arrives before the first enabled-changed callback is dropped.
     */
    private boolean wifiEnabled;
    private List<WifiItem> wifiItems;
    private WifiListAdapter wifiListAdapter;
    private CustomDialog connectDialog;
    private PrefsHelper preferences;
    /**
     * Sum of cache and memory sizes gathered by computeJunkSize. That method adds to this field
     * rather than assigning it, so the ET_Clean handler zeroes it before each recount.
     */
    private long totalJunkSize;
    /**
     * Feed list found inside the ad fragment once that fragment's view exists. It stays null until
     * then, which is why the scroll listener checks it.
     */
    private KsRecyclerView ksRecyclerView;
    private int colorGood;
    private int colorSerious;
    /**
     * Kept so onDestroy can cancel the endless pulse that startButtonPulse starts.
     */
    private ObjectAnimator tvOpenWifiAnimator;
    /**
     * Also includes READ_PHONE_STATE, so the location gate reports missing permission if that
     * permission is denied too.
     */
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Logs the click, then requests storage permission and stops if it is missing; after granting,
     * the user has to tap again. The cleaner opens only when WeChatUtils reports the app as
     * installed; otherwise a toast is shown.
     */
    private void onWeChatCleanClick() {
        AnalyticsUtils.onEvent("home_page_wechat_clean_click");
        AnalyticsUtils.onEventByReport("home_page_wechat_clean_click");
        if (lacksStoragePermission()) {
            requestStoragePermissions();
            return;
        }
        if (WeChatUtils.isInstalled(activity)) {
            startActivity(new Intent(activity, WeChatCleanActivity.class));
        } else {
            ToastUtil.show(activity, "您尚未安装微信");
        }
    }

    /**
     * True when either storage permission is missing, since EasyPermissions.hasPermissions needs
     * all of them to be granted.
     */
    private boolean lacksStoragePermission() {
        final String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        return !EasyPermissions.hasPermissions(activity, permissions);
    }

    /**
     * Shows the bell and the red dot only when notifications are disabled, and mirrors that in
     * hasNewMessage. It runs on create and on every resume, so a change made in system settings
     * shows up on return.
     */
    private void updateNoticeState() {
        if (NotificationHelper.areNotificationsEnabled(activity)) {
            new_msg_view.setVisibility(View.GONE);
            iv_notice.setVisibility(View.GONE);
            hasNewMessage = false;
        } else {
            new_msg_view.setVisibility(View.VISIBLE);
            iv_notice.setVisibility(View.VISIBLE);
            hasNewMessage = true;
        }
    }

    /**
     * Battery card. When saving is needed, it counts the power-consuming apps, stores the count
     * and highlights it in red. Otherwise it shows the stored extra time in green and schedules
     * the next re-check.
     */
    private void updateBatteryCard() {
        if (CleanStatusUtils.needsBatterySaving(activity)) {
            int count = DateStringUtils.countItems(FileSizeFormatter.getPowerConsumingApps(activity));
            preferences.put("save_power_app_num", Integer.valueOf(count));

            final String infoStr = count + "个应用耗电";
            final int highLightStart = 0;
            // The span runs from the start through the character after the number. For example, a
            // count of 12 gives "12个应用耗电" and a span of 0..3, which covers "12个".
            final int highLightEnd = String.valueOf(count).length() + 1;
            final String highLightTxtColor = "#FF2929";
            vptv_battery.setHighlightText(infoStr, highLightStart, highLightEnd, highLightTxtColor);
        } else {
            // Delay chosen so the re-check fires 121 s after the last battery cleanup. For
            // example, a cleanup 21 s ago gives 121000 − 21000 = 100000 ms.
            RefreshScheduler.schedule(ET_Clean.EVENT_BATTERY, 121 * 1000L
                    - (System.currentTimeMillis() - CleanPrefs.getBatteryCleanTime(activity)));
            final String extendTimeStr = preferences.getString("save_battery_more_time", "30分钟");
            String infoStr = "延长时间" + extendTimeStr;
            // With the default "30分钟" the text is "延长时间30分钟" (8 characters), so the span is
            // 8−4..8, exactly the time part. The same arithmetic holds for any stored string.
            final int highLightStart = infoStr.length() - extendTimeStr.length();
            final int highLightEnd = infoStr.length();
            String highLightTxtColor = "#00C459";
            vptv_battery.setHighlightText(infoStr, highLightStart, highLightEnd, highLightTxtColor);
        }
        CleanService.sendRefreshBroadcast(activity);
    }

    /**
     * RAM card. When a boost is needed it shows live usage in red; otherwise it shows the reduced
     * figure left after the last boost, in green, and schedules the next re-check.
     */
    private void updateRamCard() {
        if (CleanStatusUtils.needsBoost(activity)) {
            final long allSize = FileSizeFormatter.getTotalMemory(activity);
            final long usedSize = FileSizeFormatter.getUsedMemory(activity);
            // Used over total, computed in float and truncated. For example, 3 GB used of 4 GB
            // gives 75, so the text is "内存占用75%" and the red span runs from index 4 (after the
            // four-character prefix) to the end.
            int percent = (int) (((float) usedSize) / allSize * 100);
            String infoStr = "内存占用" + percent + "%";
            final int highLightStart = 4;
            final int highLightEnd = infoStr.length();
            String highLightTxtColor = getString(R.string.color_red);
            // Stored under two keys; the green branch below reads save_phone_boost_percent back as
            // its starting figure.
            preferences.put("save_phone_boost_percent", Integer.valueOf(percent));
            preferences.put("notification_boost_present_red", Integer.valueOf(percent));
            vptv_clean_ram.setHighlightText(infoStr, highLightStart, highLightEnd, highLightTxtColor);
        } else {
            // Same 121 s re-check pattern as the battery card, measured from the recorded boost
            // time.
            RefreshScheduler.schedule(ET_Clean.EVENT_PHONE_BOOST, 121 * 1000L
                    - (System.currentTimeMillis() - CleanPrefs.getPhoneBoostCleanTime(activity)));
            // Last measured percent (20 if none has been stored) minus the gain that CleanPrefs
            // recorded. For example, 75 − 15 = 60 gives "内存占用60%", and the span 4..4+2+1 = 7
            // covers "60%".
            final int boostPercent = preferences.getInt("save_phone_boost_percent", 20)
                    - CleanPrefs.getPhoneBoostUpPercent(activity);
            String infoStr = "内存占用" + boostPercent + "%";
            final int highLightStart = 4;
            String highLightTxtColor = getString(R.string.color_green);
            vptv_clean_ram.setHighlightText(infoStr, highLightStart, highLightStart + String.valueOf(boostPercent).length() + 1, highLightTxtColor);
        }
        CleanService.sendRefreshBroadcast(activity);
    }

    /**
     * Storage card. When cleaning is needed it shows totalJunkSize as pending, in red; otherwise
     * it shows the total CleanPrefs has recorded as cleaned, in green, and schedules the next
     * re-check.
     */
    private void updateRomCard() {
        if (CleanStatusUtils.needsClean(activity)) {
            // Uses whatever totalJunkSize holds. In that case onViewCreated and the ET_Clean
            // handler run computeJunkSize, which calls back here once the sum is ready.
            final String cleanSizeStr = FileSizeFormatter.formatSize(activity, totalJunkSize);
            String infoStr = cleanSizeStr + "待清理";
            final int highLightStart = 0;
            // The red span covers only the formatted size, leaving the trailing "待清理" plain.
            final int highLightEnd = cleanSizeStr.length();
            String highLightTxtColor = getString(R.string.color_red);
            vptv_clean_rom.setHighlightText(infoStr, highLightStart, highLightEnd, highLightTxtColor);
        } else {
            RefreshScheduler.schedule(ET_Clean.EVENT_PHONE_CLEAN_SUCCESS, 121 * 1000L
                    - (System.currentTimeMillis() - CleanPrefs.getPhoneCleanTime(activity)));
            long cleanSize = CleanPrefs.getTotalCleanRubbish(activity);
            String cleanStr = FileSizeFormatter.formatSize(activity, cleanSize);
            String infoStr = "已清理" + cleanStr;
            final int highLightStart = 3;
            // Here highLightEnd holds the size's length, and the span end is start + length. For
            // example, a six-character size after "已清理" gives a span of 3..9.
            final int highLightEnd = cleanStr.length();
            String highLightTxtColor = getString(R.string.color_green);
            vptv_clean_rom.setHighlightText(infoStr, highLightStart, highLightStart + highLightEnd, highLightTxtColor);
        }
        CleanService.sendRefreshBroadcast(activity);
    }

    /**
     * Sizes the feed container to one screen height, then adds the feed page from KsLoadManager as
     * a child fragment. Next it pads the feed's inner list horizontally and turns off that list's
     * nested scrolling, so the outer NestedScrollView scrolls first; the scroll listener in
     * onViewCreated turns it back on at the bottom.
     */
    private void loadKsFeedAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        home_ks.getLayoutParams().height = screenHeight;

        KsScene scene = new KsScene.Builder(KS_FEED_POS_ID).build();
        if (null != scene) {
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (null != loadManager) {
                Fragment feedFragment = loadManager.loadHorizontalFeedPage(scene).getFragment();
                // commitAllowingStateLoss lets the add proceed even if the host's state has
                // already been saved.
                getChildFragmentManager().beginTransaction().add(R.id.home_ks,
                        feedFragment).commitAllowingStateLoss();
                // post defers the lookup to a later main-thread pass, after the commit has been
                // queued. If the fragment still has no view at that point, the step is skipped and
                // ksRecyclerView stays null.
                home_ks.post(() -> {
                    final View view = feedFragment.getView();
                    if (view != null) {
                        ksRecyclerView = (KsRecyclerView) view.findViewById(R.id
                                .ksad_recycler_view);
                        ksRecyclerView.setPadding((int) getResources()
                                .getDimension(R.dimen.dp_40), 0, (int) getResources()
                                .getDimension(R.dimen.dp_40), 0);
                        ksRecyclerView.setNestedScrollingEnabled(false);
                    }
                });
            }
        }
    }

    /**
     * Creates the backing list and adapter once; later refreshes go through refreshWifiList and
     * updateItems. Nested scrolling is off so the list moves with the page rather than on its own.
     */
    private void initWifiList() {
        wifiItems = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        wifiListAdapter = new WifiListAdapter(activity, wifiItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(wifiListAdapter);
        wifiListAdapter.setOnItemClickListener(new WifiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WifiItem model) {
                AnalyticsUtils.onEvent("wifi_list_click");
                final String curConnectWifi = WifiUtils.INSTANCE.getConnectedSsid(activity);
                // Tapping the network already connected does nothing. Any other network flags a
                // connect request, preloads the "t2001" interstitial and opens the password
                // dialog.
                if (!model.getSsid().equals(curConnectWifi)) {
                    AppDataManager.getInstance().setWifiConnectRequested(true);
                    AdCacheManager.getInstance().loadInterstitialAd(activity, "t2001");
                    showConnectDialog(model);
                }
            }
        });
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Full gate used after permission or settings changes: location permission first, then the
     * location service, then the WiFi switch, returning at the first failure with its explanation
     * in the not-open panel. With WiFi on, it picks connected or idle, shows the list and starts a
     * scan whose results arrive through onScanResultsAvailable. With WiFi off it only sets the
     * state; the panel texts for that case come from showWifiOff.
     */
    private void refreshWifiState() {
        //1.检测权限
        boolean hasLocationPermission = EasyPermissions.hasPermissions(activity, locationPermissions);
        if (!hasLocationPermission) {
            wifiState = NO_LOCATION_PERMISSION_STATE;
            tv_wifi_title_status_bottom.setText("WiFi位置权限未开启");
            tv_wifi_tip_bottom.setText("需打开位置权限，才能看到附近WiFi");
            cl_wifi_not_open.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            load_more_con.setVisibility(View.GONE);
            return;
        }
        //2.检查GPS是否开启
        boolean isGpsEnable = isGpsEnabled();
        if (!isGpsEnable) {
            wifiState = LOCATION_OFF_STATE;
            tv_open_wifi.setText("立即开启");
            tv_wifi_title_status_bottom.setText("手机位置服务未开启");
            tv_wifi_tip_bottom.setText("需打开位置服务，才能看到附近WiFi");
            cl_wifi_not_open.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            load_more_con.setVisibility(View.GONE);
            return;
        }
        //3.检查wifi是否开启
        if (NetworkUtils.isWifiEnabled()) {
            if (NetworkUtils.isWifiConnected()) {
                tv_small_wifi_status.setText(WifiUtils.INSTANCE.getConnectedSsid(activity));
                wifiState = WIFI_CONNECTED_STATE;
            } else {
                tv_open_wifi.setText("立即连接");
                wifiState = WIFI_IDLE_STATE;
            }
            cl_wifi_not_open.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            load_more_con.setVisibility(View.VISIBLE);
            WifiUtils.INSTANCE.startScan(activity);
        } else {
            wifiState = WIFI_OFF_STATE;
        }
    }

    /**
     * Runs only the permission and location gates, with no WiFi switch check. showWifiConnected
     * and showWifiDisconnected call it so that a connect event cannot reveal the list while
     * location access is blocked. It overwrites wifiState only when a gate fails.
     */
    private void updateWifiStatusView() {
        if (activity == null) {
            return;
        }
        //1.检测权限
        boolean hasLocationPermission = EasyPermissions.hasPermissions(activity, locationPermissions);
        if (!hasLocationPermission) {
            wifiState = NO_LOCATION_PERMISSION_STATE;
            tv_wifi_title_status_bottom.setText("WiFi位置权限未开启");
            tv_wifi_tip_bottom.setText("需打开位置权限，才能看到附近WiFi");
            cl_wifi_not_open.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            load_more_con.setVisibility(View.GONE);
            return;
        }
        //2.检查GPS是否开启
        boolean isGpsEnable = isGpsEnabled();
        if (!isGpsEnable) {
            wifiState = LOCATION_OFF_STATE;
            // An existing connection keeps the button's connected label, matching
            // handleWifiAction, which treats location-off plus a live connection as connected.
            if (!NetworkUtils.isWifiConnected()) {
                tv_open_wifi.setText("立即开启");
            }
            tv_wifi_title_status_bottom.setText("手机位置服务未开启");
            tv_wifi_tip_bottom.setText("需打开位置服务，才能看到附近WiFi");
            cl_wifi_not_open.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            load_more_con.setVisibility(View.GONE);
            return;
        }
        // Both gates passed, so the list area is shown regardless of the WiFi switch; showWifiOff
        // hides it again when WiFi is off.
        cl_wifi_not_open.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        load_more_con.setVisibility(View.VISIBLE);
    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true. Otherwise it
     * requests only the permissions still missing (storage write, storage read, phone state) and
     * returns false when a request was made; the result comes back through
     * onRequestPermissionsResult.
     */
    private boolean requestStoragePermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            List<String> permissions = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Nothing is missing, so no dialog is shown.
            if (permissions.isEmpty()) {
                return true;
            }
            String[] params = new String[permissions.size()];
            for (int i = 0; i < params.length; i++) {
                params[i] = permissions.get(i);
            }
            requestPermissions(params, PERMISSION_REQUEST_CODE);
            return false;
        }
    }

    /**
     * Scrolls so the list's top lands 20 px below the status bar. For example, with the list at
     * screen y 1500 and an 80 px status bar, it scrolls by 1500 − 80 − 20 = 1400; a negative
     * result scrolls up.
     */
    private void scrollToWifiList() {
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        int tempY = 20;
        nestscroll.smoothScrollBy(0, location[1] - StatusBarUtils.getStatusBarHeight(activity) - tempY);
    }

    /**
     * Runs once per store: the flag starts at 0, is set to 1 before the boost flow opens with
     * isFirstLaunch true, and later calls return at once. It is reached after every permission
     * result.
     */
    private void handleFirstLaunchFlag() {
        final KeyValueStore prefs = ConfigStore.Companion.getStore();
        int flag = prefs.getInt("k8037_1", 0);
        if (flag != 0) {
            return;
        }
        prefs.putInt("k8037_1", 1);
        onBoostClick(true);
    }

    /**
     * Scales the button 0.9 → 1 → 1 → 0.9 over 500 ms and repeats forever. It starts on view
     * creation and is cancelled in onDestroy.
     */
    private void startButtonPulse() {
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.9F, 1F, 1F
                , 0.9F);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.9F, 1F, 1F
                , 0.9F);
        tvOpenWifiAnimator = ObjectAnimator.ofPropertyValuesHolder(tv_open_wifi, scaleX, scaleY);
        tvOpenWifiAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        tvOpenWifiAnimator.setDuration(500);
        tvOpenWifiAnimator.start();
    }

    /**
     * Each of the three sections is visible only if its config value is exactly "1"; a missing,
     * empty or different value hides it.
     */
    private void loadSwitchesFromPrefs() {
        String practicalToolSwitch = FileSizeFormatter.getConfigValue(MODULE_SWITCH_KEY, PRACTICAL_TOOL_SWITCH_KEY);
        if (TextUtils.isEmpty(practicalToolSwitch) || !"1".equals(practicalToolSwitch)) {
            practicalToolSl.setVisibility(View.GONE);
        } else {
            practicalToolSl.setVisibility(View.VISIBLE);
        }

        String cleanSwitch = FileSizeFormatter.getConfigValue(MODULE_SWITCH_KEY, CLEAN_SWITCH_KEY);
        if (TextUtils.isEmpty(cleanSwitch) || !"1".equals(cleanSwitch)) {
            cleanSl.setVisibility(View.GONE);
        } else {
            cleanSl.setVisibility(View.VISIBLE);
        }

        String videoSwitch = FileSizeFormatter.getConfigValue(MODULE_SWITCH_KEY, VIDEO_SWITCH_KEY);
        if (TextUtils.isEmpty(videoSwitch) || !"1".equals(videoSwitch)) {
            ksVideoLl.setVisibility(View.GONE);
        } else {
            ksVideoLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a worker thread, adds every cache size from the cached app data and every memory size
     * from the running-app data into totalJunkSize. Back on the UI thread, it renders the storage
     * card and saves the total to CleanPrefs. Any exception is printed and the card is left as it
     * was.
     */
    private void computeJunkSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<BN_AppInfo> cacheList = AppDataManager.getInstance().getCacheAppData().mCacheList;
                    List<BN_AppInfo> runningAppList = AppDataManager.getInstance().getRunningAppData().mAppList;
                    // Null or empty lists are skipped, so either source can be absent without
                    // failing the count.
                    if (cacheList != null && cacheList.size() > 0) {
                        for (BN_AppInfo item : cacheList) {
                            totalJunkSize += item.cacheSize;
                        }
                    }
                    if (runningAppList != null && runningAppList.size() > 0) {
                        for (BN_AppInfo item : runningAppList) {
                            totalJunkSize += item.memorySize;
                        }
                    }
                    // The view work is posted back to the main thread, and isActivityAlive stops
                    // it if the activity finished while the count was running.
                    activity.runOnUiThread(() -> {
                        if (isActivityAlive()) {
                            updateRomCard();
                            CleanPrefs.setWaitPhoneCleanSize(activity, totalJunkSize);
                            CleanService.sendRefreshBroadcast(activity);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Rebuilds the visible list from a fresh WifiUtils listing each time. It is skipped before
     * initWifiList has run, after detach, or while location permission is missing.
     */
    private void refreshWifiList() {
        if (activity == null) {
            return;
        }
        final boolean hasLocationPermission = EasyPermissions.hasPermissions(activity, locationPermissions);
        if (null != wifiListAdapter && hasLocationPermission) {
            // Only a connected state updates the big icon from the signal level.
            if (wifiState == WIFI_CONNECTED_STATE){
                //按信号等级更新已连接WiFi的图标
                updateWifiLevel(WifiUtils.INSTANCE.getSignalLevel(activity));
            }
            wifiItems = new ArrayList<>();
            final List<WifiItem> list = WifiUtils.INSTANCE.listWifiItems(activity);

            // Collapsed, only the first six networks are kept. For example, 10 found gives 6
            // shown, and expanding shows all 10.
            if (showAllWifi) {
                wifiItems.addAll(list);
            } else {
                if (list.size() > 6) {
                    wifiItems.addAll(list.subList(0, 6));
                } else {
                    wifiItems.addAll(list);
                }
            }
            DebugLog.log("获取到wifi数量--" + wifiItems.size());
            // An empty scan leaves the adapter's previous items on screen rather than clearing
            // them.
            if (!wifiItems.isEmpty()) {
                wifiListAdapter.updateItems(wifiItems);
            }
        }
    }

    /**
     * Sets the connected labels and icon, then re-runs the gates in updateWifiStatusView, which
     * can still override wifiState and hide the list if location access is blocked.
     */
    private void showWifiConnected() {
        AnalyticsUtils.onEvent("user_wifi_ok");
        wifiState = WIFI_CONNECTED_STATE;
        tv_wifi_title_status.setText("已连接");
        connectedSsid = WifiUtils.INSTANCE.getConnectedSsid(activity);
        if (connectedSsid.equals("已连接")) {
            connectedSsid = WifiUtils.INSTANCE.getConnectedSsid(activity);
        }
        tv_small_wifi_status.setText(connectedSsid);
        tv_open_wifi.setText("信号增强");
        tvWifiHint.setText("连接成功，安全保护中");
        iv_big_wifi_status.setImageResource(R.drawable.icon_wifi_big_connect);
        updateWifiStatusView();
        if (wifiListAdapter != null) {
            wifiListAdapter.setConnected(true);
        }
    }

    /**
     * Idle counterpart of showWifiConnected; it also goes through the location gates.
     */
    private void showWifiDisconnected() {
        wifiState = WIFI_IDLE_STATE;
        tv_wifi_title_status.setText("请连接WiFi");
        tv_small_wifi_status.setText("WiFi未连接");
        tv_open_wifi.setText("立即连接");
        tvWifiHint.setText("请先连接无线网络");
        iv_big_wifi_status.setImageResource(R.drawable.icon_wifi_big_not_connect);
        updateWifiStatusView();
        if (wifiListAdapter != null) {
            wifiListAdapter.setConnected(false);
        }
    }

    /**
     * WiFi switch off: besides the top labels, it shows the not-open panel with the switch message
     * and hides the list, without running the location gates.
     */
    private void showWifiOff() {
        wifiState = WIFI_OFF_STATE;
        tv_wifi_title_status.setText("请开启WiFi或授予相关权限");
        tv_small_wifi_status.setText("WiFi未开启");
        tv_open_wifi.setText("立即开启");
        tvWifiHint.setText("请先开启无线网络");
        iv_big_wifi_status.setImageResource(R.drawable.icon_wifi_big_not_open);
        cl_wifi_not_open.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        load_more_con.setVisibility(View.GONE);
        tv_wifi_title_status_bottom.setText("WiFi开关未开启");
        tv_wifi_tip_bottom.setText("需要打开开关，才能看到附近的WiFi");
    }

    private void loadTopAd() {
        AdShowHelper.loadDualBannerAd(activity, "l205", rlAdTop, adSl);
    }

    /**
     * Checks only the GPS provider, so a device with network location alone counts as location
     * off.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager)
                activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Same pattern as the chat-app cleaner: storage permission first, and the tap has to be
     * repeated after granting.
     */
    private void onDeepCleanClick() {
        AnalyticsUtils.onEvent("home_page_deep_clean_click");
        AnalyticsUtils.onEventByReport("home_page_deep_clean_click");
        if (lacksStoragePermission()) {
            requestStoragePermissions();
            return;
        }
        startActivity(new Intent(activity, DeepCleanScanActivity.class));
    }

    /**
     * Opens the temperature scan when cooling is needed; otherwise it goes straight to
     * ResultActivity with this card's result code. The logged event name records which branch was
     * taken.
     */
    private void onCoolingClick() {
        if (CleanStatusUtils.needsCooling(activity)) {
            AnalyticsUtils.onEvent("home_page_instant_cooling_false");
            AnalyticsUtils.onEventByReport("home_page_instant_cooling_false");
            startActivity(new Intent(activity, TemperatureScanActivity.class));
        } else {
            ResultActivity.launch(activity, 113);
            AnalyticsUtils.onEvent("home_page_instant_cooling_true");
            AnalyticsUtils.onEventByReport("home_page_instant_cooling_true");
        }
    }

    /**
     * Battery counterpart of onCoolingClick: scan when saving is needed, otherwise the result
     * screen.
     */
    private void onBatteryClick() {
        AnalyticsUtils.onEventWithLabel("phone_save_electricity", "首页超强省电");
        if (CleanStatusUtils.needsBatterySaving(activity)) {
            startActivity(BatteryScanActivity.createIntent(activity, false));
            AnalyticsUtils.onEvent("home_page_power_saving_false");
            AnalyticsUtils.onEventByReport("home_page_power_saving_false");
        } else {
            ResultActivity.launch(activity, 112);
            AnalyticsUtils.onEvent("home_page_power_saving_true");
            AnalyticsUtils.onEventByReport("home_page_power_saving_true");
        }
    }

    /**
     * Storage counterpart: the cleaning flow when junk is pending, otherwise the result screen.
     */
    private void onCleanRomClick() {
        AnalyticsUtils.onEventWithLabel("phone_clean", "首页一键清理");
        if (CleanStatusUtils.needsClean(activity)) {
            PhoneCleanActivity.start(activity);
            AnalyticsUtils.onEvent("home_page_a_key_to_clean_false");
            AnalyticsUtils.onEventByReport("home_page_a_key_to_clean_false");
        } else {
            ResultActivity.launch(activity, 122);
            AnalyticsUtils.onEvent("home_page_a_key_to_clean_true");
            AnalyticsUtils.onEventByReport("home_page_a_key_to_clean_true");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log("onActivityResult main -- " + requestCode);
        // After the app-settings screen that onPermissionsDenied opens, only the receiver is
        // re-registered. After location settings, the whole gate is re-run first.
        switch (requestCode) {
            case WIFI_SETTINGS_REQUEST_CODE:
                break;
            case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                registerWifiReceiver();
                break;
            case LOCATION_SETTINGS_REQUEST_CODE:
                refreshWifiState();
                registerWifiReceiver();
                break;
            default:
        }
    }

    /**
     * Captures the host Activity that the rest of the fragment uses as its context; onDetach
     * clears it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * One handler for all bound clicks. It drops clicks once the fragment is no longer alive, and
     * drops rapid repeats through ActivityUtils.isFastClick, so one tap cannot open two screens.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({
            R.id.tv_open_wifi,
            R.id.cl_wifi_not_open,
            R.id.tv_wifi_turn_on,
            R.id.iv_setting,
            R.id.iv_notice,
            R.id.ll_more_wifi,
            R.id.ll_security_check,
            R.id.ll_network_speed,
            R.id.vptv_clean_ram,
            R.id.vptv_battery,
            R.id.deep_clean_tv,
            R.id.cooling_tv,
            R.id.clean_wechat_tv,
            R.id.file_clean_tv,
            R.id.scroll_top_img,
            R.id.vptv_clean_rom,
    })
    public void onClick(View view) {
        if (!LifecycleChecker.Companion.isAlive(this)) {
            return;
        }
        if (ActivityUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_setting:
                //设置
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.iv_notice:
                // The bell opens the notification screen only while notifications are off;
                // otherwise the tap is ignored.
                if (hasNewMessage){
                    startActivity(new Intent(activity, NotificationActivity.class));
                }
                break;
            case R.id.tv_wifi_turn_on:
            // Both views fix whichever gate is failing: WiFi settings, a permission request, or
            // location settings. In the idle and connected states the tap does nothing.
            case R.id.cl_wifi_not_open:
                if (wifiState == WIFI_OFF_STATE) {
                    WifiEnabler.openWifiSettings(activity, WIFI_SETTINGS_REQUEST_CODE);
                } else if (wifiState == NO_LOCATION_PERMISSION_STATE) {
                    EasyPermissions.requestPermissions(this, "请允许获取位置信息，否则功能无法正常使用", PERMISSION_REQUEST_CODE, locationPermissions);
                } else if (wifiState == LOCATION_OFF_STATE) {
                    AnalyticsUtils.onEvent("home_page_click_user_positioning");
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_REQUEST_CODE);
                }
                break;
            // The open button and the security check share handleWifiAction, which is told apart
            // by action code 1 or 2.
            case R.id.tv_open_wifi:
                handleWifiAction(1);
                break;
            case R.id.ll_security_check:
                handleWifiAction(2);
                break;
            case R.id.ll_network_speed:
                // The speed test needs some network, not only WiFi; without one it shows hint
                // dialog 3.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    AnalyticsUtils.onEvent("home_page_network_speed_click");
                    AnalyticsUtils.onEventByReport("home_page_network_speed_click");
                    startActivity(new Intent(activity, NetSpeedCheckActivity.class));
                } else {
                    showHintDialog(3);
                }
                break;
            case R.id.ll_more_wifi:
                AnalyticsUtils.onEvent("home_page_wifi_more_click");
                AnalyticsUtils.onEventByReport("home_page_wifi_more_click");
                scrollToWifiList();
                break;
            case R.id.vptv_battery:
                onBatteryClick();
                break;
            case R.id.vptv_clean_ram:
                onBoostClick(false);
                break;
            case R.id.vptv_clean_rom:
                onCleanRomClick();
                break;
            case R.id.deep_clean_tv:
                onDeepCleanClick();
                break;
            case R.id.cooling_tv:
                onCoolingClick();
                break;
            case R.id.clean_wechat_tv:
                onWeChatCleanClick();
                break;
            case R.id.file_clean_tv:
                FileCleanActivity.start(activity);
                break;
            case R.id.scroll_top_img:
                // Jumps instantly to the top; the scroll listener then hides this button because
                // scrollY becomes 0.
                nestscroll.scrollTo(0, 0);
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates and binds fragment_home through the base tab's helpers, which fills the
        // @BindView fields used from onViewCreated on.
        return setContentView(bindView(R.layout.fragment_home, container),"");
    }

    /**
     * Unregisters the WiFi receiver, ignoring failures in case registration never succeeded,
     * leaves EventBus, and stops the endless Lottie and button animations.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiStateReceiver != null) {
            try {
                activity.unregisterReceiver(wifiStateReceiver);
            } catch (Exception ignore) {
            }
        }
        EventBus.getDefault().unregister(this);
        if (lottieSecurityCheck != null) {
            lottieSecurityCheck.cancelAnimation();
        }
        if (lottieNetworkSpeed != null) {
            lottieNetworkSpeed.cancelAnimation();
        }
        if (tvOpenWifiAnimator != null) {
            tvOpenWifiAnimator.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here so late callbacks can detect detachment through the null checks on
        // activity.
        activity = null;
    }

    /**
     * Runs on the main thread because every branch updates views. Each task id re-renders only its
     * own card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Clean event) {
        final int alarmTaskId = event.taskId;
        if (alarmTaskId == ET_Clean.EVENT_BATTERY) {
            updateBatteryCard();
        } else if (alarmTaskId == ET_Clean.EVENT_PHONE_BOOST) {
            updateRamCard();
        } else if (alarmTaskId == ET_Clean.EVENT_PHONE_CLEAN_SUCCESS) {
            // Pending junk is recounted from zero, since computeJunkSize adds to the field;
            // otherwise the card shows the cleaned total directly.
            if (CleanStatusUtils.needsClean(activity)) {
                totalJunkSize = 0;
                computeJunkSize();
            } else {
                updateRomCard();
            }
        } else if (alarmTaskId == ET_Clean.EVENT_TEMPERATURE) {
            updateCoolingCard();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes results to EasyPermissions so the granted and denied callbacks fire, then tries
        // the one-time first-launch boost, which runs after whichever permission result arrives
        // first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        handleFirstLaunchFlag();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The registration is guarded by a null check, so calling it on every resume does not
        // register twice; the notice state is re-read in case it changed in settings.
        registerWifiReceiver();
        updateNoticeState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded so that re-creating the view does not register this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lottieSecurityCheck.setAnimation("anim_security_check.json");
        lottieSecurityCheck.setRepeatCount(ValueAnimator.INFINITE);
        lottieSecurityCheck.playAnimation();

        lottieNetworkSpeed.setAnimation("anim_net_speed_check.json");
        lottieNetworkSpeed.setRepeatCount(ValueAnimator.INFINITE);
        lottieNetworkSpeed.playAnimation();

        // Colours for the cooling card's highlight: good for the normal branch, serious for the
        // hot one.
        colorGood = ContextCompat.getColor(activity, R.color.ColorGood);
        colorSerious = ContextCompat.getColor(activity, R.color.ColorSerious);

        tvPhoneLabel.setText("手机型号：" + Build.MODEL);
        // Must exist before the card updates below, which all read or write these prefs.
        preferences = new PrefsHelper(activity);
        loadTopAd();
        updateNoticeState();
        // The adapter is created before the receiver is registered, so scan callbacks that call
        // refreshWifiList find it ready.
        initWifiList();
        registerWifiReceiver();
        updateBatteryCard();
        updateRamCard();
        updateCoolingCard();
        loadKsFeedAd();

        // Flips between collapsed (six networks) and expanded, swapping the label and arrow, then
        // rebuilds the list.
        load_more_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllWifi = !showAllWifi;
                if (showAllWifi) {
                    load_more.setText("收起");
                    moreWifiImage.setImageResource(R.drawable.ic_home_wifi_more_up);
                } else {
                    load_more.setText("更多");
                    moreWifiImage.setImageResource(R.drawable.ic_home_wifi_more_down);
                }
                refreshWifiList();
            }
        });
        // The storage card needs the junk total first when cleaning is pending, so in that case it
        // is rendered from computeJunkSize's callback.
        if (CleanStatusUtils.needsClean(activity)) {
            computeJunkSize();
        } else {
            updateRomCard();
        }
        // Pull-to-refresh only starts a WiFi scan, whose results arrive through the receiver. The
        // spinner is stopped after 800 ms whether or not results have come; the null check covers
        // a view that is already gone.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                WifiUtils.INSTANCE.startScan(activity);
                mSwipeRefreshLayout.postDelayed(() -> {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 800);
            }
        });
        nestscroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v,
                                                                                        scrollX,
                                                                                        scrollY,
                                                                                        oldScrollX,
                                                                                        oldScrollY) -> {
            // At the bottom, scrollY equals the content height minus the viewport height. Only
            // there does the feed list get nested scrolling, so dragging continues into the feed
            // instead of fighting the outer scroll.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                //滚动到底部
                if (ksRecyclerView != null) {
                    ksRecyclerView.setNestedScrollingEnabled(true);
                }
            } else {
                //没有滚动到底部
                if (ksRecyclerView != null) {
                    ksRecyclerView.setNestedScrollingEnabled(false);
                }
            }
            // The scroll-to-top button is shown whenever the page is scrolled down at all.
            if (scrollY == 0) {
                scrollTopImg.setVisibility(View.GONE);
            } else {
                scrollTopImg.setVisibility(View.VISIBLE);
            }
        });
        loadSwitchesFromPrefs();
        startButtonPulse();
    }

    /**
     * Guards callbacks that arrive after the host activity started finishing or was destroyed.
     */
    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Action 1 is the open button, action 2 the security check. WiFi off: 1 opens WiFi settings, 2
     * shows hint 1. Connected (or location off with a live connection): 1 opens signal enhance, 2
     * opens WiFi detection. Idle: 1 scrolls to the list, 2 shows hint 2. No permission and
     * location off trigger the same request or settings screen for both actions.
     */
    private void handleWifiAction(int actionCode) {
        if (wifiState == WIFI_OFF_STATE) {
            if (actionCode == 1) {
                WifiEnabler.openWifiSettings(activity, WIFI_SETTINGS_REQUEST_CODE);
                AnalyticsUtils.onEvent("home_click_open");
            } else {
                showHintDialog(1);//wifi未开启
            }
            return;
        }
        // A live WiFi connection counts as connected even while the location service is off, so
        // the connected tools stay usable.
        if (wifiState == WIFI_CONNECTED_STATE || (wifiState == LOCATION_OFF_STATE && NetworkUtils.isWifiConnected())) {
            if (actionCode == 1) {
                AnalyticsUtils.onEvent("home_page_wifi_speed_click");
                AnalyticsUtils.onEventByReport("home_page_wifi_speed_click");
                startActivity(new Intent(activity, EnhanceSignalActivity.class));
            } else if (actionCode == 2) {
                startActivity(WifiDetectionActivity.newIntent(activity, false));
                AnalyticsUtils.onEvent("home_click_open_a_key_test");
                AnalyticsUtils.onEventByReport("home_click_open_a_key_test");
            }
            return;
        }
        if (wifiState == WIFI_IDLE_STATE) {
            if (actionCode == 1) {
                scrollToWifiList();
            } else {
                showHintDialog(2);//wifi未连接
            }
        } else if (wifiState == NO_LOCATION_PERMISSION_STATE) {
            EasyPermissions.requestPermissions(this, "请允许获取位置信息，否则功能无法正常使用", PERMISSION_REQUEST_CODE, locationPermissions);
        } else if (wifiState == LOCATION_OFF_STATE) {
            AnalyticsUtils.onEvent("home_page_click_user_positioning");
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_REQUEST_CODE);
        }
    }

    /**
     * Levels 0 to 4 pick an icon, and 0 shows the not-connected icon. Any other value leaves the
     * current icon unchanged.
     */
    private void updateWifiLevel(int wifiLevel) {
        switch (wifiLevel) {
            case 0:
                iv_big_wifi_status.setImageResource(R.drawable.icon_wifi_big_not_connect);
                break;
            case 4:
                iv_big_wifi_status.setImageResource(R.drawable.ic_wifi_level_4);
                break;
            case 3:
                iv_big_wifi_status.setImageResource(R.drawable.ic_wifi_level_3);
                break;
            case 2:
                iv_big_wifi_status.setImageResource(R.drawable.ic_wifi_level_2);
                break;
            case 1:
                iv_big_wifi_status.setImageResource(R.drawable.ic_wifi_level_1);
                break;
        }
    }

    /**
     * Status 1 means WiFi off, 2 means not connected, and 3 means no network. The action button
     * closes the dialog and then opens WiFi settings for 1 or scrolls to the list for 2; 3 only
     * closes. An unknown status keeps the layout's own texts.
     */
    public void showHintDialog(int status) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.dialog_home_hint, null);
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.DialogTheme)
                    .setView(itemView)
                    .create();//创建对话框
            TextView tv_dialog_hint = itemView.findViewById(R.id.tv_dialog_hint);
            TextView tv_dialog_action = itemView.findViewById(R.id.tv_dialog_action);
            switch (status) {
                case 1:
                    tv_dialog_hint.setText("WiFi未开启，请先开启无线网络");
                    tv_dialog_action.setText("开启WiFi");
                    break;
                case 2:
                    tv_dialog_hint.setText("WiFi未连接，请先连接无线网络");
                    tv_dialog_action.setText("连接WiFi");
                    break;
                case 3:
                    tv_dialog_hint.setText("网络连接失败，请检测网络");
                    tv_dialog_action.setText("我知道了");
                    break;
            }
            tv_dialog_action.setOnClickListener(v -> {
                alertDialog.dismiss();
                if (status == 1) {
                    WifiEnabler.openWifiSettings(activity, WIFI_SETTINGS_REQUEST_CODE);
                    AnalyticsUtils.onEvent("home_click_open");
                } else if (status == 2) {
                    scrollToWifiList();
                }
            });
            // Removes the decor view's padding so the custom layout sets its own spacing.
            alertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            alertDialog.show();//显示对话框
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the boost flow when a boost is needed, passing isFirstLaunch through; otherwise it
     * goes straight to the result screen. handleFirstLaunchFlag calls it with true once.
     */
    private void onBoostClick(boolean isFirstLaunch) {
        AnalyticsUtils.onEventWithLabel("phone_to_speed_up", "首页一键加速");
        if (CleanStatusUtils.needsBoost(activity)) {
            PhoneBoostActivity.launch(activity, isFirstLaunch);
            AnalyticsUtils.onEvent("home_page_push_to_pass_false");
            AnalyticsUtils.onEventByReport("home_page_push_to_pass_false");
        } else {
            ResultActivity.launch(activity, 121);
            AnalyticsUtils.onEvent("home_page_push_to_pass_true");
            AnalyticsUtils.onEventByReport("home_page_push_to_pass_true");
        }
    }

    /**
     * Cooling card. When cooling is needed it shows the current reading in red with the red button
     * background and stores that reading; otherwise it shows the stored reading in the good colour
     * and schedules a re-check.
     */
    private void updateCoolingCard() {
        if (CleanStatusUtils.needsCooling(activity)) {
            int temperature = TemperatureUtils.getInstance().getTemperature();
            // Readings outside 25..48 (both ends kept) are replaced with
            // DateStringUtils.fallbackTemperature. For example, 55 is replaced and 48 is shown as
            // is.
            if (temperature > 48 || temperature < 25) {
                temperature = DateStringUtils.fallbackTemperature();
            }
            coolingTv.setBackgroundResource(R.drawable.bg_clean_btn_corner_red);
            String infoStr = "温度高达" + temperature + "℃";
            // Index 4 skips the four-character "温度高达" prefix, so the number and unit are
            // highlighted.
            final int highLightStart = 4;
            final int highLightEnd = infoStr.length();
            coolingTempTv.setText(SpanUtils.highlight(infoStr, highLightStart, highLightEnd, colorSerious));
            preferences.put("save_temper_real", Integer.valueOf(temperature));
        } else {
            // Same 121 s re-check as the other cards, from the cooling time CleanPrefs recorded.
            RefreshScheduler.schedule(ET_Clean.EVENT_TEMPERATURE,
                    121 * 1000L - (System.currentTimeMillis()
                            - CleanPrefs.getTemperatureCleanTime(activity)));
            // Shows the reading stored by the hot branch, or 0 if none has been stored yet; index
            // 5 skips the five-character "CPU温度" prefix.
            String infoStr = "CPU温度" + preferences.getInt("save_temper_real", 0) + "℃";
            final int highLightStart = 5;
            final int highLightEnd = infoStr.length();
            coolingTempTv.setText(SpanUtils.highlight(infoStr, highLightStart, highLightEnd, colorGood));
            coolingTv.setBackgroundResource(R.drawable.bg_clean_btn_corner);
        }
        CleanService.sendRefreshBroadcast(activity);
    }

    /**
     * The Context overload already sets the field; this older overload sets it again only below
     * API 23.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.activity = activity;
        }
    }

    /**
     * Returns if a receiver already exists, so the many callers (view creation, resume, permission
     * and settings results) register it once. A registration failure is swallowed and the listener
     * is still attached.
     */
    private void registerWifiReceiver() {
        if (wifiStateReceiver != null) {
            return;
        }
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        try {
            activity.registerReceiver(wifiStateReceiver, intentFilter);
        } catch (Exception ignore) {
        }
        wifiStateReceiver.setListener(new WifiStateReceiver.WifiStateListener() {
            @Override
            public void onWifiEnabledChanged(boolean isEnabled) {
                // Switch changes pick one of the three panel states. Connected or idle is decided
                // by querying NetworkUtils rather than trusting the broadcast.
                wifiEnabled = isEnabled;
                if (isEnabled) {
                    if (NetworkUtils.isWifiConnected()) {
                        showWifiConnected();
                    } else {
                        showWifiDisconnected();
                    }
                } else {
                    showWifiOff();
                }
            }

            /**
             * 网络连接变化。
             *
             * @param isConnected wifi是否已连接
             */
            @Override
            public void onNetworkConnectionChanged(boolean isConnected) {
                // Connection changes are acted on only while the switch is known to be on, and
                // each one also rebuilds the list.
                if (wifiEnabled) {
                    if (isConnected) {
                        showWifiConnected();
                    } else {
                        showWifiDisconnected();
                    }
                    refreshWifiList();
                }
            }

            /**
             * 扫描结果可用。
             */
            @Override
            public void onScanResultsAvailable() {
                refreshWifiList();
            }
        });
    }

    /**
     * Builds the password dialog for the tapped network, showing its name and signal wording. It
     * can't be dismissed by back or by touching outside, only by the two buttons.
     */
    private void showConnectDialog(WifiItem model) {

        View detailView = LayoutInflater.from(activity).inflate(R.layout.dialog_connect_wifi, null);
        TextView tv_connect = detailView.findViewById(R.id.tv_connect);
        TextView tv_cancel = detailView.findViewById(R.id.tv_cancel);
        TextView tv_wifi_name = detailView.findViewById(R.id.tv_wifi_name);
        TextView tv_wifi_level = detailView.findViewById(R.id.tv_wifi_level);
        EditText et_password = detailView.findViewById(R.id.et_password);

        tv_wifi_name.setText(model.getSsid());
        tv_wifi_level.setText(getWifiLevelText(model.getLevel()));

        try {
            connectDialog = DialogUtil.with(activity).createDialog
                    (null, null, null, null, null, detailView, null, null);
            connectDialog.setCancelable(false);
            connectDialog.setCanceledOnTouchOutside(false);
            connectDialog.setCornerRadius(20f).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password shows a toast and keeps the dialog open. Otherwise it hands
                // the SSID and password to WifiUtils.connectWifi, caches the "t2001" ad and
                // closes.
                if (TextUtils.isEmpty(et_password.getText().toString())) {
                    ToastUtil.show(activity, "请输入密码");
                } else {
                    //连接wifi
                    WifiUtils.INSTANCE.connectWifi(activity, model.getSsid(), et_password.getText().toString());
                    AdCacheManager.getInstance().saveAdToCache("t2001");
                    connectDialog.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog and shows the "t2001" interstitial preloaded when
                // the network was tapped.
                connectDialog.dismiss();
                AdCacheManager.getInstance().showInterstitialAd(activity, "t2001", null);
            }
        });

    }

    /**
     * 0, 1 and 2 map to increasing strength labels; every other value, including 3, 4 and
     * negatives, gets the strongest label.
     */
    private String getWifiLevelText(int wifiLevel) {
        if (wifiLevel == 0) {
            return "微弱";
        } else if (wifiLevel == 1) {
            return "一般";
        } else if (wifiLevel == 2) {
            return "较好";
        } else {
            return "很好";
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (!LifecycleChecker.Companion.isAlive(this)) {
            return;
        }
        // After a grant the full gate is re-run so the list can appear, and the receiver is made
        // sure to be registered.
        refreshWifiState();
        registerWifiReceiver();
        AnalyticsUtils.onEvent("user_positioning_ok");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (!LifecycleChecker.Companion.isAlive(this)) {
            return;
        }
        // A plain denial does nothing. Only a permanently denied permission opens the app-settings
        // dialog, whose return is handled in onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            new AppSettingsDialog.Builder(activity)
                    .setTitle("权限设置")
                    .setRationale("请在权限中打开《位置信息》权限")
                    .build()
                    .show();
        }
    }
}
