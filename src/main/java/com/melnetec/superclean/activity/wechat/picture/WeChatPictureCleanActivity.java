/*
 * Sets up a ViewPager of three picture fragments and a MagicIndicator tab bar with a
 * TriangleIndicator under the current title, tied together through ViewPagerHelper so swipes move
 * the titles and triangle and title taps move the pager. A progress animation starts with the
 * screen and is hidden on the main thread when an ET_Clean scan-change event arrives. initTabs
 * uses viewPager, so it has to run after the views are found.
 */
package com.melnetec.superclean.activity.wechat.picture;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.wechat.TriangleIndicator;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.customview.ScaleTransitionPagerTitleView;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.ImageAnimUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * WeChat pictures in three tabs (chat, camera, saved), one WeChatPictureFragment each, hosted the
 * way WeChatVideoCleanActivity hosts its video tabs.
 */
public class WeChatPictureCleanActivity extends BaseActivity {

    private ViewPager viewPager;
    private ImageView ivProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.act_we_chat_picture_clean;
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.view_pager);
        ivProgress = findViewById(R.id.iv_progress);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            // The back tap is logged before the activity finishes.
            AnalyticsUtils.onEvent("wechat_image_detail_page_show_click_back");
            finish();
        });
        ImmersionBar.with(this).statusBarColor("#00C459").statusBarDarkFont(true).init();
        // The progress animation runs until a fragment reports event 608.
        ImageAnimUtils.startAnim(ivProgress);
        initTabs();
        AnalyticsUtils.onEvent("wechat_image_detail_page_show");
    }

    /**
     * Index i of the titles is fragment type i+1.
     */
    private void initTabs() {
        final String[] titles = {"聊天图片", "拍摄的图片", "保存的图片"};
        // The fragment instances are created once here and handed out again by getItem; their
        // order must match titles, since both adapters take their count from titles.length.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(WeChatPictureFragment.newInstance(1));
        fragments.add(WeChatPictureFragment.newInstance(2));
        fragments.add(WeChatPictureFragment.newInstance(3));

        // With this behaviour only the page on screen is resumed; the others stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // With three pages a limit of 3 keeps every fragment alive while swiping, so no tab is
        // rebuilt.
        viewPager.setOffscreenPageLimit(3);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles over the whole bar width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setTextSize(18);
                titleView.setMinScale(0.9f);
                titleView.setBoldTextWhenSelected(true);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.white_transparent_80));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                titleView.setText(titles[index]);
                // index is the title's position, so tapping a title smoothly scrolls the pager to
                // the same page.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index, true));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Sizes are in pixels, as the indicator draws them directly: a triangle 60 wide
                // and 20 tall.
                TriangleIndicator indicator = new TriangleIndicator(WeChatPictureCleanActivity.this);
                indicator.setTriangleWidth(60);
                indicator.setTriangleHeight(20);
                indicator.setLineColor(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        MagicIndicator tabLayout = findViewById(R.id.magic_layout);
        tabLayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the tab bar, which passes them on
        // to the titles and the triangle.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ET_Clean event) {
        // The first tab reporting a scan change hides the spinner; other event ids are ignored
        // here.
        if (event.taskId == ET_Clean.EVENT_WE_CHAT_CLEAN_SCAN_CHANGE) {
            ivProgress.setVisibility(View.GONE);
        }
    }
}
