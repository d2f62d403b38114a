/*
 * Connects PermissionActivity's view fields to the views in its layout by id, and sends taps on
 * the three "open" buttons and the back button to target.onClick. The clickable views are kept in
 * fields so that unbind can detach their listeners later. unbind clears the activity's fields and
 * listeners, and it can run only once.
 */
package com.melnetec.superclean.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  private View floatView;

  private View readView;

  private View deviceInfoView;

  private View backView;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // The window's decor view is used as the root, so the whole activity view tree is searched for
    // each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    this.target = target;

    // A required lookup fails with the quoted description when the id is missing from the layout,
    // so a layout change is reported by field name.
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    View view;
    // A single lookup supplies both the field and the click target, so the view is also kept in
    // floatView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_open_float, "field 'tvOpenFloat' and method 'onClick'");
    target.tvOpenFloat = Utils.castView(view, R.id.tv_open_float, "field 'tvOpenFloat'", TextView.class);
    floatView = view;
    // DebouncingOnClickListener ignores a click that closely follows another, so a fast double tap
    // does not start two settings screens or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlIsFloatOpen = Utils.findRequiredViewAsType(source, R.id.rl_is_float_open, "field 'rlIsFloatOpen'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_read, "field 'tvOpenRead' and method 'onClick'");
    target.tvOpenRead = Utils.castView(view, R.id.tv_open_read, "field 'tvOpenRead'", TextView.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlIsOpenRead = Utils.findRequiredViewAsType(source, R.id.rl_is_open_read, "field 'rlIsOpenRead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_device_info, "field 'tvOpenDeviceInfo' and method 'onClick'");
    target.tvOpenDeviceInfo = Utils.castView(view, R.id.tv_open_device_info, "field 'tvOpenDeviceInfo'", TextView.class);
    deviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlIsDeviceInfoOpen = Utils.findRequiredViewAsType(source, R.id.rl_is_device_info_open, "field 'rlIsDeviceInfoOpen'", RelativeLayout.class);
    // The back button has only a click handler and no field, so it is stored only in backView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionActivity target = this.target;
    // A second unbind call throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes the guard above catch any later call.
    this.target = null;

    target.llStatus = null;
    target.tvOpenFloat = null;
    target.rlIsFloatOpen = null;
    target.tvOpenRead = null;
    target.rlIsOpenRead = null;
    target.tvOpenDeviceInfo = null;
    target.rlIsDeviceInfoOpen = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which lets the
    // activity be garbage collected once it is finished.
    floatView.setOnClickListener(null);
    floatView = null;
    readView.setOnClickListener(null);
    readView = null;
    deviceInfoView.setOnClickListener(null);
    deviceInfoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
