/*
 * Fills NetSpeedScanActivity's dial plate and its two text fields from the layout, and clears them
 * on unbind. Each lookup is required and typed, so a missing id or a wrong view class throws here
 * rather than later.
 */
package com.melnetec.superclean.activity.netspeed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;
import com.melnetec.superclean.customview.NetSpeedDialPlateView;

public class NetSpeedScanActivity_ViewBinding implements Unbinder {
    private NetSpeedScanActivity target;

    @UiThread
    public NetSpeedScanActivity_ViewBinding(NetSpeedScanActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetSpeedScanActivity_ViewBinding(NetSpeedScanActivity target, View source) {
        this.target = target;

        target.nsdpvPlate = Utils.findRequiredViewAsType(source, R.id.nsdpv_plate, "field 'nsdpvPlate'", NetSpeedDialPlateView.class);
        target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);
        target.tvNetPercent = Utils.findRequiredViewAsType(source, R.id.tv_net_percent, "field 'tvNetPercent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws.
        NetSpeedScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsdpvPlate = null;
        target.tvNetSpeed = null;
        target.tvNetPercent = null;
    }
}
