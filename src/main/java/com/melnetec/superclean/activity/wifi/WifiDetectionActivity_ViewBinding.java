/*
 * Binds WifiDetectionActivity's progress label and scan arc image to their views by id and clears
 * both fields on unbind. Binding from the activity alone searches the whole window's decor view.
 */
package com.melnetec.superclean.activity.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

public class WifiDetectionActivity_ViewBinding implements Unbinder {
    private WifiDetectionActivity target;

    @UiThread
    public WifiDetectionActivity_ViewBinding(WifiDetectionActivity target) {
        // The decor view holds the activity's whole view tree, so both ids are looked up across
        // the full screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiDetectionActivity_ViewBinding(WifiDetectionActivity target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type fails with an exception that names the field.
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.iv_wifi_scan_arc = Utils.findRequiredViewAsType(source, R.id.iv_wifi_scan_arc, "field 'iv_wifi_scan_arc'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiDetectionActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_progress = null;
        target.iv_wifi_scan_arc = null;
    }
}
