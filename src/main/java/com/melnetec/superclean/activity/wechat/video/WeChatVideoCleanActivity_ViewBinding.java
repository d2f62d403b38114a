/*
 * Finds the video screen's tab bar, pager and progress image in the activity's window and sends
 * the back arrow's tap to the activity's onClick(View); unbind clears those fields and the
 * listener and throws if called a second time.
 */
package com.melnetec.superclean.activity.wechat.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the tab bar, pager and spinner of WeChatVideoCleanActivity; the back arrow goes to onClick.
 */
public class WeChatVideoCleanActivity_ViewBinding implements Unbinder {
  private WeChatVideoCleanActivity target;

  private View ivBackView;

  @UiThread
  public WeChatVideoCleanActivity_ViewBinding(WeChatVideoCleanActivity target) {
    // Uses the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatVideoCleanActivity_ViewBinding(WeChatVideoCleanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.magic_layout, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    // The back arrow is not stored on the activity, only here so unbind can remove its listener.
    View ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    this.ivBackView = ivBackView;
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatVideoCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivProgress = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
