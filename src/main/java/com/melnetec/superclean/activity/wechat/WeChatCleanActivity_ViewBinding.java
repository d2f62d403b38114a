/*
 * Looks up the clean screen's views by id, writes them into the activity's fields and wires the
 * back arrow, the clean button and the four category rows to the activity's one onClick(View),
 * which receives the tapped view so it can tell them apart. The constructor has to run after the
 * activity's layout is set, and unbind may be called once; after it the activity's bound fields
 * are null and no tap reaches the activity.
 */
package com.melnetec.superclean.activity.wechat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the views of WeChatCleanActivity and sends the back, clean and category taps to onClick.
 */
public class WeChatCleanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so it doubles as the guard that makes a second unbind throw.
   */
  private WeChatCleanActivity target;

  /**
   * Views that carry a listener are kept here only so unbind can take the listener off again; the
   * back arrow has no activity field, so its entry here is its only reference.
   */
  private View tvOpCleanView;
  private View llVoiceView;
  private View llFileView;
  private View llVideoView;
  private View llPicView;
  private View ivBackView;

  @UiThread
  public WeChatCleanActivity_ViewBinding(WeChatCleanActivity target) {
    // Binds against the whole window, so every id below must be somewhere in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatCleanActivity_ViewBinding(WeChatCleanActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given type; the quoted text only names the field in that error.
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvHasSelectSize = Utils.findRequiredViewAsType(source, R.id.tv_has_select_size, "field 'tvHasSelectSize'", TextView.class);
    target.cbAppJunk = Utils.findRequiredViewAsType(source, R.id.cb_app_junk, "field 'cbAppJunk'", CheckBox.class);
    target.tvAppJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_app_junk_size, "field 'tvAppJunkSize'", TextView.class);
    target.cbSmallAppJunk = Utils.findRequiredViewAsType(source, R.id.cb_small_app_junk, "field 'cbSmallAppJunk'", CheckBox.class);
    target.tvSmallAppJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_small_app_junk_size, "field 'tvSmallAppJunkSize'", TextView.class);
    target.tvVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_video_size, "field 'tvVideoSize'", TextView.class);
    target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvVoiceSize = Utils.findRequiredViewAsType(source, R.id.tv_voice_size, "field 'tvVoiceSize'", TextView.class);
    // Views with both a field and a click listener are found as plain Views first, then cast, so
    // the same reference serves the field, the listener and the later unbind.
    View tvOpCleanView = Utils.findRequiredView(source, R.id.tv_op_clean, "field 'tvOpClean' and method 'onClick'");
    target.tvOpClean = Utils.castView(tvOpCleanView, R.id.tv_op_clean, "field 'tvOpClean'", TextView.class);
    this.tvOpCleanView = tvOpCleanView;
    // The tap is debounced, then forwarded with the tapped view; the listener holds the activity
    // through target, which is why unbind removes it.
    tvOpCleanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View llVoiceView = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onClick'");
    target.llVoice = Utils.castView(llVoiceView, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    this.llVoiceView = llVoiceView;
    llVoiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View llFileView = Utils.findRequiredView(source, R.id.ll_file, "field 'llFile' and method 'onClick'");
    target.llFile = Utils.castView(llFileView, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    this.llFileView = llFileView;
    llFileView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View llVideoView = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onClick'");
    target.llVideo = Utils.castView(llVideoView, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    this.llVideoView = llVideoView;
    llVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View llPicView = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'onClick'");
    target.llPic = Utils.castView(llPicView, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    this.llPicView = llPicView;
    llPicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ad container is bound as a field only, with no click handling.
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    // The back arrow is found without a type, because it is only used for its click.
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
    // Reads the target into a local before clearing the member, so the nulling below still reaches
    // the activity.
    WeChatCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; code reading these fields after unbind gets
    // null.
    target.ivProgress = null;
    target.tvTotalSize = null;
    target.tvUnit = null;
    target.tvHasSelectSize = null;
    target.cbAppJunk = null;
    target.tvAppJunkSize = null;
    target.cbSmallAppJunk = null;
    target.tvSmallAppJunkSize = null;
    target.tvVideoSize = null;
    target.tvPicSize = null;
    target.tvFileSize = null;
    target.tvVoiceSize = null;
    target.tvOpClean = null;
    target.llVoice = null;
    target.llFile = null;
    target.llVideo = null;
    target.llPic = null;
    target.rlAd = null;

    // Removing each listener breaks the reference from the view back to the activity that the
    // anonymous listeners hold.
    tvOpCleanView.setOnClickListener(null);
    tvOpCleanView = null;
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    llFileView.setOnClickListener(null);
    llFileView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    llPicView.setOnClickListener(null);
    llPicView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
