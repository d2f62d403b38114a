/*
 * Plays the speed-boost dial animation and then opens the shared result screen. initViews stores
 * the current time under "clean_time_net_speed" and reads the boost amount saved under
 * "save_net_speed_up" (default 30). Each progress callback updates the percent and speed labels.
 * At full progress it posts an ET_Clean net-speed event and starts ResultActivity with result_act
 * 114.
 */
package com.melnetec.superclean.activity.netspeed;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.customview.NetSpeedDialPlateView;
import com.melnetec.superclean.utils.DateStringUtils;
import com.melnetec.superclean.utils.AnalyticsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 网速提升
 */
public class NetSpeedScanActivity extends BaseActivity {


    @BindView(R.id.nsdpv_plate)
    NetSpeedDialPlateView nsdpvPlate;
    @BindView(R.id.tv_net_speed)
    TextView tvNetSpeed;
    @BindView(R.id.tv_net_percent)
    TextView tvNetPercent;

    @Override
    protected void initViews() {

        AnalyticsUtils.onEvent("network_speed_up_during");
        PrefsHelper prefsHelper = new PrefsHelper(this);
        prefsHelper.put("clean_time_net_speed", System.currentTimeMillis());
        float savedSpeed = prefsHelper.getInt("save_net_speed_up", 30);
        nsdpvPlate.animateTo(0, 100, savedSpeed, new NetSpeedDialPlateView.OnProgressListener() {
            @Override
            public void onProgress(float percent) {
                // Scales the saved boost by progress and keeps the digits before the point, e.g.
                // 30 × 0.5 gives "15.0", shown as "15%".
                String speedPercent = String.valueOf(savedSpeed * percent);
                String wholePercent = speedPercent.substring(0, speedPercent.indexOf("."));
                if (tvNetPercent != null) {
                    tvNetPercent.setText(wholePercent + "%");
                }

                // Adds the progress fraction to the current speed and rounds to one decimal, e.g.
                // 12.34 + 0.5 gives "12.8".
                String speed = String.format("%.1f", DateStringUtils.getCurrentSpeed() + percent);

                if (tvNetSpeed != null) {
                    tvNetSpeed.setText("现在网速" + speed + "Mbps");
                                // The launch is nested in the label check, so it happens only
                                // while tvNetSpeed is bound.
                                if (percent>=1){
                                    EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_NET_SPEED));
                                    Intent intent = new Intent(NetSpeedScanActivity.this, ResultActivity.class);
                                    intent.putExtra("result_act", 114);
                                    intent.putExtra("result_fg_need_interest", true);
                                    startActivity(intent);
                                }
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the result screen, closes it instead of
        // showing the finished dial again.
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_net_speed_scan;
    }
}
