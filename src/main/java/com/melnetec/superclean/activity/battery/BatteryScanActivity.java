/*
 * Opens the battery flow with a one-second 0-to-100% scan count, then replaces itself with
 * BatteryCleanActivity. On start it records the clean time, begins loading the full-video ad
 * fv1001 that BatteryCleanActivity waits on, and preloads a native ad. When launched from the
 * battery reminder it also clears that notification and updates the counters NotificationReminder
 * reads for its daily cap and 3-minute gap. createIntent builds a launch carrying a separate
 * fromNotification flag, which here only drives analytics events.
 */
package com.melnetec.superclean.activity.battery;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.NotificationReminder;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.ImageAnimUtils;
import com.melnetec.superclean.utils.AnalyticsUtils;

/**
 * 省电扫描页面
 */
public class BatteryScanActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    private ValueAnimator progressAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_battery_scan;
    }

    /**
     * 插屏提前缓存。
     * <p>
     * 进度条
     */
    @Override
    protected void initViews() {
        PrefsHelper preferences = new PrefsHelper(this);
        // Only this reminder path updates the battery show time and count, and it tests whether
        // the extra exists, not its value.
        if (getIntent() != null && getIntent().hasExtra(NotificationReminder.EXTRA_FROM_NOTIFICATION)) {
            // 通知进入，和记录。
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(NotificationReminder.NOTIFY_ID_BATTERY);
            preferences.put("notification_battery_last_show_time", System.currentTimeMillis());
            // This increment moves the count toward the 3-per-day cap in
            // NotificationReminder.calculateDelay, which resets it on a new day.
            preferences.put("notification_battery_show_times", preferences.getInt("notification_battery_show_times", 0) + 1);
        }
        CleanPrefs.setBatteryCleanTime(this, System.currentTimeMillis());
        // Loading starts before the scan animation, so its result may reach BatteryCleanActivity's
        // sticky subscriber either before or after the roll ends.
        AdCacheManager.getInstance().loadFullVideoAd(this, "fv1001");
        AdCacheManager.getInstance().preloadNativeExpressAd(this, "l301");
        ImageAnimUtils.startAnim(ivBg);
        startProgressAnimation();
      // This flag comes from createIntent and is separate from the reminder extra checked above.
      if (getIntent().hasExtra(AppSettings.fromNotification) && getIntent().getBooleanExtra(AppSettings.fromNotification, false)) {
        AnalyticsUtils.onEvent("notification_bar_save_electricity_false");
        AnalyticsUtils.onEventByReport("notification_bar_save_electricity_false");
        AnalyticsUtils.onEventWithLabel("phone_save_electricity", "常驻通知栏一键省电");
      }
    }

    /**
     * 扫描进度动画，结束后打开节电页面
     */
    private void startProgressAnimation() {
        AnalyticsUtils.onEvent("power_saving_animation_scaning");
        AnalyticsUtils.onEventByReport("power_saving_animation_scaning");
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                tvProgress.setText(progress + "%");
                // 进度到达100%时跳转下一个页面
                if (progress == 100) {
                    Intent intent = new Intent(BatteryScanActivity.this, BatteryCleanActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        progressAnimator.start();
    }

    // 禁用返回键
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public static Intent createIntent(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, BatteryScanActivity.class);
        intent.putExtra(AppSettings.fromNotification, fromNotification);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike end(), cancel() does not jump to the final value, so destroying the activity
        // mid-scan does not open BatteryCleanActivity.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }
}
