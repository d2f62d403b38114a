/*
 * Runs the home screen of a phone-cleaning app. onCreate binds the views, starts CleanService,
 * scans installed apps on a background thread, queues the consent dialog and upgrade check, and
 * watches Wi-Fi. It then fills six status cards: temperature, battery, red packet, network speed,
 * RAM and storage. Each card refresh shows an attention state, or after a recent clean a result
 * state, and then schedules an ET_Clean event about 121 s after the last clean. That event comes
 * back through onEventMainThread and reruns the same refresh. Taps pass through permission checks,
 * the scanFinished flag and the two-minute expiry checks before opening a scan screen or
 * ResultActivity.
 */
package com.melnetec.superclean.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.android.library_common.app.AppContext;
import com.common.android.library_common.util.NetworkUtil;
import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.util.ActivityStack;
import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DebugUtil;
import com.common.android.library_common.util.DensityUtils;
import com.common.android.library_common.util.DeviceUtil;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_common.util.setup.ActivitySetup;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.ad.AdLoadCallback;
import com.melnetec.superclean.activity.battery.BatteryScanActivity;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.clean.PhoneCleanActivity;
import com.melnetec.superclean.activity.cleanaudio.AudioCleanActivity;
import com.melnetec.superclean.activity.cleandeep.DeepCleanScanActivity;
import com.melnetec.superclean.activity.cleanpicture.PictureCleanActivity;
import com.melnetec.superclean.activity.cleanvideo.VideoCleanActivity;
import com.melnetec.superclean.activity.netspeed.NetSpeedScanActivity;
import com.melnetec.superclean.activity.notification.NotificationActivity;
import com.melnetec.superclean.activity.redpacket.RedPacketAnimActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.setting.AboutUsActivity;
import com.melnetec.superclean.activity.setting.FeedBackActivity;
import com.melnetec.superclean.activity.setting.HtmlWebActivity;
import com.melnetec.superclean.activity.setting.PermissionActivity;
import com.melnetec.superclean.activity.setting.SettingActivity;
import com.melnetec.superclean.activity.temperature.TemperatureScanActivity;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.application.App;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.customview.BezierCurvePercentView;
import com.melnetec.superclean.customview.HorizonMenuView;
import com.melnetec.superclean.customview.VerPicTextView;
import com.melnetec.superclean.service.CleanService;
import com.melnetec.superclean.service.WifiStateReceiver;
import com.melnetec.superclean.upgrade.UpgradeChecker;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.CleanStatusUtils;
import com.melnetec.superclean.utils.DateStringUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.NetworkUtils;
import com.melnetec.superclean.utils.PageNavigator;
import com.melnetec.superclean.utils.RefreshScheduler;
import com.melnetec.superclean.utils.RequestHelper;
import com.melnetec.superclean.utils.SpanUtils;
import com.melnetec.superclean.utils.TemperatureUtils;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.WeChatUtils;
import com.google.android.material.navigation.NavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.adsdk.AdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class AC_Main extends AC_Main_Base {

    protected static final String TAG = "AC_Main";

    /**
     * Set to true when the token-less branch of onEventMainThread(ET_TokenLogic) relaunches this
     * screen.
     */
    public static final String EXTRA_BACK_TO_HOME = "is_back_to_home";
    /**
     * Boolean extra read by handleLaunchIntent. True opens the clean screen with the saved scan
     * size, false only records an analytics event, and an absent extra does neither.
     */
    public static final String EXTRA_PHONE_CLEAN = "INTENT_EXTRA_PHONE_CLEAN";
    /**
     * Boolean extra read by handleLaunchIntent in the same way as EXTRA_PHONE_CLEAN, but it leads
     * to PhoneBoostActivity.
     */
    public static final String EXTRA_PHONE_BOOST = "INTENT_EXTRA_PHONE_BOOST";
    /**
     * Request code that ensureStoragePermission passes to requestPermissions for the storage
     * read/write pair.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1024;
    /**
     * Held as a field so the agree button's listener, attached after the dialog is shown, can
     * dismiss it.
     */
    CustomDialog privacyDialog;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.iv_expand)
    ImageView mIvExpand;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.item_phone_boost)
    VerPicTextView mPhoneMemory;
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.hmv_about_us)
    HorizonMenuView mVisionName;
    @BindView(R.id.rl_205)
    ViewGroup mRl205;
    @BindView(R.id.rl_206)
    ViewGroup mRl206;
    @BindView(R.id.rl_207)
    ViewGroup mRl207;
    @BindView(R.id.rl_208)
    ViewGroup mRl208;
    @BindView(R.id.nav_view)
    NavigationView mNavView;
    /**
     * Entry icon for PermissionActivity. refreshFixedIcon shows it while
     * FileSizeFormatter.isAllFixed returns false.
     */
    @BindView(R.id.iv_fixed)
    ImageView iv_fixed;


    @BindView(R.id.wbcv_ram)
    BezierCurvePercentView wbcvRam;
    @BindView(R.id.wbcv_rom)
    BezierCurvePercentView wbcvRom;
    @BindView(R.id.tv_ram_used)
    TextView tvRamUsed;
    @BindView(R.id.tv_ram_total)
    TextView tvRamTotal;
    @BindView(R.id.tv_rom_used)
    TextView tvRomUsed;
    @BindView(R.id.tv_rom_total)
    TextView tvRomTotal;
    @BindView(R.id.tv_battery_level)
    TextView tvBatteryLevel;
    @BindView(R.id.vptv_battery)
    VerPicTextView vptvBattery;
    @BindView(R.id.vptv_temperature)
    VerPicTextView vptvTemperature;
    @BindView(R.id.tv_net_speed_up)
    TextView tvNetSpeedUp;
    @BindView(R.id.tv_red_packet_speed_up)
    TextView tvRedPacketSpeedUp;

    @BindView(R.id.tv_clean_battery)
    TextView tvCleanBattery;
    @BindView(R.id.tv_clean_temperature)
    TextView tvCleanTemperature;

    @BindView(R.id.tv_status_clean_ram)
    TextView tvStatusCleanRam;
    @BindView(R.id.tv_status_clean_rom)
    TextView tvStatusCleanRom;

    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_battery_temp)
    TextView tvBatteryTemp;
    @BindView(R.id.tv_check_wifi)
    TextView tvCheckWifi;
    @BindView(R.id.tv_cpu_temp)
    TextView tvCpuTemp;

    /**
     * Helper over the "sugarBean" preferences file, created in onCreate before any refresh runs.
     * It is null until then, so every method that reads saved values must run after that
     * assignment.
     */
    PrefsHelper prefs = null;
    /**
     * Byte figure from the latest scan progress callback in loadInitialData. It is written on the
     * scan thread and saved as the pending clean size when the scan ends.
     */
    protected long scanProgressBytes;
    /**
     * Set on the UI thread only after the installed-app scan returns. Until then, storage-clean
     * and boost taps show a wait toast instead of opening a screen.
     */
    private boolean scanFinished;
    /**
     * Registered in checkWifiState and unregistered in onDestroy.
     */
    private WifiStateReceiver wifiStateReceiver;

    /**
     * Fills the storage card. It shows live usage when a clean is needed, or the figure minus the
     * cleaned size after a recent clean. In both cases it ends with CleanService's refresh
     * broadcast.
     */
    private void refreshRomStatus() {
        if (CleanStatusUtils.needsClean(this)) {
            long total = FileSizeFormatter.getTotalStorage();
            long used = FileSizeFormatter.getUsedStorage();
            // The cast happens before the divide. So 40 GB used of 64 GB gives 0.625, where long
            // division would give 0.
            float percent = (float) used / total;
            wbcvRom.setPercent(percent, false);

            tvRomTotal.setText("内部总存储 " + FileSizeFormatter.formatSize(this, total));
            tvRomUsed.setText("已用总存储 " + FileSizeFormatter.formatSize(this, used));
            // This background marks the attention state. The else branch sets the other drawable
            // for the result state.
            tvStatusCleanRom.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner6_colorf5c));
        } else {

            // Time left until one second past the two-minute window of isRomCleanExpired. A clean
            // 30 s ago gives 121000 - 30000 = 91000 ms. The scheduled EVENT_PHONE_CLEAN_SUCCESS
            // returns through onEventMainThread and reruns this method.
            long delay = 121000L - (System.currentTimeMillis() - CleanPrefs.getPhoneCleanTime(this));
            RefreshScheduler.schedule(ET_Clean.EVENT_PHONE_CLEAN_SUCCESS, delay);

            // Shows usage reduced by the cached cleaned size, not the raw device figure.
            refreshRomAfterClean();

            tvStatusCleanRom.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner6_color086));
        }
        CleanService.sendRefreshBroadcast(this);
    }

    /**
     * Fills the temperature card. In the attention state it also reads battery level and battery
     * temperature once through a self-removing receiver. The result state shows the temperature
     * saved by the last attention pass.
     */
    private void refreshTemperatureStatus() {
        if (CleanStatusUtils.needsCooling(this)) {
            tvCleanTemperature.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner6_colorf5c));

            int temper = TemperatureUtils.getInstance().getTemperature();
            // A reading of 55 or 20 is outside 25..48. It is replaced by
            // DateStringUtils.fallbackTemperature before anything is shown or saved.
            if (temper > 48 || temper < 25) {
                temper = DateStringUtils.fallbackTemperature();
            }
            tvCpuTemp.setText("CPU温度 " + temper + "℃");
            String text = "温度高达" + temper + "℃";
            // The prefix is four characters long, so highlighting from index 4 to the end colors
            // only the number and the unit.
            vptvTemperature.setHighlightText(text, 4, text.length(), "#FF2929");
            // Saved so the else branch can repeat this value after a cooling. That branch reads 0
            // when nothing has been saved yet.
            prefs.put("save_temper_real", temper);

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last
            // battery intent straight away. The receiver then unregisters itself, which makes each
            // call a one-shot read.
            BroadcastReceiver receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                        // 获取当前电量和最大电量
                        int level = intent.getIntExtra("level", 0);
                        // Scale defaults to 100. The percent below multiplies before dividing, so
                        // level 45 of scale 100 gives 4500 / 100 = 45; dividing first would
                        // truncate 45 / 100 to 0.
                        int scale = intent.getIntExtra("scale", 100);
                        // The views are null-checked because the receiver can run after
                        // ButterKnife's unbind in onDestroy has cleared the bound fields.
                        if (tvBattery != null) {
                            //电池电量
                            tvBattery.setText("电池电量" + (level * 100) / scale + "%");
                        }
                        int temperature = intent.getIntExtra("temperature", 0);
                        //实际使用过程中发现获取到的温度时实际温度乘以10，所以实际要除以10
                        if (tvBatteryTemp != null) {
                            // Integer division drops the fraction: a raw 325 is shown as 32℃.
                            tvBatteryTemp.setText("电池温度 " + temperature / 10 + "℃");
                        }
                        unregisterReceiver(this);
                    }
                }
            };
            //注册接收器，设置系统电池状态变化监听
            IntentFilter intent_filter = new IntentFilter();
            intent_filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(receiver, intent_filter);
        } else {

            // Same timing rule as refreshRomStatus, but measured from the last cooling time. It
            // schedules EVENT_TEMPERATURE so this method runs again when the window has passed.
            long delay = 121000L -
                    (System.currentTimeMillis() - CleanPrefs.getTemperatureCleanTime(this));
            RefreshScheduler.schedule(ET_Clean.EVENT_TEMPERATURE, delay);

            int temper = prefs.getInt("save_temper_real", 0);
            tvCpuTemp.setText("CPU温度 " + temper + "℃");

            String text = "CPU温度" + temper + "℃";
            // "CPU温度" is five characters long, so the green highlight starts at index 5 and covers
            // the number and the unit.
            vptvTemperature.setHighlightText(text, 5, text.length(), "#00C459");
            tvCleanTemperature.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner6_color086));
        }
    }

    /**
     * Sets the version and battery capacity labels, sizes the drawer and wires its close icon,
     * then starts the installed-app scan that flips scanFinished.
     */
    private void loadInitialData() {
        mVisionName.setContent(getResources()
                .getString(R.string.version_hint, DeviceUtil.getVersionName(this)));
        tvBatteryLevel.setText("电池容量" + getBatteryCapacity() + "mAh");

        adjustNavWidth();

        setupNavCloseButton(mNavView);

        // The app scan runs on a plain thread so it does not block onCreate. Its results reach the
        // UI only through runOnUiThread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    List<BN_AppInfo> appInfoList = FileSizeFormatter.getInstalledApps(AC_Main.this, new FileSizeFormatter.ScanProgressListener() {

                        @Override
                        public void onProgress(float percent, long totalBytes) {
                            // Progress callbacks arriving after the screen finishes are ignored.
                            if (isActivityAlive()) {
                                // Stores the scanned share of the total. Percent 0.5 of 2,000,000
                                // bytes gives 1,000,000.
                                scanProgressBytes = (long) (totalBytes * percent);
                            }
                        }
                    });

                    ((App) getApplication()).setAppInfoList(appInfoList);

                    // appCount is written on the scan thread, not the UI thread.
                    appCount = appInfoList.size();

                    // scanFinished, the saved size and the service broadcast are set on the UI
                    // thread. The alive check skips them once the screen has closed.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isActivityAlive()) {
                                scanFinished = true;
                                // This saved size is what handleLaunchIntent later passes to
                                // PhoneCleanActivity.startWithSize.
                                CleanPrefs.setWaitPhoneCleanSize(activity, scanProgressBytes);
                                CleanService.sendRefreshBroadcast(activity);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed scan is only printed. scanFinished then stays false, and the clean
                    // and boost taps keep showing the wait toast.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Registers WifiStateReceiver for Wi-Fi network, Wi-Fi state and connectivity changes, and
     * sets the Wi-Fi label once from the current connection.
     */
    private void checkWifiState() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiStateReceiver, wifiFilter);

        // This branch chooses the label that openWifiSettings also relies on: a connected device
        // makes the tap do nothing.
        if (NetworkUtils.isWifiConnected()) {
            tvCheckWifi.setText("WiFi已连接");
        } else {
            tvCheckWifi.setText("检测WiFi");
        }
    }

    /**
     * True once more than 120000 ms (two minutes) have passed since the last storage clean. A
     * clean 90 s ago gives false, so the tap opens ResultActivity instead.
     */
    private boolean isRomCleanExpired() {
        return System.currentTimeMillis() - CleanPrefs.getPhoneCleanTime(activity) > 120000L;
    }

    /**
     * Same two-minute rule, measured from the last boost. onPhoneBoostClick uses it to choose
     * between PhoneBoostActivity and ResultActivity.
     */
    private boolean isRamCleanExpired() {
        return System.currentTimeMillis() - CleanPrefs.getPhoneBoostCleanTime(activity) >
                120000L;
    }

    /**
     * Returns true when both storage permissions are already held. Otherwise it asks for only the
     * missing ones and returns false while the request is pending.
     */
    private boolean ensureStoragePermission() {
        // Before API 23, permissions are granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> missing = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Nothing is missing, so no dialog is shown.
        if (missing.isEmpty()) {
            return true;
        }
        String[] permissions = new String[missing.size()];
        missing.toArray(permissions);
        // The request is asynchronous. Callers return right after it, and the user has to tap
        // again once access is granted.
        requestPermissions(permissions, STORAGE_PERMISSION_REQUEST_CODE);
        return false;
    }

    /**
     * Makes the drawer two-thirds of the screen width.
     */
    private void adjustNavWidth() {
        android.view.ViewGroup.LayoutParams layoutParams = mNavView.getLayoutParams();
        // The divide happens first, in integer maths. A width of 1080 gives 2 × 360 = 720, and
        // 1081 also gives 720.
        int width = 2 * (getResources().getDisplayMetrics().widthPixels / 3);
        layoutParams.width = width;
        mNavView.setLayoutParams(layoutParams);
    }

    /**
     * startForegroundService requires the service to call startForeground soon after it starts on
     * Android 8 and later; ContextCompat uses a plain start on older releases.
     */
    private void startCleanService() {
        Intent intent = new Intent(activity, CleanService.class);
        ContextCompat.startForegroundService(activity, intent);
    }

    /**
     * Builds a modal consent dialog with two clickable policy links. Exit quits the process; agree
     * stores the consent flag and then asks for storage access.
     */
    private void showPrivacyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_private_hint, null);
        TextView exitApp = view.findViewById(R.id.tv_exit_app);
        TextView sure = view.findViewById(R.id.tv_sure);
        TextView tv_private_content = view.findViewById(R.id.tv_private_content);
        String private_contract = getResources().getString(R.string.private_contract);
        SpannableStringBuilder privateSpan = new SpannableStringBuilder(private_contract);
        // The ranges 40..44 and 45..49 are fixed offsets into the private_contract string. The
        // text must be at least 49 characters long, or setSpan throws.
        privateSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#B2BDC9")), 40, 44, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privateSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#B2BDC9")), 45, 49, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv_private_content.setMovementMethod(LinkMovementMethod.getInstance());
        privateSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //协议
                HtmlWebActivity.start(activity, "用户协议", "https://h5.app.example/protocol/user");
            }

            // Overrides the default link styling with the same color and no underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B2BDC9"));
                ds.setUnderlineText(false);
            }
        }, 40, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privateSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私
                HtmlWebActivity.start(activity, "隐私政策", "https://h5.app.example/protocol/privacy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B2BDC9"));
                ds.setUnderlineText(false);
            }
        }, 45, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_private_content.setText(privateSpan);
        // A transparent highlight stops the TextView from flashing a background over a pressed
        // link.
        tv_private_content.setHighlightColor(getResources().getColor(R.color.transparent));
        try {
            // Any failure while building or showing the dialog is only printed.
            privacyDialog = DialogUtil.with(this).createDialog(null, null, null, null, null,
                    view, null, null);
            // Back and outside taps are both disabled, so the dialog closes only through its two
            // buttons.
            privacyDialog.setBackCancelable(false);
            privacyDialog.setOutsideCancelable(false);
            privacyDialog.setCornerRadius(20.0F).show();
            trackPage("browsing_privacy_table");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exit clears this app's notifications and ends the process without storing consent. The
        // dialog then returns on the next launch.
        exitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                System.exit(0);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackPage("browsing_privacy_ok_click");
                AnalyticsUtils.onEvent("startpage_button_agree");
                // This flag is what runStartupTasks reads to skip the dialog on later launches.
                prefs.put("AGREE_PRIVATE_FLAG", true);
                privacyDialog.dismiss();
                // 用户同意隐私协议后申请存储权限
                ensureStoragePermission();
            }
        });
    }

    /**
     * Always consumes the back key; confirmExit decides whether to warn or exit.
     */
    private boolean handleExitPress() {
        confirmExit();
        return true;
    }

    /**
     * Result-state RAM card. It starts from the percent saved by refreshRamStatus, defaults to 20,
     * and subtracts the boost gain.
     */
    private void refreshRamPercent() {
        int percent = prefs.getInt("save_phone_boost_percent", 20);
        // A saved 68 with a boost gain of 20 shows 48%. The wave is then set to 0.48 and the used
        // figure to 0.48 of total memory.
        percent = percent - CleanPrefs.getPhoneBoostUpPercent(activity);
        String text = percent + "%";
        text = "内存占用" + text;
        mPhoneMemory.setHighlightText(text, 4, text.length(), "#00C459");
        // Stored under the green notification key, while refreshRamStatus writes the red key.
        prefs.put("notification_boost_present_green", Integer.valueOf(percent));
        DebugLog.log("saveRamUsed == " + percent);

        long total = FileSizeFormatter.getTotalMemory(this);
        float factPercent = percent / 100.f;
        wbcvRam.setPercent(factPercent, true);
        tvRamUsed.setText("已运行内存 " + FileSizeFormatter.formatSize(this, (long) (total * factPercent)));
        tvStatusCleanRam.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner6_color086));
    }

    /**
     * Storage usage after a clean, taken as the live used bytes minus AppDataManager's cached
     * cleaned size.
     */
    private void refreshRomAfterClean() {
        long total = FileSizeFormatter.getTotalStorage();
        long cleanSize = AppDataManager.getInstance().getCacheAppData().mCleanSize;
        // For example, 40 GB used minus 2 GB cleaned shows 38 GB, and the wave shows 38 of total.
        long used = FileSizeFormatter.getUsedStorage() - cleanSize;
        float percent = (float) used / total;
        wbcvRom.setPercent(percent, true);
        tvRomTotal.setText("内部总存储 " + FileSizeFormatter.formatSize(this, total));
        tvRomUsed.setText("已用总存储 " + FileSizeFormatter.formatSize(this, used));
    }

    /**
     * Analytics fires before the permission check, so taps without access are still counted.
     * Without access the method only asks and returns.
     */
    private void openAudioClean() {
        AnalyticsUtils.onEvent("home_page_audio_file_click");
        if (lacksStoragePermission()) {
            ensureStoragePermission();
            return;
        }
        startActivity(new Intent(AC_Main.this, AudioCleanActivity.class));
    }

    /**
     * Same permission gate as openAudioClean, leading to PictureCleanActivity.
     */
    private void openPictureClean() {
        AnalyticsUtils.onEvent("home_page_photo_files_click");
        if (lacksStoragePermission()) {
            ensureStoragePermission();
            return;
        }
        startActivity(new Intent(AC_Main.this, PictureCleanActivity.class));
    }

    /**
     * Same permission gate, leading to VideoCleanActivity.
     */
    private void openVideoClean() {
        AnalyticsUtils.onEvent("home_page_video_files_click");
        if (lacksStoragePermission()) {
            ensureStoragePermission();
            return;
        }
        startActivity(new Intent(AC_Main.this, VideoCleanActivity.class));
    }

    /**
     * Same permission gate, leading to DeepCleanScanActivity.
     */
    private void openDeepClean() {
        AnalyticsUtils.onEvent("home_page_deep_clean_click");
        if (lacksStoragePermission()) {
            ensureStoragePermission();
            return;
        }
        startActivity(new Intent(AC_Main.this, DeepCleanScanActivity.class));
    }

    /**
     * Requires a network. The scan opens only while CleanStatusUtils reports a speed-up is due;
     * otherwise ResultActivity is opened with code 114.
     */
    private void openNetSpeedScan() {
        AnalyticsUtils.onEvent("home_pange_network_speed_up_false");
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, "当前网络不可用");
            return;
        }
        if (CleanStatusUtils.needNetSpeedUp(this)) {
            // This timestamp is the one refreshNetSpeedStatus measures its 121 s delay from.
            prefs.put("clean_time_net_speed", System.currentTimeMillis());
            startActivity(new Intent(AC_Main.this, NetSpeedScanActivity.class));
        } else {
            ResultActivity.launch(this, 114);
        }
    }

    /**
     * No permission or network check here. ResultActivity gets code 115 when no speed-up is due.
     */
    private void openRedPacketSpeedUp() {
        AnalyticsUtils.onEvent("home_red_quick");
        if (CleanStatusUtils.needRedPacketSpeedUp(this)) {
            startActivity(new Intent(AC_Main.this, RedPacketAnimActivity.class));
        } else {
            ResultActivity.launch(this, 115);
        }
    }

    /**
     * The permission check runs before the install check, so without storage access the install
     * toast is never reached.
     */
    private void openWeChatClean() {
        AnalyticsUtils.onEvent("home_page_wechat_clean_click");
        if (lacksStoragePermission()) {
            ensureStoragePermission();
            return;
        }
        boolean isInstalled = WeChatUtils.isInstalled(this);
        if (isInstalled) {
            startActivity(new Intent(AC_Main.this, WeChatCleanActivity.class));
        } else {
            ToastUtil.show(this, "您尚未安装微信");
        }
    }

    /**
     * Opens the system Wi-Fi settings only while Wi-Fi is not connected.
     */
    private void openWifiSettings() {
        if (NetworkUtils.isWifiConnected()) {
            return;
        }
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiIntent);
    }

    /**
     * Two back presses within 2000 ms exit. A press at t shows the toast, a press at t+1500 exits,
     * and a press at t+2500 shows the toast again and restarts the window.
     */
    private void confirmExit() {
        try {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(AC_Main.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                // On exit, notifications are cleared and the ad SDK is released before
                // ActivityStack closes the app's activities.
                AdSdk.getInstance().release(null);
                ActivityStack.getInstance().exitApp(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the design capacity in mAh through reflection on the platform's internal PowerProfile
     * class.
     */
    private int getBatteryCapacity() {
        Object powerProfile;
        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(this);
            // invoke returns a boxed Double, which this cast unboxes. A reading of 4000.0 is
            // returned as 4000.
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed lookup leaves the value at 0, and so does a zero reading; both fall through to
        // the fixed default.
        if (batteryCapacity > 0) {
            return (int) batteryCapacity;
        }

        // 读取不到电池容量时使用默认值
        return 3500;
    }

    /**
     * Both the read and the write storage permissions must be held; ensureStoragePermission asks
     * for whichever is missing.
     */
    private boolean lacksStoragePermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // EasyPermissions reports true only when every listed permission is held, so lacking
        // either one counts as lacking.
        return !EasyPermissions.hasPermissions(this, permissions);
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press after
     * launch always warns.
     */
    private long lastBackPressTime;
    protected ObjectAnimator animator;
    private int appCount;
    /**
     * Last measured RAM percent from the attention branch of refreshRamStatus.
     */
    private int ramPercent;

    /**
     * Fills the battery card. The attention state counts power-consuming apps; the result state
     * shows the saved extra time.
     */
    private void refreshBatteryStatus() {
        if (CleanStatusUtils.needsBatterySaving(this)) {
            int num = DateStringUtils.countItems(FileSizeFormatter.getPowerConsumingApps(this));
            prefs.put("save_power_app_num", num);
            // The highlight covers the digits plus one character. For 12 the text begins "12个",
            // and indices 0..3 cover those three characters.
            vptvBattery.setHighlightText(num + "个应用耗电", 0, String.valueOf(num).length() + 1, "#FF2929");
            tvCleanBattery.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner6_colorf5c));

            tvBatteryLevel.setText("电池容量" + getBatteryCapacity() + "mAh");
        } else {
            // Measured from the last battery clean and rescheduled as EVENT_BATTERY, like the
            // other cards.
            long delay = 121000L - (System.currentTimeMillis() - CleanPrefs.getBatteryCleanTime(this));
            RefreshScheduler.schedule(ET_Clean.EVENT_BATTERY, delay);

            // The extra time is stored as display text; "30分钟" is shown when nothing has been
            // saved.
            String rangeTime = prefs.getString("save_battery_more_time", "30分钟");
            String text = "延长时间" + rangeTime;
            // The highlight starts where the saved time begins: text length minus its own length,
            // which is index 4 after the four-character prefix.
            vptvBattery.setHighlightText("延长时间" + rangeTime, text.length() - rangeTime.length(), text.length(), "#00C459");
            tvCleanBattery.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner6_color086));

            tvBatteryLevel.setText("电池达到最佳状态");
        }
    }

    /**
     * Fills the RAM card. The attention state measures live memory and saves the percent that
     * refreshRamPercent later reduces.
     */
    private void refreshRamStatus() {
        if (CleanStatusUtils.needsBoost(this)) {
            long total = FileSizeFormatter.getTotalMemory(this);
            long used = FileSizeFormatter.getUsedMemory(this);
            float percent = (float) used / total;
            wbcvRam.setPercent(percent, false);

            // 3 GB used of 4 GB gives 0.75, stored as 75. The int cast truncates, so 0.759 becomes
            // 75.
            ramPercent = (int) (percent * 100);
            String text = "内存占用" + ramPercent + "%";
            // This key is what refreshRamPercent reads, so the result state starts from the last
            // measured value.
            prefs.put("save_phone_boost_percent", ramPercent);
            prefs.put("notification_boost_present_red", ramPercent);

            mPhoneMemory.setHighlightText(text, 4, text.length(), "#FF2929");
            wbcvRam.setPercent(percent, false);
            tvRamTotal.setText("运行总内存 " + FileSizeFormatter.formatSize(this, total));
            tvRamUsed.setText("已运行内存 " + FileSizeFormatter.formatSize(this, used));

            tvStatusCleanRam.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner6_colorf5c));
        } else {
            // Delay until one second past isRamCleanExpired's two-minute window. The
            // EVENT_PHONE_BOOST it schedules reruns this method.
            long delay = 121000L - (System.currentTimeMillis() - CleanPrefs.getPhoneBoostCleanTime(this));
            RefreshScheduler.schedule(ET_Clean.EVENT_PHONE_BOOST, delay);
            refreshRamPercent();
        }
        CleanService.sendRefreshBroadcast(this);
    }

    /**
     * Fills the network card with a random gain. The gain is saved so the result state repeats the
     * same number.
     */
    private void refreshNetSpeedStatus() {
        if (CleanStatusUtils.needNetSpeedUp(this)) {
            int speed = DateStringUtils.randomNetSpeedUp();
            prefs.put("save_net_speed_up", speed);
            String text = "有效提高网速" + speed + "%";
            // "有效提高网速" is six characters long, so the red highlight starts at index 6.
            SpannableStringBuilder ssb = SpanUtils.highlight(text, 6, text.length(), getString(R.string.app_color_red));
            tvNetSpeedUp.setText(ssb);
        } else {
            // When openNetSpeedScan has never stored a time, the default of 0 is used.
            long delay = 121000L - (System.currentTimeMillis() - prefs.getLong("clean_time_net_speed", 0l));
            RefreshScheduler.schedule(ET_Clean.EVENT_NET_SPEED, delay);

            // Reads the gain saved by the attention branch, falling back to 10. The
            // three-character prefix puts the highlight at index 3.
            int speed = prefs.getInt("save_net_speed_up", 10);
            String text = "已加速" + speed + "%";
            SpannableStringBuilder ssb = SpanUtils.highlight(text, 3, text.length(), getString(R.string.app_color_green));
            tvNetSpeedUp.setText(ssb);
        }
    }

    /**
     * Queues the consent dialog and upgrade check on the handler, navigates for returning users
     * who have agreed, and then records that the first launch is over.
     */
    private void runStartupTasks() {
        boolean agreedPrivacy = prefs.getBoolean("AGREE_PRIVATE_FLAG", false);
        if (!agreedPrivacy) {
            // The consent dialog appears 500 ms after creation, after the upgrade check queued
            // below at 100 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPrivacyDialog();
                }
            }, 500);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpgradeChecker.getInstance(AC_Main.this).checkUpgrade(true);
            }
        }, 100);

        // The first-launch flag is read before it is cleared below, so navigation is skipped on
        // the very first run even if consent was stored.
        boolean firstLaunch = prefs.getBoolean(AppSettings.spFirstLaunch, true);
        if (!firstLaunch && agreedPrivacy) {
            PageNavigator.navigate(this, 0);
        }
        // Cleared on every start, so later launches see false.
        prefs.put(AppSettings.spFirstLaunch, false);
        trackPage("home_page_show");
    }

    /**
     * Fills the red packet card. The random speed is saved as text, percent sign included, and
     * reused by the result branch.
     */
    private void refreshRedPacketStatus() {
        if (CleanStatusUtils.needRedPacketSpeedUp(this)) {
            String speed = DateStringUtils.randomHandSpeedUp();
            prefs.put("save_red_packet_speed_up", speed);
            String text = "可提高手速" + speed;
            // "可提高手速" is five characters long, so the red highlight starts at index 5.
            SpannableStringBuilder ssb = SpanUtils.highlight(text, 5, text.length(), getString(R.string.app_color_red));
            tvRedPacketSpeedUp.setText(ssb);
        } else {
            // Task id 605 is routed to refreshRedPacketStatus. RedPacketAnimActivity writes
            // "clean_time_red_packet" to the default prefs file.
            long delay = 121000L - (System.currentTimeMillis() - new PrefsHelper(this).getLong("clean_time_red_packet", 0l));
            RefreshScheduler.schedule(ET_Clean.EVENT_RED_PACKET, delay);

            // Falls back to "20%" when no speed was saved. The three-character prefix puts the
            // highlight at index 3.
            String speedUp = "已加速" + prefs.getString("save_red_packet_speed_up", "20%");
            SpannableStringBuilder ssb = SpanUtils.highlight(speedUp, 3, speedUp.length(), getString(R.string.app_color_green));
            tvRedPacketSpeedUp.setText(ssb);
        }
    }

    /**
     * Used by the scan thread's callbacks to skip work after the screen has finished or been
     * destroyed.
     */
    public boolean isActivityAlive() {
        return !(activity == null || activity.isFinishing() || activity.isDestroyed());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySetup.apply(this);
        setContentView(R.layout.ac_main);
        // Must be set before loadInitialData, runStartupTasks and the refreshes, which all read or
        // write it.
        prefs = new PrefsHelper(this, "sugarBean");
        // Binding comes before any view access; every bound field is null until this line runs.
        unbinder = ButterKnife.bind(this);

        ImmersionBar.with(activity)
                .statusBarColor(R.color.wifi_blue)
                .navigationBarColor(R.color.color_05)
                .statusBarDarkFont(true)
                .init();


        // The service starts before the scan and the refreshes, which call
        // CleanService.sendRefreshBroadcast.
        startCleanService();
        loadInitialData();
        runStartupTasks();
        checkWifiState();


        // The six card refreshes run on the UI thread during creation, while the app scan is still
        // on its thread.
        refreshTemperatureStatus();
        refreshBatteryStatus();
        refreshRedPacketStatus();
        refreshNetSpeedStatus();

        refreshRamStatus();
        refreshRomStatus();

        // Each key is both the ad slot id and the name of its container view.
        HashMap<String, ViewGroup> map = new HashMap<>();
        map.put("l205", mRl205);
        map.put("l206", mRl206);
        map.put("l207", mRl207);
        map.put("l208", mRl208);
        loadAdSlots(map);

        refreshFixedIcon();
        // The intent that starts this screen is handled as onNewIntent handles a later one.
        if (savedInstanceState == null) {
            // A recreated activity has a saved state and skips this, so a notification action is
            // not replayed on rotation.
            handleLaunchIntent(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in checkWifiState.
        unregisterReceiver(wifiStateReceiver);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Clean event) {
        // Each event id matches one passed to RefreshScheduler.schedule by a card refresh, so a
        // scheduled event reruns the method that scheduled it.
        int taskId = event.taskId;
        // Refresh events are ignored on this screen.
        if (taskId == ET_Clean.TASKID_REFRESH) {
            return;
        }
        if (taskId == ET_Clean.TASKID_CLOSE_MENU) { // 关闭侧边菜单
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (taskId == ET_Clean.EVENT_BATTERY) { // 电池信息刷新
            refreshBatteryStatus();
        } else if (taskId == ET_Clean.EVENT_TEMPERATURE) { // 电池温度刷新
            refreshTemperatureStatus();
        } else if (taskId == ET_Clean.EVENT_PHONE_BOOST) { // 手机加速信息刷新
            refreshRamStatus();
        } else if (taskId == ET_Clean.EVENT_PHONE_CLEAN_SUCCESS) { // 内部存储刷新
            refreshRomStatus();
        } else if (taskId == ET_Clean.EVENT_RED_PACKET) { // 微信红包加速刷新
            refreshRedPacketStatus();
        } else if (taskId == ET_Clean.EVENT_NET_SPEED) { // 网络加速信息刷新
            refreshNetSpeedStatus();
        } else if (taskId == ET_Clean.EVENT_FLOAT_PERMISSION) { // 刷新修复入口图标
            refreshFixedIcon();
        }
    }

    /**
     * 根据修复状态显示或隐藏修复入口
     */
    protected void refreshFixedIcon() {
        // The icon stays visible until every fix reports done.
        boolean done = FileSizeFormatter.isAllFixed();
        boolean needShowNew = !done;

        if (needShowNew) {
            iv_fixed.setVisibility(View.VISIBLE);
        } else {
            iv_fixed.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_expand, R.id.hmv_permiss_mgr, R.id.hmv_setting, R.id.hmv_feed_back, R.id.hmv_about_us,
            R.id.iv_fixed, R.id.vptv_battery, R.id.vptv_temperature, R.id.tv_clean_battery,
            R.id.tv_clean_temperature, R.id.rl_net_speed, R.id.tv_status_clean_rom, R.id.tv_status_clean_ram,
            R.id.rl_red_packet_speed_up, R.id.rl_deep_clean, R.id.tv_clean_video, R.id.tv_clean_picture,
            R.id.tv_clean_music, R.id.rl_we_chat, R.id.tv_check_wifi})
    public void onClick(View v) {
        // Shared by the branches that attach a "source" value to their analytics event.
        HashMap<String, String> eventMap = new HashMap<>();
        int id = v.getId();

        if (id == R.id.iv_expand) {
            AnalyticsUtils.onEvent("menu_click");
            mDrawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.iv_fixed || id == R.id.hmv_permiss_mgr) {
            // The fix page is the permission screen: iv_fixed shows until all it offers is granted.
            startActivity(new Intent(AC_Main.this, PermissionActivity.class));
        } else if (id == R.id.hmv_setting) {

            startActivity(new Intent(AC_Main.this, SettingActivity.class));
        } else if (id == R.id.hmv_about_us) {

            startActivity(new Intent(AC_Main.this, AboutUsActivity.class));
        } else if (id == R.id.hmv_feed_back) {

            startActivity(new Intent(AC_Main.this, FeedBackActivity.class));
        } else if (id == R.id.tv_clean_temperature || id == R.id.vptv_temperature) {
            String name;
            String key;
            if (id == R.id.tv_clean_temperature) {
                key = "home_page_battery_cooling_false";
                name = "首页电池温度";
            } else {
                key = "home_page_instant_cooling_false";
                name = "首页瞬间降温";
            }
            eventMap.put("source", name);
            AnalyticsUtils.onEvent("phone_cooling", eventMap);
            openTemperatureScan(key);
        } else if (id == R.id.tv_clean_battery || id == R.id.vptv_battery) {
            String name;
            String key;
            if (id == R.id.tv_clean_battery) {
                key = "home_page_dump_energy_false";
                name = "首页所剩电量";
            } else {
                key = "home_page_power_saving_false";
                name = "首页超强省电";
            }
            eventMap.put("source", name);
            AnalyticsUtils.onEvent("phone_save_electricity", eventMap);
            openBatteryScan(key);
        } else if (id == R.id.tv_clean_music) {
            openAudioClean();
        } else if (id == R.id.tv_clean_picture) {
            openPictureClean();
        } else if (id == R.id.tv_clean_video) {
            openVideoClean();

        } else if (id == R.id.tv_status_clean_rom) {
            // Storage cleaning waits for the background scan, whose byte total it depends on.
            if (!scanFinished) {
                ToastUtil.show(AC_Main.this, "正在检测,请稍后");
                return;
            }
            // After the two-minute window, the tap opens PhoneCleanActivity; within it,
            // ResultActivity is opened with code 122.
            if (isRomCleanExpired()) {
                String source;
                if (id == R.id.tv_status_clean_rom) {
                    source = "首页内部存储";
                    AnalyticsUtils.onEvent("home_page_storage_clean_false");
                } else {
                    source = "首页一键清理";
                    AnalyticsUtils.onEvent("home_page_one_click_clear_false");
                }
                eventMap.put("source", source);
                AnalyticsUtils.onEvent("phone_clean", eventMap);

                PhoneCleanActivity.start(activity);

            } else {
                ResultActivity.launch(this, 122);
            }
        } else if (id == R.id.rl_deep_clean) {
            openDeepClean();
        } else if (id == R.id.rl_net_speed) {
            openNetSpeedScan();
        } else if (id == R.id.rl_red_packet_speed_up) {
            openRedPacketSpeedUp();
        } else if (id == R.id.rl_we_chat) {
            openWeChatClean();
        } else if (id == R.id.tv_check_wifi) {
            openWifiSettings();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_TokenLogic evt) {
        switch (evt.taskId) {
            case ET_TokenLogic.TASKID_TOKEN_INVALIDE:
                // An invalid token clears the "USER_INFO" preferences file and leaves the screen
                // as it is.
                new PrefsHelper(AC_Main.this, "USER_INFO").clear();
                break;
            case ET_TokenLogic.TASKID_NETWORK_INVALIDE:
                // Release builds show only the generic server error; debug builds append the
                // event's error description.
                if (!DebugUtil.isDebug(AC_Main.this)) {
                    ToastUtil.show(AppContext.getContext(), AppContext.getContext().getResources()
                            .getString(R.string.server_error));
                } else {
                    ToastUtil.show(AppContext.getContext(), AppContext.getContext().getResources()
                            .getString(R.string.server_error) + evt.getErrorDesc());
                }
                break;
            case ET_TokenLogic.TASKID_TOKEN_LESS:
                PrefsHelper sp = new PrefsHelper(AC_Main.this, "USER_INFO");
                sp.clear();
                Intent intent = new Intent(AC_Main.this, AC_Main.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing instance of this screen receives the
                // intent in onNewIntent instead of a new one being created.
                int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK;
                intent.setFlags(flags);
                intent.putExtra(AC_Main.EXTRA_BACK_TO_HOME, true);
                intent.putExtra("needLogin", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is taken over; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return handleExitPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent before it is handled.
        setIntent(intent);
        handleLaunchIntent(getIntent());
    }

    @OnClick(R.id.iv_notif)
    public void onNotificationClick() {
        NotificationActivity.start(activity);
    }

    /**
     * Waits for the scan, then opens PhoneBoostActivity after the two-minute window, or
     * ResultActivity with code 121 within it.
     */
    @OnClick({R.id.item_phone_boost, R.id.tv_status_clean_ram})
    void onPhoneBoostClick(View v) {
        // Because of this early return, scanFinished is true whenever launch is reached below.
        if (!scanFinished) {
            ToastUtil.show(AC_Main.this, "正在检测,请稍后");
            return;
        }
        // "首页一键加速" stays the source unless the RAM status button was tapped.
        String source = "首页一键加速";
        if (R.id.item_phone_boost == v.getId()) {
            source = "首页一键加速";
        } else {
            if (R.id.tv_status_clean_ram == v.getId()) {
                source = "首页内存清理";
            }
        }
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("source", source);
        AnalyticsUtils.onEvent("phone_to_speed_up", eventMap);


        if (isRamCleanExpired()) {
            if (R.id.item_phone_boost == v.getId()) {
                AnalyticsUtils.onEvent("home_page_push_to_pass_false");
            } else {
                if (R.id.tv_status_clean_ram == v.getId()) {
                    AnalyticsUtils.onEvent("home_page_cleanram_false");
                }
            }
            PhoneBoostActivity.launch(activity, scanFinished);
        } else {
            ResultActivity.launch(this, 121);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the drawers on stop means the screen comes back with the drawer shut.
        mDrawerLayout.closeDrawers();
    }


    /**
     * The analytics id is sent only when the scan opens. Otherwise ResultActivity gets code 112.
     */
    private void openBatteryScan(String trackId) {
        if (CleanStatusUtils.needsBatterySaving(this)) {
            AnalyticsUtils.onEvent(trackId);
            startActivity(new Intent(AC_Main.this, BatteryScanActivity.class));
        } else {
            ResultActivity.launch(this, 112);
        }
    }

    /**
     * Same shape as openBatteryScan, with the cooling check and code 113.
     */
    private void openTemperatureScan(String trackId) {
        if (CleanStatusUtils.needsCooling(this)) {
            AnalyticsUtils.onEvent(trackId);
            startActivity(new Intent(AC_Main.this, TemperatureScanActivity.class));
        } else {
            ResultActivity.launch(this, 113);
        }
    }

    /**
     * Colors only the size prefix. "1.2GB" has length 5, so indices 0..5 are colored and " 垃圾待清理"
     * keeps the default color.
     */
    private SpannableStringBuilder buildJunkLabel(String size) {
        int preLen = size.length();
        String text = size + " 垃圾待清理";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2929")), 0, preLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Handles the clean and boost extras independently, so one intent can trigger both.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(EXTRA_PHONE_CLEAN)) {
            // A true value opens cleaning with the size saved at the end of the scan. On a cold
            // start before the scan ends, that stored value may come from an earlier run.
            if (intent.getBooleanExtra(EXTRA_PHONE_CLEAN, false)) {
                long fileSize = CleanPrefs.getWaitPhoneCleanSize(this);
                PhoneCleanActivity.startWithSize(activity, fileSize);
                AnalyticsUtils.onEvent("notification_bar_clean_click");
            } else {
                AnalyticsUtils.onEvent("notification_bar_view_more");
            }
        }

        if (intent.hasExtra(EXTRA_PHONE_BOOST)) {
            if (intent.getBooleanExtra(EXTRA_PHONE_BOOST, false)) {
                // Launched with the current scanFinished, which can still be false here because
                // the scan runs on its own thread.
                PhoneBoostActivity.launch(activity, scanFinished);
                AnalyticsUtils.onEvent("notification_bar_push_to_pass_false");
            } else {
                AnalyticsUtils.onEvent("notification_bar_push_to_pass_true");
            }
        }
    }

    /**
     * Sends the page event through RequestHelper with this activity as context.
     */
    private void trackPage(String requestType) {
        RequestHelper.reportEvent(requestType, this);
    }

    protected void setupNavCloseButton(NavigationView mNavigationView) {
        // Looks up the close icon in the first header view of the navigation drawer.
        ImageView imageView = mNavigationView.getHeaderView(0).findViewById(R.id.iv_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Loads one native ad into each container, but only when AppDataManager reports the ad SDK
     * ready; otherwise the containers are left as the layout set them.
     */
    private void loadAdSlots(HashMap<String, ViewGroup> map) {
        AppDataManager dataManager = AppDataManager.getInstance();
        if (dataManager.isAdSdkReady()) {
            float width = UIUtil.getScreenWidth(this);
            // Screen width minus 15 dp on each side, converted to dp. A 1080 px screen at density
            // 3 gives 1080 - 90 = 990 px, which is 330 dp.
            float loadW = width - DensityUtils.dp2px(this, 15.0F) * 2;
            loadW = DensityUtils.px2dp(this, loadW);
            for (String slotId : map.keySet()) {
                ViewGroup container = map.get(slotId);
                // The container is shown before loading and hidden again by onError.
                container.setVisibility(View.VISIBLE);
                try {
                    AdSdk.getInstance().loadNativeAd(this, slotId, loadW, 1, new AdLoadCallback() {

                        @Override
                        public void onAdLoaded(List<AdSdk.NativeAd> data) {
                            // An empty or null result leaves the container visible but unfilled.
                            if (data == null || data.isEmpty()) {
                                return;
                            }
                            AdSdk.NativeAd nativeADData = data.get(0);
                            // Only the first returned ad is rendered, into the container captured
                            // for this slot.
                            nativeADData.render(container);
                        }

                        @Override
                        public void onError(String posId, int code, String errorMsg) {
                            super.onError(posId, code, errorMsg);
                            container.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    // A synchronous load failure is only printed, and the container stays visible.
                    e.printStackTrace();
                }
            }
        }
    }

}
