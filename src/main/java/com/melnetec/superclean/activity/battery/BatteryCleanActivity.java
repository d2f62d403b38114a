/*
 * Runs the battery-saving animation: an endlessly spinning icon plus a roll view that steps
 * through a random set of user apps, with text counting how many it has reached. When the roll
 * view reports the last app, the screen stores a random standby time, posts an ET_Clean battery
 * event and moves to ResultActivity. Leaving waits on two things that can arrive in either order,
 * the end of the roll (cleanFinished) and the sticky ET_ADShow result for ad id fv1001 (adLoaded).
 * Whichever comes second decides whether the full-video ad plays before the result page.
 */
package com.melnetec.superclean.activity.battery;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.log.Logger;
import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.customview.AutoVerRollImageView;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.DateStringUtils;
import com.melnetec.superclean.utils.AnalyticsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BatteryCleanActivity extends BaseActivity {

    @BindView(R.id.avriv_auto)
    AutoVerRollImageView rollImageView;
    @BindView(R.id.tv_sleep_app)
    TextView tvSleepApp;
    @BindView(R.id.tv_app_count)
    TextView tvAppCount;
    @BindView(R.id.iv_battery_clean)
    ImageView ivBatteryClean;

    /**
     * Has three states. Null means no ET_ADShow for fv1001 has arrived yet, so finishing the roll
     * alone does not leave the screen; true and false mean the ad loaded or failed.
     */
    private Boolean adLoaded;
    /**
     * Set when the roll completes, so an ad event that arrives later knows to move on at once.
     */
    private boolean cleanFinished;
    private ObjectAnimator rotationAnimator;
    private PrefsHelper preferences;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //禁用返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sticky, so an ad result posted before this subscriber registered is still delivered; ad ids
     * other than the two below are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow event) {
        if (event.getAdId().equals("fv1001")) {
            adLoaded = true;
            if (cleanFinished) {
                //优化结束，打开结果页
                showAdThenResult();
            }
        } else if (event.getAdId().equals("fv1001AD_LOAD_ERROR")) {
            adLoaded = false;
            if (cleanFinished) {
                //优化结束，打开结果页
                openResultPage();
            }
        }
    }

    /**
     * 先显示广告，再打开结果页
     */
    private void showAdThenResult() {

        // The result page opens whatever isClose value the callback receives.
        AdCacheManager.getInstance().showFullVideoAd(BatteryCleanActivity.this, "fv1001", new AdCacheManager.AdRewardCallback() {
            @Override
            public void onResult(boolean isClose) {
                openResultPage();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Any restart after the activity was stopped finishes it instead of showing the finished
        // animation again.
        super.onRestart();
        finish();
    }

    private void loadSleepingApps() {
        // Uses the same key and default as the battery reminder's title count, so the list aims
        // for the number that notification named.
        int num = preferences.getInt("save_power_app_num", 5);
        DebugLog.log("getPackageInfo-- num =" + num);

        PackageManager packageManager = getPackageManager();
        List<PackageInfo> allPackages = packageManager.getInstalledPackages(0);
        List<PackageInfo> sleepAppList = new ArrayList<>();

        // Shuffling picks a different random set each run. System apps are skipped and the loop
        // stops once num user apps are collected, so with fewer user apps the list is shorter than
        // num.
        Collections.shuffle(allPackages);
        for (PackageInfo info : allPackages) {
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                //系统应用
                continue;
            }
            sleepAppList.add(info);
            if (sleepAppList.size() == num) {
                break;
            }
        }

        rollImageView.setAppList(sleepAppList, packageManager);
        tvAppCount.setText("0");
        tvSleepApp.setText("正在休眠应用减少耗电 0/" + sleepAppList.size());

        rollImageView.setOnAppCountChange(new AutoVerRollImageView.OnAppCountChangeListener() {

            @Override
            public void onCountChange(int count) {
                // Progress text uses sleepAppList.size(), as the start text does, so the
                // denominator matches the real list when it came up short.
                if (isActive()) {
                    if (tvSleepApp != null) {
                        tvSleepApp.setText("正在休眠应用减少耗电 " + count + "/" + sleepAppList.size());
                    }
                    if (tvAppCount != null) {
                        tvAppCount.setText(String.valueOf(count));
                    }
                    // Completion is reached when the count equals the list size; the view
                    // reports 0 once for an empty list.
                    if (count == sleepAppList.size()) {
                        if (rotationAnimator != null) {
                            rotationAnimator.cancel();
                        }
                        preferences.put("save_battery_more_time", DateStringUtils.randomStandbyTime());

                        EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_BATTERY));
                        cleanFinished = true;
                        // While adLoaded is still null nothing happens here, and onEventShowAD
                        // opens the next page when the ad result arrives.
                        if (adLoaded != null) {
                            if (adLoaded) {
                                //广告已加载，先显示广告再打开结果页
                                showAdThenResult();
                            } else {
                                //显示对应的广告失败，立刻打开结果页
                                openResultPage();
                            }
                        }
                    }
                }
            }

        });
    }

    private void logAdState(boolean adOpen, String id) {
        Logger.log("AD_SDK", "adIsOpen = " + adOpen + "  " + id);
    }

    /**
     * 手机耗电详情动画
     */
    private void startRotateAnimation() {
        // 设置动画
        rotationAnimator = ObjectAnimator.ofFloat(ivBatteryClean, "rotation", 0f, 360 * 2f);
        // Going from 0 to 720 degrees in 1000 ms, repeated forever with a linear interpolator,
        // gives a steady two turns per second until cancelled.
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        rotationAnimator.setInterpolator(new LinearInterpolator());
        // 开始动画
        rotationAnimator.start();
    }

    private void openResultPage() {
        Intent intent = new Intent(BatteryCleanActivity.this, ResultActivity.class);
        intent.putExtra("result_act", 112);
        intent.putExtra("result_fg_need_interest", true);
        intent.putExtra("result_fg_need_pre_load_ad", true);
        // With CLEAR_TOP, a ResultActivity already in the task is brought forward and the screens
        // above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // The animator repeats forever, so it must be cancelled to stop it driving a view that is
        // being torn down.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_battery_clean;
    }

    @Override
    protected void initViews() {
        // preferences must exist before loadSleepingApps, which reads it at once and again when
        // the roll completes.
        preferences = new PrefsHelper(this);
        startRotateAnimation();
        loadSleepingApps();
        AnalyticsUtils.onEvent("power_saving_animation_during");
        AnalyticsUtils.onEventByReport("power_saving_animation_during");

    }

}
