/*
 * Shows the outcome of a network speed test: the download speed from the intent picks a fast or
 * slow hint and action button, a result fragment fills the upper container, and a horizontal video
 * feed from KsAdSDK fills a container below. onCreate binds the annotated views with ButterKnife
 * before initViews, which uses them. A scroll listener hands scrolling to the feed list only at
 * the bottom of the outer scroll view, and shows a back-to-top button whenever the view is off the
 * top. The back key, the back arrow, the retest button and the action button each either leave for
 * another screen or scroll within this one.
 */
package com.melnetec.superclean.activity.netspeed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.AC_Main_Base;
import com.melnetec.superclean.activity.result.ResultFragment;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.support.KsRecyclerView;

/**
 * 测速完成
 */
public class NetSpeedCheckResultActivity extends AC_Main_Base implements View.OnClickListener {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private TextView tvResultSpeed,tvResultHint,tvResetSpeedCheck,tvAction;
    private RelativeLayout rlContent;
    private ImageView ivBack;
    private FrameLayout.LayoutParams adLayoutParams;
    /**
     * Read from the "downLoadSpeed" extra (default 0); values above 1 count as fast, here and in
     * onClick.
     */
    private float downloadSpeed;
    private boolean pendingFlag, completed;

    private static final String moduleSwitchKey = "moduleSwitch";
    private static final String videoListKey = "video_list";
    @BindView(R.id.home_ks)
    FrameLayout homeKs;
    /**
     * Stays null until the posted lookup in initKsAd finds the feed list, so every use checks for
     * null.
     */
    private KsRecyclerView ksRecyclerView;
    @BindView(R.id.ks_video_ll)
    LinearLayout ksVideoLl;
    @BindView(R.id.scroll_top_img)
    ImageView scrollTopImg;
    @BindView(R.id.nestscroll)
    NestedScrollView nestscroll;

    @BindView(R.id.top_lin)
    LinearLayout topLin;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_speed_check_result);
        // Must run before initViews, which reads nestscroll, scrollTopImg, homeKs and ksVideoLl;
        // those fields are set only by this binding.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.main_color).statusBarDarkFont(true).init();
        initViews();
        // The result fragment goes into fl_container and is committed allowing state loss, so a
        // commit after onSaveInstanceState is dropped instead of throwing. A re-created screen
        // keeps the fragment restored from its saved state.
        if (savedInstanceState == null) {
            addResultFragment();
        }
        AnalyticsUtils.onEvent("network_speed_results_page");
        AnalyticsUtils.onEventByReport("network_speed_results_page");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Any non-UP back event, normally the key-down, exits and is consumed, so only the up
            // event reaches the default handling.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                exitPage();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void addResultFragment() {
        // Forwards the caller's "result_act" extra (default 0) and "result_fg_need_interest" extra
        // (default false) to the fragment.
        ResultFragment fragment = ResultFragment.newInstance("", getIntent().getIntExtra("result_act", 0), getIntent().getBooleanExtra("result_fg_need_interest", false), true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    private void exitPage() {
        // Shared by the back key and the back arrow, so both store "l301" through AdCacheManager
        // before closing.
        AdCacheManager.getInstance().saveAdToCache("l301");
        finish();
    }

    private void initKsAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        // The feed container is sized to the full screen height in pixels, so the feed takes a
        // whole screen once scrolled into view.
        homeKs.getLayoutParams().height = height;
        KsScene scene = new KsScene.Builder(5885000267L).build();
        // If no scene or load manager is available, the method returns before adding anything,
        // leaving the container empty and ksRecyclerView null.
        if (scene == null) {
            return;
        }
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager == null) {
            return;
        }
        Fragment fragment = ksLoadManager.loadHorizontalFeedPage(scene).getFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.home_ks, fragment).commitAllowingStateLoss();
        // The fragment is added by a transaction that does not run at once, so the lookup is
        // posted to run later; if the fragment has no view yet, ksRecyclerView stays null.
        homeKs.post(new Runnable() {
            @Override
            public void run() {
                View view = fragment.getView();
                if (view != null) {
                    ksRecyclerView = view.findViewById(R.id.ksad_recycler_view);
                    ksRecyclerView.setPadding((int) getResources().getDimension(R.dimen.dp_40), 0, (int) getResources().getDimension(R.dimen.dp_40), 0);
                    // Starts disabled to match the scroll listener's not-at-bottom state, so the
                    // outer scroll view gets the gestures first.
                    ksRecyclerView.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    private void initViews() {
        tvResultHint =  findViewById(R.id.tv_result_hint);
        tvResultSpeed =  findViewById(R.id.tv_result_speed);
        tvResetSpeedCheck = findViewById(R.id.tv_reset_speed_check);
        tvAction = findViewById(R.id.tv_action);
        ivBack = findViewById(R.id.iv_back);
        downloadSpeed = getIntent().getFloatExtra("downLoadSpeed", 0);
        completed = getIntent().getBooleanExtra("isCompleted", false);
        tvResultSpeed.setText(String.format(getString(R.string.net_speed_check_result_text), String.valueOf(downloadSpeed)));
        // The test is strict: a speed of exactly 1.0 shows the slow hint and the signal action.
        if (downloadSpeed > 1) {
            tvResultHint.setText(getString(R.string.net_speed_check_result_fast_text));
            tvAction.setText(getString(R.string.net_speed_check_result_video_text));
        } else {
            tvResultHint.setText(getString(R.string.net_speed_check_result_slow_text));
            tvAction.setText(getString(R.string.net_speed_check_result_signal_text));
        }
        tvResetSpeedCheck.setOnClickListener(this);
        tvAction.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        scrollTopImg.setOnClickListener(this);

        initKsAd();

        nestscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldscrollX, int oldscrollY) {

                // At the bottom, scrollY equals the content height minus the viewport height, e.g.
                // content 3000 and viewport 1800 give 1200; only there does the feed list scroll
                // itself.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (ksRecyclerView != null) {
                        ksRecyclerView.setNestedScrollingEnabled(true);
                    }
                } else {
                    if (ksRecyclerView != null) {
                        ksRecyclerView.setNestedScrollingEnabled(false);
                    }
                }

                if (scrollY == 0) {
                    scrollTopImg.setVisibility(View.GONE);
                } else {
                    scrollTopImg.setVisibility(View.VISIBLE);
                }
            }
        });

        String valueByKey = FileSizeFormatter.getConfigValue(moduleSwitchKey, videoListKey);
        // Only the exact value "1" shows the video section. When it is hidden and the speed is
        // fast, the hint and action are hidden too, because the fast action scrolls toward that
        // section; on slow speeds their visibility is left as it is.
        if (!TextUtils.isEmpty(valueByKey) && "1".equals(valueByKey)) {
            ksVideoLl.setVisibility(View.VISIBLE);
            if (downloadSpeed > 1) {
                tvResultHint.setVisibility(View.VISIBLE);
                tvAction.setVisibility(View.VISIBLE);
            }
        } else {
            ksVideoLl.setVisibility(View.GONE);
            if (downloadSpeed > 1) {
                tvResultHint.setVisibility(View.GONE);
                tvAction.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.tv_action:
                if (downloadSpeed > 1) {
                    // Posted so that topLin has been measured; the scroll then lands at the offset
                    // just past topLin.
                    nestscroll.post(new Runnable() {
                        @Override
                        public void run() {
                            nestscroll.scrollTo(0, topLin.getMeasuredHeight());
                        }
                    });
                } else {
                    AnalyticsUtils.onEvent("network_speed_results_click_wifi_speed");
                    startActivity(new Intent(this, EnhanceSignalActivity.class));
                    // The new screen replaces this one, so going back does not return to this
                    // result.
                    finish();
                }
                break;
            case R.id.tv_reset_speed_check:
                AnalyticsUtils.onEvent("network_speed_results_click_again_speed");
                startActivity(new Intent(this, NetSpeedCheckActivity.class));
                finish();
                break;
            case R.id.scroll_top_img:
                nestscroll.scrollTo(0, 0);
                break;
        }
    }
}
