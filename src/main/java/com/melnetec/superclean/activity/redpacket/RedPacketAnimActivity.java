/*
 * Plays a looping red-packet animation, then moves on to the result screen. On opening, it stores
 * the current time in prefs, starts the Lottie animation, and schedules a Timer task. After 1.5
 * seconds the task posts an ET_Clean red-packet event and opens ResultActivity with two extras.
 * onDestroy cancels the timer. Coming back to this activity closes it instead of replaying the
 * animation.
 */
package com.melnetec.superclean.activity.redpacket;

import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class RedPacketAnimActivity extends BaseActivity {


    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.lottie_anim)
    LottieAnimationView lottieAnimationView;
    /**
     * Created in startResultAfterDelay and cancelled in onDestroy, so a pending task doesn't run
     * after the screen is gone.
     */
    private Timer timer;

    private void startResultAfterDelay() {
        timer = new Timer();
        // The task runs on the Timer's own background thread, not the UI thread.
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        // Posted before the result screen starts, so subscribers hear of the
                        // red-packet action first.
                        EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_RED_PACKET));
                        Intent resultIntent = new Intent(RedPacketAnimActivity.this, ResultActivity.class);
                        resultIntent.putExtra("result_act", 115);
                        resultIntent.putExtra("result_fg_need_interest", true);
                        startActivity(resultIntent);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                },
                1500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_red_packet_anim;
    }
    @Override
    protected void initViews() {

        ImmersionBar.with(this).barColorInt(ContextCompat.getColor(this, R.color.color_21)).statusBarDarkFont(true).init();

        // Stores the current epoch milliseconds under "clean_time_red_packet" each time this
        // screen opens.
        new PrefsHelper(this).put("clean_time_red_packet", System.currentTimeMillis());

        // Lottie loads the images that the JSON refers to from the assets "images" folder.
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setAnimation("red_package.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();

        // The animation loops forever, so the result screen opens on the 1500 ms delay alone, not
        // when the animation ends.
        startResultAfterDelay();

        AnalyticsUtils.onEvent("red_quick_during");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning here, for example by going back from ResultActivity, closes this screen rather
        // than showing the animation again.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the 1500 ms delay hasn't passed yet, cancelling means the event is never posted and
        // the result screen never opens.
        timer.cancel();
    }
}
