/*
 * Runs the app's launch screen, from privacy consent through splash ads to the next screen. On
 * first run it shows a privacy consent dialog, and agreeing starts analytics, crash reporting and
 * the ad and monitoring SDKs. Later runs sign the user in from cached prefs or a login call, fetch
 * the app config and load two splash ad slots at once, then show them one after the other in a
 * container. When both ads end, fail to show, or there is no network, proceed() checks remote
 * config switches and the device maker. It then opens MainActivity, finishes quietly, or shows a
 * wallpaper setting screen whose result comes back through onActivityResult. The fields paused,
 * splashAdRequested and splashResponses are shared by lifecycle callbacks and ad callbacks, so
 * they decide which of these paths runs.
 */
package com.melnetec.superclean.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.common.android.library_common.app.AppContext;
import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DeviceUtil;
import com.common.android.library_common.util.DialogConfig;
import com.common.android.library_common.util.DialogManager;
import com.common.android.library_common.util.DialogUtil;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_common.util.ToastUtil;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_custom_dialog.CustomDialog;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.listener.SimpleSplashAdListener;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.setting.HtmlWebActivity;
import com.melnetec.superclean.api.main.MainApi;
import com.melnetec.superclean.api.version.VersionApi;
import com.melnetec.superclean.application.App;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.bean.eventtypes.ET_LaunchLogic;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.bean.my.BN_Doc;
import com.melnetec.superclean.bean.my.BN_Person;
import com.melnetec.superclean.utils.ActivityUtils;
import com.melnetec.superclean.utils.RequestHelper;
import com.melnetec.superclean.utils.AgreementUrls;
import com.melnetec.superclean.utils.DateFormatter;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.common.android.library_common.util.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.qb.adsdk.AdConfig;
import com.qb.adsdk.AdLoader;
import com.qb.adsdk.AdSdk;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.internal.adapter.GroMoreAdPlatform;
import com.qb.mon.MonParam;
import com.qb.mon.MonSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.wallpaper.WallpaperHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchActivity extends AC_Base {

    private static final String TAG = "LaunchActivity";
    
    /**
     * Channel keys passed with MODULE_SWITCH_KEY to FileSizeFormatter.getConfigValue. The base key
     * gates every device in jumpByModuleSwitch. The four maker-specific keys add a second gate in
     * dispatchByChannel.
     */
    private static final String BZMK_CHANNEL = "bzmk";
    private static final String HUAWEI_BZMK_CHANNEL = "huawei_bzmk";
    private static final String XIAOMI_BZMK_CHANNEL = "xiaomi_bzmk";
    private static final String OPPO_BZMK_CHANNEL = "oppo_bzmk";
    private static final String VIVO_BZMK_CHANNEL = "vivo_bzmk";

    /**
     * Used both as the per-slot splash load timeout and as the progress animation duration, so the
     * bar reaches 100 at about the time an unanswered ad load gives up.
     */
    private static final int TIMEOUT_MS = 5000;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, where ad loading
     * resumes.
     */
    private static final int PERMISSION_REQUEST_CODE = 1024;
    private static final String MODULE_SWITCH_KEY = "moduleSwitch";
    /**
     * Boolean intent extra. When true, loadSplashAds uses the wake slot pair, and jumpAfterDelay
     * only finishes this screen instead of opening MainActivity.
     */
    public static final String EXTRA_LAUNCH_FLAG = "extra_launch_flag";

    List<BN_Doc> docs;

    /**
     * The "sugarBean" prefs hold the consent flag, the wallpaper-shown flag, the last launch time,
     * the daily counters and the app config JSON.
     */
    private PrefsHelper sugarBeanPrefs = null;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted by
     * jumpAfterDelay and initUserAndLoadAds run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Set as soon as any slot load succeeds. onResume uses it to decide whether returning to this
     * screen should move on.
     */
    private boolean splashAdLoaded = false;
    private boolean fromLaunchFlag = false;
    private PrefsHelper userInfoPrefs;
    /**
     * False while the first ad is on screen, which makes showSplashAd pick index 0. The first
     * requestSplashAd call flips it to pick index 1, and any call after that proceeds.
     */
    protected boolean splashAdRequested;

    private FrameLayout adContainer;
    /**
     * Read once in onCreate and not updated by the consent button, so it stays false for the whole
     * run in which the user agrees.
     */
    private boolean agreedPrivacy;
    /**
     * Set in onPause and cleared in onResume and after the permission result. While it is true, ad
     * dismissal does not advance the flow.
     */
    private boolean paused;

    private ProgressBar progressBar;
    private ObjectAnimator progressAnimator;
    private long startTime;

    /**
     * Filled by the load callbacks in arrival order, with null for a slot that failed.
     * showSplashAd only acts once it holds exactly two entries.
     */
    private List<AdSplashResponse> splashResponses = new ArrayList<>();

    private CustomDialog privacyDialog;

    /**
     * Builds the consent dialog from a custom layout, turns the two agreement phrases into
     * tappable links and wires the exit and agree buttons. Only the agree button can close it.
     */
    private void showPrivacyDialog() {
        // 显示隐私协议弹框
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_private_hint, null);
        TextView tvExit = view.findViewById(R.id.tv_exit_app);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        TextView tvContract = view.findViewById(R.id.tv_private_content);
        String contractText = getResources().getString(R.string.private_contract);

        // 加上富文本效果
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contractText);

        // The contract string must contain both phrases. Otherwise indexOf returns -1 and setSpan
        // below gets a negative range.
        int privateStart = contractText.indexOf("隐私政策");
        int privateEnd = privateStart + "隐私政策".length();

        int userStart = contractText.indexOf("用户协议");
        int userEnd = userStart + "用户协议".length();

        // Without LinkMovementMethod the ClickableSpans below would not receive taps.
        tvContract.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the user agreement link logs an event and opens it in HtmlWebActivity,
                // with the phrase as the page title.
                AnalyticsUtils.onEvent("user_agreement_click");
                HtmlWebActivity.start(LaunchActivity.this, "用户协议",AgreementUrls.getUserAgreementUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Both links share this color and drop the default underline that ClickableSpan
                // draws.
                ds.setColor(Color.parseColor("#B2BDC9"));
                ds.setUnderlineText(false);
            }
        }, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AnalyticsUtils.onEvent("privacy_policy_click");
                HtmlWebActivity.start(LaunchActivity.this, "隐私政策",AgreementUrls.getPrivacyPolicyUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B2BDC9"));
                ds.setUnderlineText(false);
            }
        }, privateStart, privateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContract.setText(spannableStringBuilder);
        // A transparent highlight keeps a tapped link from flashing a background color.
        tvContract.setHighlightColor(getResources().getColor(R.color.transparent));

        // If creating or showing the dialog throws, the error is only printed and the listener
        // setup below still runs.
        try {
            privacyDialog = DialogUtil
                    .with(this).createDialog(null, null, null, null, null, view, null, null);
            // The dialog cannot be closed by tapping outside it or by pressing back, so the user
            // must use one of its two buttons.
            privacyDialog.setOutsideCancelable(false);
            privacyDialog.setBackCancelable(false);
            privacyDialog.setCornerRadius(20F).show();
            
            AnalyticsUtils.onEvent("privacy_policy_view");
            AnalyticsUtils.onEventByReport("privacy_policy_view");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button only shows a toast built from the app name. The dialog stays
                // open and the app is not closed.
                ToastUtil.show(LaunchActivity.this, String.format(LaunchActivity.this.getString(R.string.privacy_policy_dialog_not_agree_text), LaunchActivity.this.getString(R.string.app_name)));
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击了确定
                if (ActivityUtils.isFastClick()){
                    return;
                }
                // 埋点 用户同意隐私
                AnalyticsUtils.onEvent("startpage_button_agree");
                AnalyticsUtils.onEventByReport("startpage_button_agree");
                // 把同意后的结果， 保存起来，下次不再弹出
                sugarBeanPrefs.put("AGREE_PRIVATE_FLAG", true);
                // 异步加载应用列表
                loadAppListAsync();
                // The channel comes from the manifest meta-data UMENG_CHANNEL. Analytics, crash
                // reporting and the ad and monitoring SDKs all share it.
                String channelName = DeviceUtil.getMetaData(getApplicationContext(), "UMENG_CHANNEL");
                UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", channelName, UMConfigure.DEVICE_TYPE_PHONE, "");
                // 注册crash环境
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                CrashReport.setAppChannel(getApplicationContext(), channelName);
                // These SDKs are only started after consent, and before the splash load begins.
                initAdSdk(channelName);
                initMonSdk(channelName);
                // initUserInfo may start an asynchronous login, and loadSplashAds is called right
                // away without waiting for it.
                initUserInfo();
                loadSplashAds();
                // The dialog is dismissed only after all startup work has been started.
                privacyDialog.dismiss();
            }
        });
    }

    /**
     * Called when an ad fails to show, is dismissed, or its slot came back empty. The first call
     * marks the second ad as requested and shows index 1, and any later call proceeds. For
     * example, if both slots failed, showSplashAd finds null at index 0, this shows index 1, finds
     * null again, and the second call here runs proceed(false).
     */
    private void requestSplashAd(){
        if (!splashAdRequested) {
            splashAdRequested = true;
            showSplashAd();
        } else {
            proceed(false);
        }
    }

    /**
     * Called after each load callback. It does nothing until both slots have reported and while
     * the activity is finishing or destroyed, so the first of the two callbacks is ignored.
     */
    private void showSplashAd(){
        if (!isFinishing()
                && !isDestroyed()
                && splashResponses != null
                && splashResponses.size() == 2
                && adContainer != null) {

            // Index 0 is whichever slot reported first, which need not be the first slot ID in the
            // request list.
            AdSplashResponse splashAd = splashResponses.get(splashAdRequested ? 1 : 0);
            if (splashAd != null) {
                splashAd.show(adContainer, new SimpleSplashAdListener() {
                    @Override
                    public void onAdShow() {
                        super.onAdShow();

                        // 隐藏进度条
                        hideProgress();
                        // If the container is not fully opaque, it fades in once an ad actually
                        // shows.
                        if (adContainer.getAlpha() != 1) {
                            adContainer.animate().alpha(1f).start();
                        }
                    }

                    @Override
                    public void onAdShowError(int errorCode, String errorMsg) {
                        super.onAdShowError(errorCode, errorMsg);

                        // 展示错误，请求第二个广告位
                        requestSplashAd();
                    }

                    @Override
                    public void onAdDismiss() {
                        super.onAdDismiss();

                        // 用户关闭广告，请求第二个广告位
                        if (!paused) {
                            requestSplashAd();
                        }
                    }

                });

            } else {
                requestSplashAd();
            }
        }
    }


    private void gotoMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
        // stacking a new copy on them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Starts MainActivity and closes the launch screen.
     */
    private void finishToMain(){
        gotoMainActivity();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that WallpaperHelper claims as its own is handled here. Whether the
        // wallpaper was set or not, the flow then goes to MainActivity.
        if (WallpaperHelper.Companion.handleActivityResult(this, requestCode, resultCode, data)) {
            if (WallpaperHelper.Companion.isWallpaperSet(this)) {
                AnalyticsUtils.onEvent("successfully_set_ok");
                AnalyticsUtils.onEventByReport("successfully_set_ok");
            } else {
                AnalyticsUtils.onEvent("successfully_set_no");
                AnalyticsUtils.onEventByReport("successfully_set_no");
            }

            // These events are sent whatever the wallpaper outcome.
            AnalyticsUtils.onEvent("viewpager_first_start_up_click");
            AnalyticsUtils.onEventByReport("viewpager_first_start_up_click");
            AnalyticsUtils.onEvent("viewpager_first_start_up_back");
            AnalyticsUtils.onEventByReport("viewpager_first_start_up_back");

            gotoMainActivity();
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window feature must be requested before the content view is set, so it comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        // When the system only brings an existing task to the front, this new instance finishes at
        // once. It does this before touching prefs, sending the app info or registering with
        // EventBus.
        boolean isBroughtToFront = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (isBroughtToFront) {
            // skip multiple instances
            finish();
            return;
        }
        startTime = System.currentTimeMillis();
        sugarBeanPrefs = new PrefsHelper(this, "sugarBean");
        // Stored in epoch milliseconds. A value of 0 means no earlier launch, which skips the day
        // comparison.
        long lastLaunchTime = sugarBeanPrefs.getLong(AppSettings.LAST_LAUNCH_TIME, 0L);

        if (0 != lastLaunchTime) {
            // 日期不一样，说明跨天了，重置当日数据

            try {
                String oldTimeString = DateFormatter.format(new Date(lastLaunchTime), DateFormatter.PATTERN_DATE);
                String todayString = DateFormatter.format(new Date(startTime), DateFormatter.PATTERN_DATE);
                // Both times are formatted to date-only strings and compared. A launch at 23:50
                // followed by one at 00:10 the next day gives different strings, so the four daily
                // counters are reset to 0. Two launches on the same day keep them.
                boolean isToday = todayString.equals(oldTimeString);
                if (!isToday) { // 不是同一天

                    sugarBeanPrefs.put(AppSettings.DAILY_COUNT, 0);
                    sugarBeanPrefs.put(AppSettings.DAILY_TIME_START, 0L);
                    sugarBeanPrefs.put(AppSettings.DAILY_TIME_END, 0L);
                    sugarBeanPrefs.put(AppSettings.DAILY_TIME_TOTAL, 0L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Written after the comparison, so the next launch compares against this one.
        sugarBeanPrefs.put(AppSettings.LAST_LAUNCH_TIME, startTime);

        // Sets the default dialog styling for the app through DialogManager's shared config.
        DialogConfig dialogConfig = new DialogConfig.Builder(AppContext.getContext())
                .backgroundColor(android.R.color.white)
                .titleColor(R.color.color_01)
                .warningIcon(android.R.drawable.ic_dialog_alert)
                .infoIcon(android.R.drawable.ic_dialog_info)
                .messageColor(R.color.color_02)
                .buttonColor(R.color.color_01)
                .build();
        DialogManager.with(AppContext.getContext()).setConfig(dialogConfig);

        // 获取广告渠道包以及version
         VersionApi.submitAppInfo(this,
                DeviceUtil.getMetaData(this, "UMENG_CHANNEL"),
                "1.0.0",
                AdSdk.getInstance().getSdkVersion(),
                DeviceUtil.getDeviceId(AppContext.getContext()),
                "YOUR_AD_APP_ID",
                new HttpCallback<JsonElement>(this) {
                    @Override
                    protected void onFailure(BN_Exception exception) {
                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        PrefsHelper prefsHelper = new PrefsHelper(AppContext.getContext(), AppSettings.VERSION_PREFS);
                        Gson gson = new Gson();
                        String versionString = gson.toJson(jsonElement);
                        prefsHelper.put(AppSettings.VERSION_INFO, versionString);
                    }

                },false,null);

        setContentView(R.layout.ac_launch);
        // Registered here and unregistered in onDestroy, so onEventMainThread can close this
        // screen.
        EventBus.getDefault().register(this);

        adContainer = (FrameLayout) findViewById(R.id.frame_ad_container);
        // Defaults to false when the extra is missing, which is the normal cold-start path.
        fromLaunchFlag = getIntent().getBooleanExtra(EXTRA_LAUNCH_FLAG,false);
        userInfoPrefs=new PrefsHelper(this, "USER_INFO");
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From Android P on, the layout extends into the display cutout, and the decor view is
        // laid out fullscreen and stable so the ad can fill the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
            //一定要设置Decor
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }

        agreedPrivacy = sugarBeanPrefs.getBoolean("AGREE_PRIVATE_FLAG", false);
        if (!agreedPrivacy) {

            // 这里需要弹出隐私协议框
            showPrivacyDialog();
        } else {
            // The agreed branch re-marks PRIVACY_AGREED in the USER_INFO prefs on every launch.
            userInfoPrefs.put(AppSettings.PRIVACY_AGREED, true);
            // 初始化用户信息
            initUserInfo();

            // If storage permission is missing, a request is made, this returns false, and ad
            // loading waits for onRequestPermissionsResult.
            if(checkStoragePermission()){
                // 已经同意隐私协议，走原逻辑
                if (fromLaunchFlag) {
                    String passportId = userInfoPrefs.getString("S_USER_PASSPORTID", "");
                    // A wake launch with no cached passport ID goes through initUserAndLoadAds,
                    // which logs in before loading ads.
                    if (TextUtils.isEmpty(passportId)) {
                        initUserAndLoadAds();
                    } else {
                        loadSplashAds();
                    }
                } else {
                    loadSplashAds();
                }
            }

        }

        // These reports and events fire on every launch, whichever branch ran above.
        RequestHelper.reportEvent("start_page",this);
        // 启动页加载
        AnalyticsUtils.onEvent("start_page_loading");
        // 启动页客户端展示上报
        AnalyticsUtils.onEvent("start_page_show");
        AnalyticsUtils.onEventByReport("start_page_show");

        progressBar = findViewById(R.id.launch_progress_bar);
        // Animates the bar from 0 to 100 over TIMEOUT_MS. hideProgress cancels it when an ad
        // shows, and proceed jumps it to 100.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(TIMEOUT_MS);
        progressAnimator.start();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_LaunchLogic event) {
        // Any ET_LaunchLogic event with the finish-page task ID closes this screen, wherever it is
        // posted from.
        if (event.taskId == ET_LaunchLogic.TASKID_FINISH_PAGE) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing the back key keeps the user from leaving the launch screen or the ad by
        // pressing back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The permission dialog and ad click-throughs both pause the activity, which this flag
        // records.
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not inspected, so ads load whether or not storage access was
        // granted. paused is cleared first because the permission dialog paused the activity.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            paused = false;
            // 权限请求结果后，执行广告加载逻辑
            if (agreedPrivacy) {
                loadSplashAds();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back after an ad had loaded moves straight on instead of waiting for a dismissal
        // that onAdDismiss ignored while paused.
        if (paused && splashAdLoaded) {
            proceed(false);
        }
        paused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        AnalyticsUtils.onEvent("start_page_exit");
    }

    /**
     * Decides, after delayTime milliseconds, whether to open MainActivity, show the wallpaper
     * setting screen or just finish.
     */
    private void jumpAfterDelay(int delayTime){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean finished;
                // A wake launch returns to whatever was below this screen instead of opening
                // MainActivity.
                if (fromLaunchFlag) {
                    // 带启动标记进入时，直接销毁当前launch
                    finished = true;
                } else {
                    // Once the wallpaper screen has been shown on an earlier run, later runs go
                    // straight to MainActivity.
                    if(sugarBeanPrefs.getBoolean("is_show_wallpaper_setting",false)){
                        gotoMainActivity();
                        finish();
                        finished = true;
                    }else{
                        AnalyticsUtils.onEvent("viewpager_first_start_up_show");
                        AnalyticsUtils.onEventByReport("viewpager_first_start_up_show");
                        // showWallpaperSetting returns whether it showed the screen. When it did,
                        // its result arrives later in onActivityResult.
                        boolean needShowWallpaperDialog = WallpaperHelper.Companion.showWallpaperSetting(LaunchActivity.this,3);
                        if (needShowWallpaperDialog) {
                            MonSDK.setAppUsingReason("wallpaper");
                            AnalyticsUtils.onEvent("viewpager_card_show");
                            // 展示过了壁纸弹窗， 设置一个标志位
                            App.wallpaperSettingShown = true;
                            sugarBeanPrefs.put("is_show_wallpaper_setting",true);
                            // The screen stays open so onActivityResult can receive the wallpaper
                            // result and then go to MainActivity.
                            finished = false;
                        } else {
                            gotoMainActivity();
                            finish();
                            finished = true;
                        }
                    }
                }
                // Every branch except a shown wallpaper screen finishes this activity here.
                if (finished) {
                    finish();
                }
            }
        },delayTime);
    }
    private void hideProgress(){
        progressBar.setVisibility(View.INVISIBLE);
        findViewById(R.id.launch_progress_title).setVisibility(View.INVISIBLE);
        progressAnimator.cancel();
    }

    /**
     * Reads the installed apps on a new thread and hands the list to the App instance. Nothing in
     * this class waits for it.
     */
    private void loadAppListAsync() {
        // 异步加载app列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BN_AppInfo> allAppsInfo = FileSizeFormatter.getInstalledApps(AppContext.getContext(), null);
                ((App) getApplication()).setAppInfoList(allAppsInfo);
            }
        }).start();
    }

    private void fetchAppConfig() {
        // 获取应用配置
        MainApi.loadAppConfig(this, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onFailure(BN_Exception exception) {

            }

            @Override
            protected void onSuccess(Map<String, String> config) {
                Gson gson = new Gson();
                String stringResult = gson.toJson(config);
                // 保存至sp
                sugarBeanPrefs.put("SP_APP_CONFIG_KEY", stringResult);
                // 更新当前内存中保存的配置
                AppDataManager.getInstance().updateConfig(stringResult);
                // 广告配置另存一份，App 回到前台时按其中的时长决定是否重新展示开屏
                String adConfig = config.get(AppSettings.adFileContentKey);
                // The ad part is only written when present, so an empty or missing value leaves
                // the previously saved ad config in place.
                if (!TextUtils.isEmpty(adConfig)) {
                    new PrefsHelper(LaunchActivity.this, AppSettings.adFileContentPrefs).put(AppSettings.adFileContentKey, adConfig);
                }
            }
        }, false, lifecycleSubject);
        // Reported as soon as the config request is issued, without waiting for its result.
        RequestHelper.reportEvent("active_user",this);
    }


    /**
     * Picks two splash slot IDs, checks the network, then loads both slots at once. Each callback
     * appends to splashResponses and calls showSplashAd.
     */
    private void loadSplashAds() {
        try {
            List<String> splashSlotIds=new ArrayList<>();
            // agreedPrivacy is false only in the run where consent was just given, which uses the
            // first-run pair. Otherwise a wake launch uses the wake pair and a normal launch uses
            // the normal pair.
            if (!agreedPrivacy) {
                if("YOUR_AD_APP_ID".contains(AppSettings.AD_APP_ID_MARK)){
                    GroMoreAdPlatform.setSplashRequestInfo(new GdtNetworkRequestInfo("", ""));
                }
                splashSlotIds.add(AppSettings.SPLASH_FIRST_SLOT_ID);
                splashSlotIds.add(AppSettings.SPLASH_FIRST_BACKUP_SLOT_ID);
            } else {
                if("YOUR_AD_APP_ID".contains(AppSettings.AD_APP_ID_MARK)){
                    GroMoreAdPlatform.setSplashRequestInfo(new GdtNetworkRequestInfo("", ""));
                }
                if(fromLaunchFlag){
                    splashSlotIds.add(AppSettings.SPLASH_WAKE_SLOT_ID);
                    splashSlotIds.add(AppSettings.SPLASH_WAKE_BACKUP_SLOT_ID);
                }else{
                    splashSlotIds.add(AppSettings.SPLASH_SLOT_ID);
                    splashSlotIds.add(AppSettings.SPLASH_BACKUP_SLOT_ID);
                }
            }
            // 判断是否有网
            if(!NetworkUtil.isNetworkAvailable(this)){
                // 无网也应该再走一遍展示流程
                proceed(false);
                return;
            }
            // A fresh list each call keeps results from an earlier round from counting toward the
            // two entries showSplashAd waits for.
            splashResponses = new ArrayList<>();
            for (String splashSlotId:splashSlotIds) {

                AdLoader.loadSplash(activity, splashSlotId, TIMEOUT_MS, new AdLoadListener<AdSplashResponse>() {
                    @Override
                    public void onError(String slotId, int errorCode, String errorMessage) {
                        // Adding null for a failed slot still lets the list reach two entries, so
                        // one failure does not stall the display.
                        splashResponses.add(null);
                        showSplashAd();
                    }

                    @Override
                    public void onLoaded(AdSplashResponse splashAd) {
                        splashAdLoaded = true;
                        splashResponses.add(splashAd);
                        showSplashAd();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while setting up the loads skips the ads and moves on.
            e.printStackTrace();
            proceed(false);
        }
    }

    /**
     * Returns true when storage permission is already granted or the OS is older than M. Otherwise
     * it starts an asynchronous request and returns false.
     */
    private boolean checkStoragePermission() {
        // 检查Android版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // 需要检查的权限列表
        List<String> permissionsToCheck = new ArrayList<>();
        // 检查WRITE_EXTERNAL_STORAGE权限
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToCheck.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 如果有未授予的权限，请求权限
        if (!permissionsToCheck.isEmpty()) {
            String[] permissions = new String[permissionsToCheck.size()];
            permissionsToCheck.toArray(permissions);
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            return false;
        }
        // 所有权限都已授予
        return true;
    }

    /**
     * 初始化用户信息，本地没有缓存时请求获取
     */
    protected void initUserInfo() {
        // A non-empty stored creation time is what marks the user as cached. The passport ID is
        // read but not checked.
        String passportId = userInfoPrefs.getString("S_USER_PASSPORTID", "");
        String createTime = userInfoPrefs.getString("CREATE_USER_TIME", "");
        if(!TextUtils.isEmpty(createTime)){
            AdSdk.getInstance().setUserId(passportId);
            HashMap<String, String> args = new HashMap<>();
            args.put("userCreateTime", createTime);
            AdSdk.getInstance().setUserProperties(args);
            MonSDK.setUserCreateTime(createTime);
            MobclickAgent.onProfileSignIn(passportId);

            // The config is fetched only once the user is known, from the cache here or after a
            // successful login below.
            fetchAppConfig();
        }else{
            // 本地没有缓存用户信息，请求获取
            MainApi.login(this, new HttpCallback<BN_Person>(this) {
                @Override
                protected void onSuccess(BN_Person bn_person) {
                    // The login result is cached so later launches take the cached branch above.
                    userInfoPrefs.put("S_USER_PASSPORTID", bn_person.getUid());
                    userInfoPrefs.put("S_USER_TOKEN", bn_person.getToken());
                    userInfoPrefs.put("CREATE_USER_TIME", bn_person.getCreateTime());
                    AdSdk.getInstance().setUserId(bn_person.getUid());
                    HashMap<String, String> args = new HashMap<>();
                    args.put("userCreateTime", bn_person.getCreateTime());
                    AdSdk.getInstance().setUserProperties(args);
                    MonSDK.setUserCreateTime(bn_person.getCreateTime());
                    MobclickAgent.onProfileSignIn(bn_person.getUid());
                    fetchAppConfig();
                }

                @Override
                protected void onFailure(BN_Exception exception) {
                    // On login failure the title and progress bar are hidden and the error
                    // description is shown. Each view is null-checked before use.
                    View titleView=findViewById(R.id.launch_progress_title);
                    if(titleView!=null){
                        titleView.setVisibility(View.INVISIBLE);
                    }
                    TextView errorView=findViewById(R.id.launch_error);
                    if(errorView!=null){
                        errorView.setText(exception.getErrorDesc());
                    }
                    if(progressBar!=null){
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }, false, lifecycleSubject);
        }
    }

    /** 带启动标记进入时，初始化用户信息后加载开屏广告 */
    protected void initUserAndLoadAds() {
        String passportId = userInfoPrefs.getString("S_USER_PASSPORTID", "");
        String createTime = userInfoPrefs.getString("CREATE_USER_TIME", "");
        // Uses the same cache test as initUserInfo, but does not fetch the app config on either
        // branch.
        if(!TextUtils.isEmpty(createTime)){
            AdSdk.getInstance().setUserId(passportId);
            HashMap<String, String> args = new HashMap<>();
            args.put("userCreateTime", createTime);
            AdSdk.getInstance().setUserProperties(args);
            MonSDK.setUserCreateTime(createTime);
            MobclickAgent.onProfileSignIn(passportId);

            // 延迟加载开屏广告
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSplashAds();
                }
            }, 1000);
        }else{
            // 判断是否有网
            if(!NetworkUtil.isNetworkAvailable(this)){
                // 无网也应该再走一遍展示流程
                proceed(false);
                return;
            }
            // 本地没有缓存用户信息，请求获取
            MainApi.login(this, new HttpCallback<BN_Person>(this) {
                @Override
                protected void onFailure(BN_Exception exception) {
                    // A failed login still loads ads, so the launch is not blocked.
                    loadSplashAds();
                }

                @Override
                protected void onSuccess(BN_Person bn_person) {
                    MobclickAgent.onProfileSignIn(bn_person.getUid());
                    userInfoPrefs.put("S_USER_PASSPORTID", bn_person.getUid());
                    userInfoPrefs.put("S_USER_TOKEN", bn_person.getToken());
                    userInfoPrefs.put("CREATE_USER_TIME", bn_person.getCreateTime());
                    AdSdk.getInstance().setUserId(bn_person.getUid());
                    HashMap<String, String> args = new HashMap<>();
                    args.put("userCreateTime", bn_person.getCreateTime());
                    AdSdk.getInstance().setUserProperties(args);
                    MonSDK.setUserCreateTime(bn_person.getCreateTime());
                    loadSplashAds();
                }
            }, false, lifecycleSubject);
        }

    }

    /**
     * The base module switch must be exactly "1" to continue to the per-device checks. An empty
     * value or any other value goes straight to MainActivity.
     */
    private void jumpByModuleSwitch(int delayTime) {
        String moduleSwitchValue = FileSizeFormatter.getConfigValue(MODULE_SWITCH_KEY, BZMK_CHANNEL);
        if (!TextUtils.isEmpty(moduleSwitchValue)) {
            if ("1".equals(moduleSwitchValue)) {
                dispatchByChannel(delayTime);
            } else {
                finishToMain();
            }
        } else {
            finishToMain();
        }
    }

    private void proceed(boolean isAdShow) {
        // An ad that showed gives a 500 ms delay before jumping, otherwise 0. Every call in this
        // class passes false.
        int delayTime = isAdShow ? 500 : 0;

        if (null != progressBar) {
            // The bar is jumped to full before leaving the screen.
            progressBar.setProgress(100);
        }

        // Once the wallpaper screen has been shown, both module switches are skipped and the flow
        // goes straight to MainActivity.
        if (sugarBeanPrefs.getBoolean("is_show_wallpaper_setting", false)) {
            finishToMain();
        } else {
            jumpByModuleSwitch(delayTime);
        }
    }

    /**
     * The device maker checks run in order, and the first match is gated by its own channel key.
     * Devices matching none of them go straight to jumpAfterDelay with no second gate.
     */
    private void dispatchByChannel(int delayTime) {
        if (DeviceUtil.isHuawei()) {
            jumpIfModuleEnabled(HUAWEI_BZMK_CHANNEL, delayTime);
        } else if (DeviceUtil.isXiaomi()) {
            jumpIfModuleEnabled(XIAOMI_BZMK_CHANNEL, delayTime);
        } else if (DeviceUtil.isOppo()) {
            jumpIfModuleEnabled(OPPO_BZMK_CHANNEL, delayTime);
        } else if (DeviceUtil.isVivo()) {
            jumpIfModuleEnabled(VIVO_BZMK_CHANNEL, delayTime);
        } else {
            jumpAfterDelay(delayTime);
        }
    }

    private void jumpIfModuleEnabled(String channelKey, int delayTime) {
        String moduleSwitchValue = FileSizeFormatter.getConfigValue(MODULE_SWITCH_KEY, channelKey);
        // Both an empty value and any value other than "1" send the user to MainActivity.
        if (!TextUtils.isEmpty(moduleSwitchValue) && "1".equals(moduleSwitchValue)) {
            jumpAfterDelay(delayTime);
        } else {
            finishToMain();
        }
    }

    /**
     * Starts the ad SDK asynchronously with the channel and device ID. Success and failure are
     * only logged. In this class it is called only from the consent button.
     */
    private void initAdSdk(String channelName) {
        // 初始化广告SDK
        AdSdk.getInstance().init(this, new AdConfig.Builder()
                .appId("YOUR_AD_APP_ID")
                .channel(channelName)
                .versionName("1.0.0")
                .debug(false)
                .qaMode(false)
                .deviceId(DeviceUtil.getDeviceId(AppContext.getContext()))
                .extraInfo("")
                .logEnabled(false).build(), new AdSdk.InitCallback() {
            @Override
            public void onSuccess() {
                DebugLog.log("初始化成功 " + AdSdk.getInstance().getInitInfo());
            }

            @Override
            public void onFailure() {
                DebugLog.log("初始化失败");
            }
        });
    }

    /**
     * Starts the monitoring SDK with the same channel, also only after consent in this class.
     */
    private void initMonSdk(String channelName) {
        MonSDK.init(this, MonParam.create()
                .setAppId("YOUR_AD_APP_ID")
                .setChannel(channelName)
                .setQaMode(false)
                .build());
    }
}
