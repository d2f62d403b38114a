/*
 * Hosts three WeChatVideoFragment pages, for chat, camera and saved videos, behind a tab strip,
 * and shows a progress image until a scan reports back. initViews colours the status bar, hands
 * the progress image to ImageAnimUtils, builds the pager and tabs, and logs the page view. The tab
 * strip is bound to the ViewPager so swipes and tab taps stay in step. The ET_Clean subscriber
 * hides the progress image when a fragment posts that its scan has finished.
 */
package com.melnetec.superclean.activity.wechat.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util.DebugLog;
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

public class WeChatVideoCleanActivity extends BaseActivity {

    @BindView(R.id.magic_layout)
    MagicIndicator tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.act_we_chat_video_clean;
    }

    private void initTabs() {
        // titles and fragments share index order, so the types 1, 2 and 3 passed to the fragments
        // match the titles at positions 0, 1 and 2.
        final String[] titles = {"聊天视频", "拍摄的视频", "保存的视频"};
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(WeChatVideoFragment.newInstance(1));
        fragments.add(WeChatVideoFragment.newInstance(2));
        fragments.add(WeChatVideoFragment.newInstance(3));

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen; the other pages
        // go no further than STARTED.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance, so each position always maps to the same fragment
                // object.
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
        };
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both neighbours of any of the three pages, so no page's view is
        // destroyed and rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the width instead of letting them
        // scroll.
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
                // A tap moves the pager with animation and logs an event for tabs 1 and 2. Tab 0
                // leaves action empty, so nothing is logged for it.
                titleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index, true);
                    String action = "";
                    if (index == 1) {
                        action = "wechat_vido_detail_page_film_click";
                    }
                    if (index == 2) {
                        action = "wechat_vido_detail_page_save_click";
                    }
                    if (!TextUtils.isEmpty(action)) {
                        AnalyticsUtils.onEvent(action);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangleIndicator indicator = new TriangleIndicator(WeChatVideoCleanActivity.this);
                indicator.setTriangleWidth(60);
                indicator.setTriangleHeight(20);
                indicator.setLineColor(Color.parseColor("#ffffff"));
                return indicator;
            }

        });
        tabLayout.setNavigator(commonNavigator);
        // Binding makes the navigator follow the pager's scroll offset and selected page.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }


    @Override
    protected void initViews() {
        // Colours the status bar and switches it to dark icons before the content is built.
        ImmersionBar.with(this).statusBarColor("#00C459").statusBarDarkFont(true).init();
        ImageAnimUtils.startAnim(ivProgress);
        initTabs();
        AnalyticsUtils.onEvent("wechat_vido_detail_page_show");
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AnalyticsUtils.onEvent("wechat_vido_detail_page_show_click_back");
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ET_Clean event) {
        DebugLog.log("onEventMainThread" + event.taskId);
        if (event.taskId == ET_Clean.EVENT_WE_CHAT_CLEAN_SCAN_CHANGE) {
            ivProgress.setVisibility(View.GONE);
        }
    }
}
