/*
 * Attaches MainActivity's eight view fields to views found by id under a root, and detaches them
 * again. The one-argument constructor uses the activity window's decor view as that root, so the
 * layout must already be set. unbind nulls the fields and the stored target, so a second unbind
 * finds no target and throws.
 */
package com.melnetec.superclean.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melnetec.superclean.R;
import com.melnetec.superclean.customview.SlidingViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each required lookup fails with a message naming the field when the id is missing or the
        // view has another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SlidingViewPager.class);
        target.tabNewsTv = Utils.findRequiredViewAsType(source, R.id.tab_news_tv, "field 'tabNewsTv'", TextView.class);
        target.tabWifiTv = Utils.findRequiredViewAsType(source, R.id.tab_wifi_tv, "field 'tabWifiTv'", TextView.class);
        target.tabVideoTv = Utils.findRequiredViewAsType(source, R.id.tab_video_tv, "field 'tabVideoTv'", TextView.class);
        target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'tabGroup'", Group.class);
        target.tabVideoLottie = Utils.findRequiredViewAsType(source, R.id.tab_video_lottie, "field 'tabVideoLottie'", LottieAnimationView.class);
        target.tabVideoImg = Utils.findRequiredViewAsType(source, R.id.tab_video_img, "field 'tabVideoImg'", ImageView.class);
        // newMsgView is a plain View, so no type cast is needed.
        target.newMsgView = Utils.findRequiredView(source, R.id.new_msg_view, "field 'newMsgView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabNewsTv = null;
        target.tabWifiTv = null;
        target.tabVideoTv = null;
        target.tabGroup = null;
        target.tabVideoLottie = null;
        target.tabVideoImg = null;
        target.newMsgView = null;
    }
}
