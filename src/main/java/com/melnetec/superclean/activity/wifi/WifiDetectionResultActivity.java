/*
 * Result screen shown after the scan. It puts ResultFragment in fl_container and a horizontal
 * video feed page from the Ks ad SDK in home_ks, which is sized to the screen height. The outer
 * scroll listener lets the feed's list take nested scrolls only when the page is scrolled to the
 * bottom, and shows a scroll-to-top button away from the top. A local config switch shows or hides
 * the feed section. Back and the close button save the "l301" ad to the cache before finishing.
 * The news and video icons open the main screen on a given tab.
 */
package com.melnetec.superclean.activity.wifi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.result.ResultFragment;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.support.KsRecyclerView;

public class WifiDetectionResultActivity extends BaseActivity {
    @BindView(R.id.ll_show_more)
    LinearLayout ll_show_more;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.rl_ad)
    ViewGroup rlAd;
    @BindView(R.id.nestscroll)
    NestedScrollView nestscroll;
    @BindView(R.id.home_ks)
    FrameLayout homeKs;
    @BindView(R.id.scroll_top_img)
    ImageView scrollTopImg;
    @BindView(R.id.ks_video_ll)
    LinearLayout ksVideoLl;
    /**
     * Together these two keys look up the config value that switches the video feed section.
     */
    private static final String VIDEO_LIST_KEY = "video_list";
    private static final String MODULE_SWITCH_KEY = "moduleSwitch";
    /**
     * Stays null until the posted lookup in loadKsFeed finds the feed's list, so every use checks
     * for null.
     */
    private KsRecyclerView ksRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_wifi_detection_result;
    }

    @Override
    protected void initViews() {
        AnalyticsUtils.onEvent("security_check_results_page_show");
        AnalyticsUtils.onEventByReport("security_check_results_page_show");
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .statusBarDarkFont(true)
                .init();
        openResultFragment();
        loadKsFeed();
        nestscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only at the very bottom. For example, with 3000 px of content in a 1900 px
                // viewport, at scrollY 1100 the feed's list scrolls by itself, and anywhere above
                // that the outer view does the scrolling.
                if (scrollY == ((v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))) {
                    if (ksRecyclerView != null){
                        ksRecyclerView.setNestedScrollingEnabled(true);
                    }
                }else {
                    if (ksRecyclerView != null){
                        ksRecyclerView.setNestedScrollingEnabled(false);
                    }
                }
                // The scroll-to-top button is hidden only at the very top.
                if (scrollY == 0){
                    scrollTopImg.setVisibility(View.GONE);
                }else {
                    scrollTopImg.setVisibility(View.VISIBLE);
                }

            }
        });
        //根据本地配置判断是否显示快手feed流
        String moduleSwitch = FileSizeFormatter.getConfigValue(MODULE_SWITCH_KEY, VIDEO_LIST_KEY);
        // Only the exact value "1" shows the feed. A null, empty or any other value hides it.
        if (!TextUtils.isEmpty(moduleSwitch) && "1".equals(moduleSwitch)) {
            ksVideoLl.setVisibility(View.VISIBLE);
        } else {
            ksVideoLl.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views here as well as whatever BaseActivity does; initViews uses them.
        ButterKnife.bind(this);
    }

    private void openResultFragment(){
        // A re-created screen keeps the result fragment restored from its saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
            return;
        }
        // Passes a fixed page title, the intent extras result_act (default 0) and
        // result_fg_need_interest (default false), and true.
        ResultFragment fragment = ResultFragment.newInstance("WIFI检测结果页",getIntent().getIntExtra("result_act", 0),getIntent().getBooleanExtra("result_fg_need_interest", false),true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,fragment).commit();
    }

    private void closeAndFinish() {
        // Saves the "l301" ad, which the detection screen preloaded, before the screen closes.
        AdCacheManager.getInstance().saveAdToCache("l301");
        finish();
    }
    private void loadKsFeed() {
        //设置homeKs的高度为手机高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        // Makes the feed's frame as tall as the display, so it fills one screen when scrolled into
        // view.
        homeKs.getLayoutParams().height = height;
        KsScene scene = new KsScene.Builder(5885000267L).build();
        if (scene != null) {
            KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
            if (ksLoadManager != null) {
                Fragment ksFragment = ksLoadManager.loadHorizontalFeedPage(scene).getFragment();
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state.
                getSupportFragmentManager().beginTransaction().add(R.id.home_ks, ksFragment).commitAllowingStateLoss();
                // A commit runs later, so the lookup is posted until the fragment's view can
                // exist. If the view is still null, ksRecyclerView stays null.
                homeKs.post(() -> {
                    View view = ksFragment.getView();
                    if (view != null) {
                        ksRecyclerView = view.findViewById(R.id.ksad_recycler_view);
                        ksRecyclerView.setPadding((int) getResources().getDimension(R.dimen.dp_40), 0, (int) getResources().getDimension(R.dimen.dp_40), 0);
                        // Starts with nested scrolling off, so the outer scroll view leads until
                        // the scroll listener turns it on at the bottom.
                        ksRecyclerView.setNestedScrollingEnabled(false);
                    }
                });
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Acts on key down only, so one press closes the screen once. Both down and up return
            // true, so the default back handling never runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                closeAndFinish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({R.id.iv_back, R.id.ll_show_more, R.id.news_img, R.id.video_img,R.id.scroll_top_img})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            closeAndFinish();
        } else if (v.getId() == R.id.ll_show_more) {
            // Expands the extra section one way. Nothing here collapses it again.
            ll_show_more.setVisibility(View.GONE);
            ll_more.setVisibility(View.VISIBLE);
        }else if(v.getId() == R.id.news_img){
            //点击新闻
            AnalyticsUtils.onEvent("security_check_results_page_click_news_icon");
            openMainTab(1);
        }else if(v.getId() == R.id.video_img){
            AnalyticsUtils.onEvent("security_check_results_page_click_video_icon");
            openMainTab(2);
        }else if(v.getId() == R.id.scroll_top_img){
            // Jumps straight to the top. The scroll listener then sees scrollY 0 and hides this
            // button.
            nestscroll.scrollTo(0,0);
        }
    }

    private void openMainTab(int tab){
        //打开主页并切换到指定标签
        Intent intent = new Intent(this, MainActivity.class);
        //清除栈中位于主页之上的页面
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //1：新闻 2：视频
        intent.putExtra("flag", tab);
        startActivity(intent);
    }

}
