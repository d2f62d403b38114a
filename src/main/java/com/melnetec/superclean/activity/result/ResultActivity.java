/*
 * Shows the result screen for a finished feature, choosing the title, the highlighted summary line
 * and the analytics events from the integer "result_act" extra. initViews creates the preference
 * helper, fills the header through setupPageContent, adds a ResultFragment to fl_container, and
 * embeds a horizontal feed fragment from the Ks ad SDK in home_ks. The back key and the back icon
 * both run handleBackPress, which reports the exit, caches an ad slot, and then returns to
 * MainActivity or closes; for result 121 it first shows an express ad through loadAdThenNavigate.
 * A scroll listener lets the feed's recycler scroll only while the outer scroll view sits at its
 * bottom.
 */
package com.melnetec.superclean.activity.result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.log.Logger;
import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.DensityUtils;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.ad.AdCallbackAdapter;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.ActivityUtils;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.support.KsRecyclerView;
import com.qb.adsdk.AdSdk;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 描述: 功能结果页
 */
public class ResultActivity extends BaseActivity {

    /**
     * The bound views below are assigned by ResultActivity_ViewBinding from the layout and set
     * back to null by its unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fun_title)
    TextView tvFunTitle;
    @BindView(R.id.tv_fun_desc)
    TextView tvFunDesc;
    @BindView(R.id.home_ks)
    FrameLayout homeKs;
    @BindView(R.id.ks_video_ll)
    LinearLayout ksVideoLl;
    @BindView(R.id.nestscroll)
    NestedScrollView nestscroll;
    @BindView(R.id.scroll_top_img)
    ImageView scrollTopImg;
    /**
     * Created in initViews before setupPageContent, which reads the saved result figures from it;
     * it is null until then.
     */
    private PrefsHelper commonConfig;

    /**
     * Set by setupPageContent from the AppSettings.fromNotification extra; handleBackPress and
     * exitPage read it, so they rely on setupPageContent having run first.
     */
    private boolean fromNotification;
    /**
     * Group and item keys passed to FileSizeFormatter.getConfigValue to read the switch for the
     * video box.
     */
    private static final String MODULE_SWITCH_KEY = "moduleSwitch";
    private static final String VIDEO_LIST_KEY = "video_list";

    /**
     * Filled per result_act in setupPageContent and handed to ResultFragment.newInstance, so
     * addResultFragment must run after it; it stays empty for codes that reach the default case.
     */
    private String pageTitle = "";

    private String sourceCode = "f14";
    private String defaultSourceCode = "f14";
    /**
     * The feed's inner recycler, found only after the feed fragment has laid out its view; it
     * stays null until then, so the scroll listener checks it before each use.
     */
    private KsRecyclerView ksRecyclerView;

    /**
     * 添加结果页面Fragment
     */
    private void addResultFragment() {
        // A missing extra gives 0 and false, so such a page falls to the default texts and gets no
        // interest guide or ad preload.
        int resultAct = getIntent().getIntExtra("result_act",
                0);
        boolean needInterestGuide = getIntent().getBooleanExtra("result_fg_need_interest",
                false);
        boolean needPreLoadAd = getIntent().getBooleanExtra("result_fg_need_pre_load_ad",
                false);
        ResultFragment fragment = ResultFragment.newInstance(pageTitle,
                resultAct, needInterestGuide, needPreLoadAd);
        // The fragment is added rather than replaced, so each call stacks another ResultFragment
        // in fl_container; commit runs the transaction later on the main thread.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment)
                .commit();
    }

    /**
     * 处理返回按键点击事件，按照业务需求决定
     */
    private void handleBackPress() {
        // The exit report goes first, so it is sent even when the ad path delays leaving the page.
        reportHomePageShow();
        // Asks AdCacheManager to cache the slot keyed l301 before the page is left.
        AdCacheManager.getInstance().saveAdToCache("l301");
        // If no MainActivity is running, ActivityUtils.backToMain is used instead, whatever the
        // result code.
        if (ActivityUtils.isMainActivityRunning(this)) {
            int resultAct = getIntent().getIntExtra("result_act",
                    0);
            if (resultAct == 121) {//一键加速
                // Passes finishCurrent as true and goToMain as fromNotification, so an opening
                // from a notification starts MainActivity after the ad and any other opening just
                // finishes.
                loadAdThenNavigate("t903", true, fromNotification);
            } else {
                exitPage();
            }
        } else {
            ActivityUtils.backToMain(this);
        }
    }

    /**
     * 退出页面
     */
    private void exitPage() {
        // A page opened from a notification goes back to the main screen instead of only
        // finishing.
        if (fromNotification) {
            ActivityUtils.backToMain(this);
        } else {
            finish();
        }
    }

    /**
     * Only codes 121, 122, 112 and 114 map to a label; any other code leaves eventName null, and
     * no home_page_show event is sent.
     */
    private void reportHomePageShow() {
        int resultAct = getIntent().getIntExtra("result_act",
                0);
        String eventName = null;
        switch (resultAct) {
            case 121:
                sourceCode = "f14";
                eventName = "一键加速结果页返回";
                break;
            case 122:
                eventName = "一键清理结果页返回";
                break;
            case 112:
                eventName = "超强省电结果页返回";
                break;
            case 114:
                eventName = "WiFi检测结果页返回";
                break;
        }
        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsUtils.onEventWithLabel("home_page_show", eventName);
            AnalyticsUtils.reportEventWithLabel("home_page_show", eventName);
        }
    }

    /**
     * 根据resultAct设置结果页面
     */
    private void setupPageContent() {
        // An absent result_act gives 0, which reaches the default case and keeps the default event
        // name one_click_clear_results_page.
        int resultAct = getIntent().getIntExtra("result_act",
                0);
        fromNotification = getIntent().getBooleanExtra(AppSettings.fromNotification,
                false);
        // Stays empty unless a case sets a notification-only event; an empty value skips the extra
        // report after the switch.
        String eventExtra = "";
        String eventName = "one_click_clear_results_page";
        switch (resultAct) {
            case 115:
                pageTitle = "红包加速结果页";
                tvTitle.setText("红包加速");
                String funTitle1 = "已提升手速" + commonConfig.getString("save_red_packet_speed_up",
                        "20%");
                // The highlight starts after the five-character prefix, so with the default "20%"
                // the text becomes 已提升手速20% and only 20% is coloured.
                SpannableStringBuilder builderTitle1 = SpanUtils.highlight(funTitle1,
                        5, funTitle1.length(), "#FFE853");
                tvFunTitle.setText(builderTitle1);
                tvFunDesc.setText("试试其他功能吧^-^");
                eventName = "red_quick_results_page";
                break;
            case 114:
                pageTitle = "网络加速结果页";
                tvTitle.setText("网络加速");
                String funTitle2 = "当前网络已提升" + commonConfig.getInt("save_net_speed_up",
                        20) + "%";
                // The prefix 当前网络已提升 is seven characters, so with the default 20 the coloured part
                // is 20% from index 7 to the end.
                SpannableStringBuilder builderTitle2 = SpanUtils.highlight(funTitle2,
                        7, funTitle2.length(), "#FFE853");
                tvFunTitle.setText(builderTitle2);
                tvFunDesc.setText("网络通畅，告别卡顿");
                eventName = "network_speed_up_results_page";
                break;
            case 121:
                pageTitle = "一键加速结果页";
                if (fromNotification) {
                    eventExtra = "notification_bar_push_to_pass_true";
                    AnalyticsUtils.onEventWithLabel("phone_to_speed_up",
                            "常驻通知栏一键加速");
                }
                tvTitle.setText("一键加速");
                String funTitle4 = "运行速度已提升" + CleanPrefs.getPhoneBoostUpPercent(this) + "%";
                SpannableStringBuilder builderTitle4 = SpanUtils.highlight(funTitle4,
                        7, funTitle4.length(), "#FFE853");
                tvFunTitle.setText(builderTitle4);
                String desc4 = "成功清理" + CleanPrefs.getPhoneBoostCleanAppSize(this) + "款软件";
                // The range 4 to length-3 covers only the count between the prefix and the
                // three-character suffix; with 12 apps the text has length 9 and indexes 4 to 6
                // colour 12.
                SpannableStringBuilder builderDesc4 = SpanUtils.highlight(desc4,
                        4, desc4.length() - 3, "#FFE853");
                tvFunDesc.setText(builderDesc4);
                eventName = "push_to_pass_results_page";
                break;
            case 122:
                pageTitle = "垃圾清理结果页";
                if (fromNotification) {
                    eventExtra = "notification_bar_a_key_to_clean_true";
                    AnalyticsUtils.onEventWithLabel("phone_clean",
                            "常驻通知栏一键清理");
                }
                tvTitle.setText("一键清理");
                String funTitle = FileSizeFormatter.formatSize(this,
                        CleanPrefs.getTotalCleanRubbish(this));
                // The range 0 to funTitle.length colours only the formatted size and leaves the
                // appended suffix plain.
                SpannableStringBuilder builderTitle = SpanUtils.highlight(
                        funTitle + "垃圾已清理", 0, funTitle.length(),
                        "#FFE853");
                tvFunTitle.setText(builderTitle);
                // Formats to two decimals with the default locale, so 12.3456 becomes 12.35%.
                String desc = String.format("%.2f", CleanPrefs.getTotalCleanRubbishPercent(this)) + "%";
                tvFunDesc.setText("存储空间节省" + desc);
                // This case sets no eventName, so the default one_click_clear_results_page is
                // reported for it.
                break;
            case 120:
                pageTitle = "微信专清结果页";
                tvTitle.setText("微信清理");
                // A missing "size" extra gives -1, which selects the text for Android 11 in place
                // of a cleaned size.
                long size = getIntent().getLongExtra("size",
                        -1);
                if (size == -1) {
                    tvFunTitle.setText("暂不支持Android11版本哦");
                    tvFunDesc.setText("试试其他功能吧^-^");
                } else {
                    String size2Title = "已清理" + FileSizeFormatter.formatSize(this,
                            size);
                    SpannableStringBuilder size2TitleBuilder = SpanUtils.highlight(
                            size2Title, 3, size2Title.length(), "#FFE853");
                    tvFunTitle.setText(size2TitleBuilder);
                    tvFunDesc.setText("试试其他功能吧^-^");
                }
                eventName = "wechat_clean_results_page";
                break;
            case 116:
                tvTitle.setText("深度清理");
                pageTitle = "深度清理结果页";
                String title2 = "已清理" + FileSizeFormatter.formatSize(this,
                        getIntent().getLongExtra("size", 1000L));
                SpannableStringBuilder titleBuilder2 = SpanUtils.highlight(
                        title2, 3, title2.length(), "#FFE853");
                tvFunTitle.setText(titleBuilder2);
                tvFunDesc.setText("试试其他功能吧^-^");
                if (fromNotification) {
                    AnalyticsUtils.onEventByReport("notification_bar_deep_clean_true");
                }
                eventName = "deep_clean_results_page";
                break;
            case 113:
                pageTitle = "手机降温结果页";
                tvTitle.setText("瞬间降温");
                // The four-character prefix 成功降温 is left plain; with the default 3 the title reads
                // 成功降温3℃ and 3℃ is coloured.
                String title3 = "成功降温" + commonConfig.getInt("save_temper_num", 3) + "℃";
                SpannableStringBuilder titleBuilder3 = SpanUtils.highlight(
                        title3, 4, title3.length(), "#FFE853");
                tvFunTitle.setText(titleBuilder3);
                DebugLog.log("getTemperatureOverTime2 === " + commonConfig.getString("save_temper_time", "40S"));
                String desc3 = commonConfig.getString("save_temper_time", "40S") + "后达到最佳降温效果";
                tvFunDesc.setText(desc3);
                if (fromNotification) {
                    eventExtra = "notification_bar_instant_cooling_true";
                }
                eventName = "instant_cooling_results_page";
                break;
            case 112:
                pageTitle = "超强省电结果页";
                tvTitle.setText("超强省电");
                // The six-character prefix 延长待机时长 is left plain, and the stored duration, 30分钟 by
                // default, is coloured.
                String title4 = "延长待机时长" + commonConfig.getString("save_battery_more_time", "30分钟");
                SpannableStringBuilder titleBuilder4 = SpanUtils.highlight(
                        title4, 6, title4.length(), "#FFE853");
                tvFunTitle.setText(titleBuilder4);
                tvFunDesc.setText("电池已达到最佳状态");
                if (fromNotification) {
                    AnalyticsUtils.onEvent("notification_bar_save_electricity_true");
                    AnalyticsUtils.onEventByReport("notification_bar_save_electricity_true");
                    AnalyticsUtils.onEventWithLabel("phone_save_electricity",
                            "常驻通知栏一键省电");
                }
                eventName = "power_saving_results_page";
                break;
            default:
                tvTitle.setText("清理大师");
                tvFunTitle.setText("手机干干净净");
                tvFunDesc.setText("试试其他功能吧^-^");
                break;
        }
        // The extra event is only set for cases 121, 122 and 113 opened from a notification.
        if (!TextUtils.isEmpty(eventExtra)) {
            AnalyticsUtils.onEvent(eventExtra);
            AnalyticsUtils.onEventByReport(eventExtra);
        }
        // Sent for every code, including the default case, under whichever name the switch left.
        AnalyticsUtils.onEvent(eventName);
        AnalyticsUtils.onEventByReport(eventName);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back press on any action other than ACTION_UP is consumed here and runs
        // handleBackPress; every other key event goes to the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                handleBackPress();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_normal_result;
    }

    @Override
    protected void initViews() {

        // Status bar is coloured green with dark icons and text.
        ImmersionBar.with(this).statusBarColorInt(Color.parseColor("#00C459")).statusBarDarkFont(true).init();

        // Order matters: the helper must exist before setupPageContent, and setupPageContent must
        // set pageTitle before addResultFragment reads it.
        commonConfig = new PrefsHelper(this);
        setupPageContent();
        addResultFragment();
        loadFeedAd();

        //滑动监听处理
        nestscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when the scroll view is at its bottom; with a 3000 px child and a 2000
                // px viewport the recycler may scroll only when scrollY is 1000, and is held still
                // at any other offset.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (ksRecyclerView != null) {
                        ksRecyclerView.setNestedScrollingEnabled(true);
                    }
                } else {
                    if (ksRecyclerView != null) {
                        ksRecyclerView.setNestedScrollingEnabled(false);
                    }
                }

                // The back-to-top button is hidden only at the very top.
                if (scrollY == 0) {
                    scrollTopImg.setVisibility(View.GONE);
                } else {
                    scrollTopImg.setVisibility(View.VISIBLE);
                }
            }
        });

        //控制视频盒子开关
        String videoListSwitch = FileSizeFormatter.getConfigValue(MODULE_SWITCH_KEY,
                VIDEO_LIST_KEY);
        // The video box is shown only when the config value is exactly "1"; a missing or other
        // value hides it.
        if (!TextUtils.isEmpty(videoListSwitch) && "1".equals(videoListSwitch)) {
            ksVideoLl.setVisibility(View.VISIBLE);
        } else {
            ksVideoLl.setVisibility(View.GONE);
        }

    }

    /**
     * Each of these view ids is wired to this method by ResultActivity_ViewBinding.
     */
    @OnClick({R.id.iv_back, R.id.scroll_top_img, R.id.news_img, R.id.video_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                handleBackPress();
                break;
            case R.id.news_img://资讯
                navigateToMain(1);
                break;
            case R.id.video_img://视频
                navigateToMain(2);
                break;
            case R.id.scroll_top_img:
                //回到顶部
                nestscroll.scrollTo(0, 0);
                break;
        }
    }

    //跳转到主页面的某个页面
    private void navigateToMain(int sourceFg) {
        // Click events are reported only for codes 122, 112 and 121; other codes still go to
        // MainActivity with nothing logged.
        int resultAct = getIntent().getIntExtra("result_act",
                0);
        switch (resultAct) {
            case 122: //一键清理
                if (sourceFg == 1) {
                    AnalyticsUtils.onEvent("one_click_clear_results_page_click_news_icon");
                } else if (sourceFg == 2) {
                    AnalyticsUtils.onEvent("one_click_clear_results_page_click_video_icon");
                }
                break;
            case 112: //超强省电
                if (sourceFg == 1) {
                    AnalyticsUtils.onEvent("power_saving_results_page_click_news_icon");
                } else if (sourceFg == 2) {
                    AnalyticsUtils.onEvent("power_saving_results_page_click_video_icon");
                }
                break;
            case 121: //一键加速
                if (sourceFg == 1) {
                    AnalyticsUtils.onEvent("push_to_pass_results_page_click_news_icon");
                } else if (sourceFg == 2) {
                    AnalyticsUtils.onEvent("push_to_pass_results_page_click_video_icon");
                }
                break;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity in the task, including
        // this one when it sits above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The same value goes under both keys, 1 from the news icon and 2 from the video icon.
        intent.putExtra("flag", sourceFg);
        intent.putExtra("intentFlag", sourceFg);
        startActivity(intent);
    }

    /**
     * Always builds the intent with fromNotification false.
     */
    public static void launch(Context context,
                              int resultAct) {
        context.startActivity(buildIntent(context, resultAct,
                false));
    }

    @NotNull
    public static Intent buildIntent(Context context, int resultAct, boolean fromNotification) {
        Intent intent = new Intent(context, ResultActivity.class);
        // The action is set to the current time in milliseconds so that each built intent differs
        // under Intent.filterEquals, and PendingIntents made from them are not matched as the
        // same.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.putExtra("fromNotification", fromNotification);
        intent.putExtra("result_act", resultAct);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void logAdState(boolean adIsOpen, String key) {
        Logger.log("AD_SDK", "adIsOpen = " + adIsOpen + "  " + key);
    }

    /**
     * When the ad SDK is ready, the navigation waits for the ad to close or fail; otherwise it
     * runs at once. All three paths behave alike: goToMain starts MainActivity and finishes, else
     * finishCurrent alone finishes.
     */
    private void loadAdThenNavigate(String key, boolean finishCurrent, boolean goToMain) {
        logAdState(AppDataManager.getInstance().isAdSdkReady(), key);
        if (AppDataManager.getInstance().isAdSdkReady()) {
            // The ad width in dp is the screen width minus 40 dp on each side; on a 1080 px screen
            // at density 3 that is 1080 minus 240 px, giving 280 dp.
            float adWidth = DensityUtils.px2dp(this, UIUtil.getScreenWidth(this) - (DensityUtils.dp2px(this, 40) * 2));
            AdSdk.getInstance().loadExpressAd(this, key, adWidth, new AdCallbackAdapter() {
                @Override
                public void onAdClosed(String key) {
                    // The error path below mirrors this, so a failed load leaves the page the same
                    // way as a closed ad.
                    super.onAdClosed(key);
                    if (goToMain) {
                        Intent intent = new Intent(ResultActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (finishCurrent) {
                            finish();
                        }
                    }
                }

                @Override
                public void onError(String key, int code, String errorMsg) {
                    super.onError(key, code, errorMsg);
                    if (goToMain) {
                        Intent intent = new Intent(ResultActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (finishCurrent) {
                            finish();
                        }
                    }
                }
            });
        } else {
            if (goToMain) {
                Intent intent = new Intent(ResultActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (finishCurrent) {
                    finish();
                }
            }
        }
    }

    /**
     * Embeds a horizontal feed fragment from the Ks SDK in home_ks and keeps a reference to its
     * recycler for the scroll listener.
     */
    private void loadFeedAd() {
        // 广告容器高度设为屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        // The container is given the full screen height, so the feed fills one screen below the
        // result content inside the scroll view.
        homeKs.getLayoutParams().height = heightPixels;

        // The scene is built from a fixed numeric position id.
        KsScene scene = new KsScene.Builder(5885000267L).build();
        if (scene != null) {
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager != null) {
                // commitAllowingStateLoss lets the add proceed even after the activity state has
                // been saved, at the cost of losing it if the state is restored.
                Fragment feedView = loadManager.loadHorizontalFeedPage(scene).getFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.home_ks, feedView).commitAllowingStateLoss();
                // Posted so that the lookup runs on a later main-thread turn, after the
                // transaction has had a chance to create the feed view; if the view is still null,
                // nothing is changed and ksRecyclerView stays null.
                homeKs.post(()->{
                    View contentView = feedView.getView();
                    if (contentView != null) {
                        ksRecyclerView = (KsRecyclerView) contentView.findViewById(R.id.ksad_recycler_view);
                        // Left and right padding are taken from dp_40 through DensityUtils.dp2px;
                        // top and bottom stay 0.
                        ksRecyclerView.setPadding(DensityUtils.dp2px(
                                ResultActivity.this,
                                getResources().getDimension(R.dimen.dp_40)),
                                0, DensityUtils.dp2px(
                                        ResultActivity.this,
                                        getResources().getDimension(R.dimen.dp_40)),
                                0);
                        // Starts disabled, so the outer scroll view scrolls first; the scroll
                        // listener turns it on at the bottom.
                        ksRecyclerView.setNestedScrollingEnabled(false);
                    }
                });
            }
        }
    }

}
