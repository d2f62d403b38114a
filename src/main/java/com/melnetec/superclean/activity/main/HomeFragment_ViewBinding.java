/*
 * Binds HomeFragment to its layout. The constructor finds each required view under source, casts
 * it to its field's type and assigns it to the fragment. For sixteen clickable views it also
 * installs a debounced listener that forwards to target.onClick. Clickable views are also kept in
 * the view* fields of the binding itself. unbind may be called once: it nulls every fragment field
 * the constructor set and detaches every listener, so the fragment and the old view tree stop
 * referencing each other.
 */
package com.melnetec.superclean.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melnetec.superclean.R;
import com.melnetec.superclean.customview.ShadowLayout;
import com.melnetec.superclean.customview.VerPicTextView;

/**
 * Each instance is single use: target is non-null from construction until the first unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Every view* field holds a clickable view only so unbind can clear its listener. These fields
   * are assigned in the constructor and nulled in unbind.
   */
  private View viewTvOpenWifi;

  private View viewClWifiNotOpen;

  private View viewVptvCleanRam;

  private View viewVptvCleanRom;

  private View viewVptvBattery;

  private View viewCoolingTv;

  private View viewLlSecurityCheck;

  private View viewLlNetworkSpeed;

  private View viewLlMoreWifi;

  private View viewIvNotice;

  private View viewScrollTopImg;

  /**
   * viewIvSetting through viewFileCleanTv point at views that have no field in HomeFragment, so
   * these references are the only handles to them.
   */
  private View viewIvSetting;

  private View viewTvWifiTurnOn;

  private View viewCleanWechatTv;

  private View viewDeepCleanTv;

  private View viewFileCleanTv;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. Each time, the view is found untyped, cast into
    // the fragment field, saved in its view* field and given its listener, in that order.
    View view;
    // findRequiredViewAsType does lookup and cast in one step. The quoted text only names the
    // field in the error thrown when the view is missing or has another type.
    target.nestscroll = Utils.findRequiredViewAsType(source, R.id.nestscroll, "field 'nestscroll'", NestedScrollView.class);
    target.tv_wifi_title_status = Utils.findRequiredViewAsType(source, R.id.tv_wifi_title_status, "field 'tv_wifi_title_status'", TextView.class);
    target.tv_small_wifi_status = Utils.findRequiredViewAsType(source, R.id.tv_small_wifi_status, "field 'tv_small_wifi_status'", TextView.class);
    // The description names both the field and onClick, because a failure here breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.tv_open_wifi, "field 'tv_open_wifi' and method 'onClick'");
    target.tv_open_wifi = Utils.castView(view, R.id.tv_open_wifi, "field 'tv_open_wifi'", TextView.class);
    viewTvOpenWifi = view;
    // DebouncingOnClickListener filters clicks that come too quickly after an earlier one before
    // calling doClick. Every listener in this class sends the clicked view to the same
    // target.onClick, which has to tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this listener, so the view keeps
        // the fragment reachable until unbind removes the listener.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_wifi_not_open, "field 'cl_wifi_not_open' and method 'onClick'");
    target.cl_wifi_not_open = Utils.castView(view, R.id.cl_wifi_not_open, "field 'cl_wifi_not_open'", ConstraintLayout.class);
    viewClWifiNotOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one step and get no view* field.
    target.iv_big_wifi_status = Utils.findRequiredViewAsType(source, R.id.iv_big_wifi_status, "field 'iv_big_wifi_status'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tv_wifi_title_status_bottom = Utils.findRequiredViewAsType(source, R.id.tv_wifi_title_status_bottom, "field 'tv_wifi_title_status_bottom'", TextView.class);
    target.tv_wifi_tip_bottom = Utils.findRequiredViewAsType(source, R.id.tv_wifi_tip_bottom, "field 'tv_wifi_tip_bottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vptv_clean_ram, "field 'vptv_clean_ram' and method 'onClick'");
    // castView checks the found view against VerPicTextView and throws if the layout holds another
    // type for this id.
    target.vptv_clean_ram = Utils.castView(view, R.id.vptv_clean_ram, "field 'vptv_clean_ram'", VerPicTextView.class);
    viewVptvCleanRam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vptv_clean_rom, "field 'vptv_clean_rom' and method 'onClick'");
    target.vptv_clean_rom = Utils.castView(view, R.id.vptv_clean_rom, "field 'vptv_clean_rom'", VerPicTextView.class);
    viewVptvCleanRom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vptv_battery, "field 'vptv_battery' and method 'onClick'");
    target.vptv_battery = Utils.castView(view, R.id.vptv_battery, "field 'vptv_battery'", VerPicTextView.class);
    viewVptvBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhoneLabel = Utils.findRequiredViewAsType(source, R.id.tv_phone_label, "field 'tvPhoneLabel'", TextView.class);
    // rlAdTop is bound as a plain ViewGroup, so any container type in the layout satisfies it.
    target.rlAdTop = Utils.findRequiredViewAsType(source, R.id.rl_ad_top, "field 'rlAdTop'", ViewGroup.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.coolingTempTv = Utils.findRequiredViewAsType(source, R.id.cooling_temp_tv, "field 'coolingTempTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cooling_tv, "field 'coolingTv' and method 'onClick'");
    target.coolingTv = Utils.castView(view, R.id.cooling_tv, "field 'coolingTv'", TextView.class);
    viewCoolingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWifiHint = Utils.findRequiredViewAsType(source, R.id.tv_wifi_hint, "field 'tvWifiHint'", TextView.class);
    target.practicalToolSl = Utils.findRequiredViewAsType(source, R.id.practical_tool_sl, "field 'practicalToolSl'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_security_check, "field 'llSecurityCheck' and method 'onClick'");
    target.llSecurityCheck = Utils.castView(view, R.id.ll_security_check, "field 'llSecurityCheck'", LinearLayout.class);
    viewLlSecurityCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_network_speed, "field 'llNetworkSpeed' and method 'onClick'");
    target.llNetworkSpeed = Utils.castView(view, R.id.ll_network_speed, "field 'llNetworkSpeed'", LinearLayout.class);
    viewLlNetworkSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_wifi, "field 'llMoreWifi' and method 'onClick'");
    target.llMoreWifi = Utils.castView(view, R.id.ll_more_wifi, "field 'llMoreWifi'", LinearLayout.class);
    viewLlMoreWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cleanSl = Utils.findRequiredViewAsType(source, R.id.clean_sl, "field 'cleanSl'", ShadowLayout.class);
    // The Lottie views are only looked up here; nothing in this binding starts or stops their
    // animations.
    target.lottieSecurityCheck = Utils.findRequiredViewAsType(source, R.id.lottie_security_check, "field 'lottieSecurityCheck'", LottieAnimationView.class);
    target.lottieNetworkSpeed = Utils.findRequiredViewAsType(source, R.id.lottie_network_speed, "field 'lottieNetworkSpeed'", LottieAnimationView.class);
    target.adSl = Utils.findRequiredViewAsType(source, R.id.ad_sl, "field 'adSl'", ShadowLayout.class);
    target.home_ks = Utils.findRequiredViewAsType(source, R.id.home_ks, "field 'home_ks'", FrameLayout.class);
    target.load_more = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'load_more'", TextView.class);
    target.load_more_con = Utils.findRequiredViewAsType(source, R.id.load_more_con, "field 'load_more_con'", LinearLayout.class);
    target.moreWifiImage = Utils.findRequiredViewAsType(source, R.id.more_wifi_image, "field 'moreWifiImage'", ImageView.class);
    target.ksVideoLl = Utils.findRequiredViewAsType(source, R.id.ks_video_ll, "field 'ksVideoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'iv_notice' and method 'onClick'");
    target.iv_notice = Utils.castView(view, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    viewIvNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No cast is needed because findRequiredView already returns a View.
    target.new_msg_view = Utils.findRequiredView(source, R.id.new_msg_view, "field 'new_msg_view'");
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    viewScrollTopImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the descriptions name only the method: these five views get a click listener
    // but are never assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_turn_on, "method 'onClick'");
    viewTvWifiTurnOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_wechat_tv, "method 'onClick'");
    viewCleanWechatTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deep_clean_tv, "method 'onClick'");
    viewDeepCleanTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_clean_tv, "method 'onClick'");
    viewFileCleanTv = view;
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
    // Copying target into a local lets this.target be cleared before the fields are nulled, so a
    // second call fails at the check below and nothing is nulled twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are exactly the thirty-four fields the constructor assigned. After this the fragment
    // holds no view from the old tree, and reading any of them returns null.
    target.nestscroll = null;
    target.tv_wifi_title_status = null;
    target.tv_small_wifi_status = null;
    target.tv_open_wifi = null;
    target.cl_wifi_not_open = null;
    target.iv_big_wifi_status = null;
    target.recyclerView = null;
    target.tv_wifi_title_status_bottom = null;
    target.tv_wifi_tip_bottom = null;
    target.vptv_clean_ram = null;
    target.vptv_clean_rom = null;
    target.vptv_battery = null;
    target.tvPhoneLabel = null;
    target.rlAdTop = null;
    target.mSwipeRefreshLayout = null;
    target.coolingTempTv = null;
    target.coolingTv = null;
    target.tvWifiHint = null;
    target.practicalToolSl = null;
    target.llSecurityCheck = null;
    target.llNetworkSpeed = null;
    target.llMoreWifi = null;
    target.cleanSl = null;
    target.lottieSecurityCheck = null;
    target.lottieNetworkSpeed = null;
    target.adSl = null;
    target.home_ks = null;
    target.load_more = null;
    target.load_more_con = null;
    target.moreWifiImage = null;
    target.ksVideoLl = null;
    target.iv_notice = null;
    target.new_msg_view = null;
    target.scrollTopImg = null;

    // Each listener is removed before its reference is dropped. This cuts the path from the view
    // back to the fragment that the listener captured.
    viewTvOpenWifi.setOnClickListener(null);
    viewTvOpenWifi = null;
    viewClWifiNotOpen.setOnClickListener(null);
    viewClWifiNotOpen = null;
    viewVptvCleanRam.setOnClickListener(null);
    viewVptvCleanRam = null;
    viewVptvCleanRom.setOnClickListener(null);
    viewVptvCleanRom = null;
    viewVptvBattery.setOnClickListener(null);
    viewVptvBattery = null;
    viewCoolingTv.setOnClickListener(null);
    viewCoolingTv = null;
    viewLlSecurityCheck.setOnClickListener(null);
    viewLlSecurityCheck = null;
    viewLlNetworkSpeed.setOnClickListener(null);
    viewLlNetworkSpeed = null;
    viewLlMoreWifi.setOnClickListener(null);
    viewLlMoreWifi = null;
    viewIvNotice.setOnClickListener(null);
    viewIvNotice = null;
    viewScrollTopImg.setOnClickListener(null);
    viewScrollTopImg = null;
    // These five views are reachable only through their view* fields, which is why the binding
    // keeps them.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvWifiTurnOn.setOnClickListener(null);
    viewTvWifiTurnOn = null;
    viewCleanWechatTv.setOnClickListener(null);
    viewCleanWechatTv = null;
    viewDeepCleanTv.setOnClickListener(null);
    viewDeepCleanTv = null;
    viewFileCleanTv.setOnClickListener(null);
    viewFileCleanTv = null;
  }
}
