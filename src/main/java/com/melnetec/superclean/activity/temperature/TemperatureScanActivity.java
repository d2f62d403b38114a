/*
 * Shows a one-second scan progress from 0% to 100%, then hands over to TemperatureAnimActivity and
 * closes itself. initViews handles notification bookkeeping and records the clean time. It also
 * starts the background image animation and begins loading the "fv1101" full-video ad that the
 * next page waits for, then preloads "l301" and starts the progress. The back key is swallowed so
 * the scan cannot be left midway.
 */
package com.melnetec.superclean.activity.temperature;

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
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.ImageAnimUtils;

import org.jetbrains.annotations.NotNull;

public class TemperatureScanActivity extends BaseActivity {

    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    private ValueAnimator progressAnimator;

    @NotNull
    public static Intent createIntent(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, TemperatureScanActivity.class);
        intent.putExtra(AppSettings.fromNotification, fromNotification);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_battery_scan;
    }

    private void startProgressAnimation() {
        // The count rises linearly from 0 to 100 over 1000 ms. Because the int value is truncated,
        // 100 is shown only on the final frame, so the hand-over below runs once.
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                tvProgress.setText(value + "%");
                if (value == 100) {
                    // When progress reaches 100, the cooling page is started and this scan page
                    // finishes, so back from the next page does not return here.
                    Intent intent = new Intent(TemperatureScanActivity.this, TemperatureAnimActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        progressAnimator.start();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed, so the user cannot leave during the one-second scan.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initViews() {
        PrefsHelper prefs = new PrefsHelper(this);
        // This branch runs only when opened from the reminder notification. It removes the
        // notification, stores the time it was acted on and adds one to the show count; the count
        // starts at 1 when none is stored.
        if (this.getIntent() != null && this.getIntent().hasExtra(NotificationReminder.EXTRA_FROM_NOTIFICATION)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NotificationReminder.NOTIFY_ID_TEMPERATURE);
            prefs.put("notification_temperature_last_show_time", System.currentTimeMillis());
            int times = prefs.getInt("notification_temperature_show_times", 0);
            times++;
            prefs.put("notification_temperature_show_times", times);
        }
        CleanPrefs.recordTemperatureCleanTime(this);
        ImageAnimUtils.startAnim(ivBg);
        // Loading starts here so the ad has the scan time to become ready. TemperatureAnimActivity
        // listens for the ET_ADShow result of this same "fv1101" id.
        AdCacheManager.getInstance().loadFullVideoAd(this, "fv1101");
        AdCacheManager.getInstance().preloadNativeExpressAd(this, "l301");
        startProgressAnimation();
        // A true fromNotification flag logs and reports the notification event. A false flag, or
        // no flag at all, logs the ordinary scanning event.
        if (getIntent().hasExtra(AppSettings.fromNotification)) {
            if (getIntent().getBooleanExtra(AppSettings.fromNotification, false)) {
                AnalyticsUtils.onEvent("notification_bar_instant_cooling_false");
                AnalyticsUtils.onEventByReport("notification_bar_instant_cooling_false");
            } else {
                AnalyticsUtils.onEvent("instant_cooling_scaning");
            }
        } else {
            AnalyticsUtils.onEvent("instant_cooling_scaning");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops update callbacks, so a page destroyed before 100% never launches the
        // next activity.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }
}
