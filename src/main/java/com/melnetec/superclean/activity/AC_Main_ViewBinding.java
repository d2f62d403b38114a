/*
 * Looks up the views of AC_Main's layout, stores them in the activity's fields and routes their
 * clicks to the activity's onClick, onPhoneBoostClick and onNotificationClick handlers. The
 * constructor does all lookups and all listener wiring in one pass on the UI thread, and any
 * missing or wrongly typed view stops it with an exception. Each clickable view is also kept in a
 * private field of this binding. That lets unbind later null the activity's fields, detach the
 * listeners it set and drop those references. unbind works once per binding: it clears target
 * first and throws if called again.
 */
package com.melnetec.superclean.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;
import com.melnetec.superclean.customview.BezierCurvePercentView;
import com.melnetec.superclean.customview.HorizonMenuView;
import com.melnetec.superclean.customview.VerPicTextView;
import com.google.android.material.navigation.NavigationView;

public class AC_Main_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. The first unbind sets it to null, and that null is
   * how a second unbind is detected.
   */
  private AC_Main target;

  /**
   * These references exist only so unbind can remove the listeners. The hmv_ menu, rl_,
   * media-cleaning and notification views have no matching field on the activity, so this binding
   * holds the only reference to them.
   */
  private View ivExpand;
    private View hmvAboutUs;
    private View ivFixed;
    private View vptvBattery;
    private View vptvTemperature;
    private View itemPhoneBoost;
    private View tvStatusCleanRam;
    private View tvStatusCleanRom;
    private View tvCleanTemperature;
    private View tvCleanBattery;
    private View tvCheckWifi;
    private View hmvPermissMgr;
    private View hmvSetting;
    private View hmvFeedBack;
    private View rlNetSpeed;
    private View rlRedPacketSpeedUp;
    private View rlDeepClean;
    private View tvCleanVideo;
    private View tvCleanPicture;
    private View tvCleanMusic;
    private View rlWeChat;
    private View ivNotif;

  @UiThread
  public AC_Main_ViewBinding(AC_Main target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AC_Main_ViewBinding(final AC_Main target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the found view long enough to cast it into the
    // activity field, keep it for unbind and attach the listener.
    View view;
    // findRequiredView throws IllegalStateException if the id is not in the source tree. The
    // quoted text only names the field and method in that error message.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mIvExpand' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so a changed view type in the layout
    // fails here instead of at first use.
    target.mIvExpand = Utils.castView(view, R.id.iv_expand, "field 'mIvExpand'", ImageView.class);
    ivExpand = view;
    // The anonymous listener captures the final target and hands it the clicked view.
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has finished dispatching, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hmv_about_us, "field 'mVisionName' and method 'onClick'");
    target.mVisionName = Utils.castView(view, R.id.hmv_about_us, "field 'mVisionName'", HorizonMenuView.class);
    hmvAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a listener use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fixed, "field 'iv_fixed' and method 'onClick'");
    target.iv_fixed = Utils.castView(view, R.id.iv_fixed, "field 'iv_fixed'", ImageView.class);
    ivFixed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tv_battery_level, "field 'tvBatteryLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vptv_battery, "field 'vptvBattery' and method 'onClick'");
    target.vptvBattery = Utils.castView(view, R.id.vptv_battery, "field 'vptvBattery'", VerPicTextView.class);
    vptvBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBatteryTemp = Utils.findRequiredViewAsType(source, R.id.tv_battery_temp, "field 'tvBatteryTemp'", TextView.class);
    target.tvCpuTemp = Utils.findRequiredViewAsType(source, R.id.tv_cpu_temp, "field 'tvCpuTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vptv_temperature, "field 'vptvTemperature' and method 'onClick'");
    target.vptvTemperature = Utils.castView(view, R.id.vptv_temperature, "field 'vptvTemperature'", VerPicTextView.class);
    vptvTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view goes to onPhoneBoostClick instead of the shared onClick handler.
    view = Utils.findRequiredView(source, R.id.item_phone_boost, "field 'mPhoneMemory' and method 'onPhoneBoostClick'");
    target.mPhoneMemory = Utils.castView(view, R.id.item_phone_boost, "field 'mPhoneMemory'", VerPicTextView.class);
    itemPhoneBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneBoostClick(v);
      }
    });
    target.wbcvRam = Utils.findRequiredViewAsType(source, R.id.wbcv_ram, "field 'wbcvRam'", BezierCurvePercentView.class);
    target.wbcvRom = Utils.findRequiredViewAsType(source, R.id.wbcv_rom, "field 'wbcvRom'", BezierCurvePercentView.class);
    target.tvRamTotal = Utils.findRequiredViewAsType(source, R.id.tv_ram_total, "field 'tvRamTotal'", TextView.class);
    target.tvRamUsed = Utils.findRequiredViewAsType(source, R.id.tv_ram_used, "field 'tvRamUsed'", TextView.class);
    target.tvRomTotal = Utils.findRequiredViewAsType(source, R.id.tv_rom_total, "field 'tvRomTotal'", TextView.class);
    target.tvRomUsed = Utils.findRequiredViewAsType(source, R.id.tv_rom_used, "field 'tvRomUsed'", TextView.class);
    target.tvRedPacketSpeedUp = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_speed_up, "field 'tvRedPacketSpeedUp'", TextView.class);
    target.tvNetSpeedUp = Utils.findRequiredViewAsType(source, R.id.tv_net_speed_up, "field 'tvNetSpeedUp'", TextView.class);
    // Two handlers are bound to this view. A click calls onClick first and then onPhoneBoostClick
    // with the same view, so a change to either runs alongside the other.
    view = Utils.findRequiredView(source, R.id.tv_status_clean_ram, "field 'tvStatusCleanRam', method 'onClick', and method 'onPhoneBoostClick'");
    target.tvStatusCleanRam = Utils.castView(view, R.id.tv_status_clean_ram, "field 'tvStatusCleanRam'", TextView.class);
    tvStatusCleanRam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onPhoneBoostClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_clean_rom, "field 'tvStatusCleanRom' and method 'onClick'");
    target.tvStatusCleanRom = Utils.castView(view, R.id.tv_status_clean_rom, "field 'tvStatusCleanRom'", TextView.class);
    tvStatusCleanRom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_temperature, "field 'tvCleanTemperature' and method 'onClick'");
    target.tvCleanTemperature = Utils.castView(view, R.id.tv_clean_temperature, "field 'tvCleanTemperature'", TextView.class);
    tvCleanTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_battery, "field 'tvCleanBattery' and method 'onClick'");
    target.tvCleanBattery = Utils.castView(view, R.id.tv_clean_battery, "field 'tvCleanBattery'", TextView.class);
    tvCleanBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_wifi, "field 'tvCheckWifi' and method 'onClick'");
    target.tvCheckWifi = Utils.castView(view, R.id.tv_check_wifi, "field 'tvCheckWifi'", TextView.class);
    tvCheckWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four rl_ containers are only looked up as ViewGroups. They get no listener, so unbind
    // just clears their fields.
    target.mRl205 = Utils.findRequiredViewAsType(source, R.id.rl_205, "field 'mRl205'", ViewGroup.class);
    target.mRl206 = Utils.findRequiredViewAsType(source, R.id.rl_206, "field 'mRl206'", ViewGroup.class);
    target.mRl207 = Utils.findRequiredViewAsType(source, R.id.rl_207, "field 'mRl207'", ViewGroup.class);
    target.mRl208 = Utils.findRequiredViewAsType(source, R.id.rl_208, "field 'mRl208'", ViewGroup.class);
    // These views get no activity field. The view passed to onClick is the only handle the
    // activity receives for them.
    view = Utils.findRequiredView(source, R.id.hmv_permiss_mgr, "method 'onClick'");
    hmvPermissMgr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hmv_setting, "method 'onClick'");
    hmvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hmv_feed_back, "method 'onClick'");
    hmvFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_net_speed, "method 'onClick'");
    rlNetSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_red_packet_speed_up, "method 'onClick'");
    rlRedPacketSpeedUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_deep_clean, "method 'onClick'");
    rlDeepClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_video, "method 'onClick'");
    tvCleanVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_picture, "method 'onClick'");
    tvCleanPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_music, "method 'onClick'");
    tvCleanMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_we_chat, "method 'onClick'");
    rlWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // onNotificationClick takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_notif, "method 'onNotificationClick'");
    ivNotif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationClick();
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must still run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    AC_Main target = this.target;
    // Calling unbind a second time on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above fails on any later call even if a step
    // below throws.
    this.target = null;

    // Nulling the view fields means the activity no longer holds the view tree after unbinding.
    target.mViewBg = null;
    target.mIvExpand = null;
    target.mVisionName = null;
    target.mNavView = null;
    target.mDrawerLayout = null;
    target.iv_fixed = null;
    target.tvBattery = null;
    target.tvBatteryLevel = null;
    target.vptvBattery = null;
    target.tvBatteryTemp = null;
    target.tvCpuTemp = null;
    target.vptvTemperature = null;
    target.mPhoneMemory = null;
    target.wbcvRam = null;
    target.wbcvRom = null;
    target.tvRamTotal = null;
    target.tvRamUsed = null;
    target.tvRomTotal = null;
    target.tvRomUsed = null;
    target.tvRedPacketSpeedUp = null;
    target.tvNetSpeedUp = null;
    target.tvStatusCleanRam = null;
    target.tvStatusCleanRom = null;
    target.tvCleanTemperature = null;
    target.tvCleanBattery = null;
    target.tvCheckWifi = null;
    target.mRl205 = null;
    target.mRl206 = null;
    target.mRl207 = null;
    target.mRl208 = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener captured. Nulling the field afterwards lets this binding release the view as well.
    ivExpand.setOnClickListener(null);
    ivExpand = null;
    hmvAboutUs.setOnClickListener(null);
    hmvAboutUs = null;
    ivFixed.setOnClickListener(null);
    ivFixed = null;
    vptvBattery.setOnClickListener(null);
    vptvBattery = null;
    vptvTemperature.setOnClickListener(null);
    vptvTemperature = null;
    itemPhoneBoost.setOnClickListener(null);
    itemPhoneBoost = null;
    tvStatusCleanRam.setOnClickListener(null);
    tvStatusCleanRam = null;
    tvStatusCleanRom.setOnClickListener(null);
    tvStatusCleanRom = null;
    tvCleanTemperature.setOnClickListener(null);
    tvCleanTemperature = null;
    tvCleanBattery.setOnClickListener(null);
    tvCleanBattery = null;
    tvCheckWifi.setOnClickListener(null);
    tvCheckWifi = null;
    hmvPermissMgr.setOnClickListener(null);
    hmvPermissMgr = null;
    hmvSetting.setOnClickListener(null);
    hmvSetting = null;
    hmvFeedBack.setOnClickListener(null);
    hmvFeedBack = null;
    rlNetSpeed.setOnClickListener(null);
    rlNetSpeed = null;
    rlRedPacketSpeedUp.setOnClickListener(null);
    rlRedPacketSpeedUp = null;
    rlDeepClean.setOnClickListener(null);
    rlDeepClean = null;
    tvCleanVideo.setOnClickListener(null);
    tvCleanVideo = null;
    tvCleanPicture.setOnClickListener(null);
    tvCleanPicture = null;
    tvCleanMusic.setOnClickListener(null);
    tvCleanMusic = null;
    rlWeChat.setOnClickListener(null);
    rlWeChat = null;
    ivNotif.setOnClickListener(null);
    ivNotif = null;
  }
}
