/*
 * Shows the signal-enhancement result page. It displays a percentage chosen from how recently the
 * page was last shown and adds a ResultFragment. It can reveal an extra section, and it embeds a
 * horizontal feed page from KsAdSDK below the result. initViews builds the page, stores the visit
 * time in SharedPreferences, and wires a scroll listener. That listener lets the inner feed list
 * scroll only once the outer NestedScrollView reaches its bottom. The back key and the back button
 * both leave through reportAndFinish; the other click targets are handled in onClick.
 */
package com.melnetec.superclean.activity.netspeed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.result.ResultFragment;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.SpUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.support.KsRecyclerView;

public class EnhanceSignalResultActivity extends BaseActivity {
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_show_more)
    LinearLayout ll_show_more;
    @BindView(R.id.tv_enhance_value)
    TextView tvEnhanceValue;
    @BindView(R.id.rl_ad)
    ViewGroup rlAd;
    @BindView(R.id.nestscroll)
    NestedScrollView nestscroll;
    @BindView(R.id.ks_video_ll)
    LinearLayout ksVideoLl;
    @BindView(R.id.home_ks)
    FrameLayout home_ks;
    @BindView(R.id.scroll_top_img)
    ImageView scrollTopImg;
    /**
     * Stays null until the delayed lookup in loadKsAd finds the feed's list, so the scroll
     * listener checks it before each use.
     */
    private KsRecyclerView ksRecyclerView;
    @BindView(R.id.result_con)
    ConstraintLayout resultCon;
    private static final String MODULE_SWITCH_KEY = "moduleSwitch";
    private static final String VIDEO_LIST_KEY = "video_list";
    private boolean resultShown;
    /**
     * 600000 ms is ten minutes, the window in which a repeat visit shows a smaller boost.
     */
    private final int RESULT_VALIDITY_MS = 600000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enhance_signal_result;
    }

    private void showResultFragment() {
        // The result_act extra defaults to 0 and result_fg_need_interest to false when the
        // launching intent omits them; EnhanceSignalActivity sends neither.
        ResultFragment fragment = ResultFragment.newInstance(
                "增强信号结果页",
                getIntent().getIntExtra("result_act", 0),
                getIntent().getBooleanExtra("result_fg_need_interest", false),
                true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Both exit paths run this: the "l301" native ad is handed to the cache manager before the
     * page closes.
     */
    private void reportAndFinish() {
        AdCacheManager.getInstance().saveAdToCache("l301");
        finish();
    }

    private void loadKsAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // The feed container is sized to the full screen height in pixels, so the embedded page
        // fills a screen once scrolled to.
        home_ks.getLayoutParams().height = height;
        KsScene scene = new KsScene.Builder(5885000267L).build();
        // If either the scene or the SDK's load manager is null, no feed fragment is added and
        // ksRecyclerView stays null.
        if (scene == null) {
            return;
        }
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager == null) {
            return;
        }
        Fragment fragment = manager.loadHorizontalFeedPage(scene).getFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.home_ks, fragment)
                .commitAllowingStateLoss();
        // The fragment transaction is committed asynchronously, so the fragment's view is looked
        // up on a later main-thread pass; if it still has no view, the padding step is skipped.
        home_ks.post(() -> {
            View view = fragment.getView();
            if (view != null) {
                ksRecyclerView = view.findViewById(R.id.ksad_recycler_view);
                ksRecyclerView.setPadding(
                        (int) getResources().getDimension(R.dimen.dp_40),
                        0,
                        (int) getResources().getDimension(R.dimen.dp_40),
                        0);
                // Nested scrolling starts off, so dragging scrolls the outer page first; the
                // scroll listener turns it on at the bottom.
                ksRecyclerView.setNestedScrollingEnabled(false);
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The page closes only on the key-down event, but both down and up return true, so the
            // default back handling never runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                reportAndFinish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .statusBarDarkFont(true)
                .init();

        // The time of the previous visit; a value of 0 or less takes the same path as a visit
        // older than ten minutes.
        long lastCheckTime = SpUtils.getDefault().getLong("enhance_signal_key");
        long currentTime = System.currentTimeMillis();
        int enhanceValue = 0;

        if (lastCheckTime > 0) {
            // A visit within ten minutes of the last draws from nextInt(8) with a floor of 2,
            // giving 2–7; for example, a visit 5 minutes later (300000 < 600000) lands here.
            // Otherwise nextInt(16) with a floor of 8 gives 8–15.
            if (currentTime - lastCheckTime < RESULT_VALIDITY_MS) {
                enhanceValue = Math.max(2, new java.util.Random().nextInt(8));
            } else {
                enhanceValue = Math.max(8, new java.util.Random().nextInt(16));
            }
        } else {
            enhanceValue = Math.max(8, new java.util.Random().nextInt(16));
        }

        // The number is formatted into a string resource and parsed as HTML, so markup in that
        // resource styles the value.
        tvEnhanceValue.setText(HtmlCompat.fromHtml(String.format(getString(R.string.enhance_signal_result_value_text), String.valueOf(enhanceValue)), HtmlCompat.FROM_HTML_MODE_LEGACY));

        showResultFragment();

        nestscroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // This is true only at the very bottom: with a 3000 px child and a 2000 px viewport,
            // scrollY must equal 1000. At any other position the inner list stops taking nested
            // scrolls.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                if (ksRecyclerView != null)
                    ksRecyclerView.setNestedScrollingEnabled(true);
            } else {
                if (ksRecyclerView != null)
                    ksRecyclerView.setNestedScrollingEnabled(false);
            }
            // The scroll-to-top button is shown whenever the page is scrolled away from the top.
            if (scrollY == 0) {
                scrollTopImg.setVisibility(View.GONE);
            } else {
                scrollTopImg.setVisibility(View.VISIBLE);
            }
        });

        String moduleSwitch = FileSizeFormatter.getConfigValue(MODULE_SWITCH_KEY, VIDEO_LIST_KEY);
        // The video-list section shows only when the config value is exactly "1"; an empty or any
        // other value hides it.
        if (TextUtils.isEmpty(moduleSwitch) || !"1".equals(moduleSwitch)) {
            ksVideoLl.setVisibility(View.GONE);
        } else {
            ksVideoLl.setVisibility(View.VISIBLE);
        }

        loadKsAd();

        // The new timestamp is written after the value is chosen, so the next visit is measured
        // against this one.
        SpUtils.getDefault().putLong("enhance_signal_key", System.currentTimeMillis());

        AnalyticsUtils.onEvent("wifi_speed_results_page");
        AnalyticsUtils.onEventByReport("wifi_speed_results_page");
    }

    @OnClick({R.id.iv_back, R.id.ll_show_more, R.id.scroll_top_img})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            reportAndFinish();
        } else if (view.getId() == R.id.ll_show_more) {
            ll_show_more.setVisibility(View.GONE);
            ll_more.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.scroll_top_img) {
            // Scrolling to 0 fires the scroll listener, which hides this button again.
            nestscroll.scrollTo(0, 0);
        }
    }
}
