/*
 * Connects EnhanceSignalResultActivity's annotated fields and click handler to the views of its
 * layout. The constructors look up each required view under the given root and cast it to the
 * field's type. They attach debouncing listeners that forward taps on ll_show_more, scroll_top_img
 * and iv_back to the activity's onClick. unbind reverses this by nulling the activity's fields and
 * detaching the three listeners, and it may run only once.
 */
package com.melnetec.superclean.activity.netspeed;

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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

public class EnhanceSignalResultActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private EnhanceSignalResultActivity target;

    /**
     * The clickable views are kept here only so that unbind can detach their listeners.
     */
    private View backView;
    private View showMoreView;
    private View scrollTopView;

    @UiThread
    public EnhanceSignalResultActivity_ViewBinding(EnhanceSignalResultActivity target) {
        // With no explicit root, the search starts at the window's decor view, which spans the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnhanceSignalResultActivity_ViewBinding(EnhanceSignalResultActivity target, View source) {
        this.target = target;

        // A required lookup fails with the quoted description when the id is absent from the
        // layout, rather than leaving the field null.
        target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        // This view serves both as a field and as a click target, so it is found once, then cast
        // for the field and kept for unbinding.
        View view = Utils.findRequiredView(source, R.id.ll_show_more, "field 'll_show_more' and method 'onClick'");
        target.ll_show_more = Utils.castView(view, R.id.ll_show_more, "field 'll_show_more'", LinearLayout.class);
        showMoreView = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvEnhanceValue = Utils.findRequiredViewAsType(source, R.id.tv_enhance_value, "field 'tvEnhanceValue'", TextView.class);
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", ViewGroup.class);
        target.nestscroll = Utils.findRequiredViewAsType(source, R.id.nestscroll, "field 'nestscroll'", NestedScrollView.class);
        target.ksVideoLl = Utils.findRequiredViewAsType(source, R.id.ks_video_ll, "field 'ksVideoLl'", LinearLayout.class);
        target.home_ks = Utils.findRequiredViewAsType(source, R.id.home_ks, "field 'home_ks'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
        target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
        scrollTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.resultCon = Utils.findRequiredViewAsType(source, R.id.result_con, "field 'resultCon'", ConstraintLayout.class);
        // The back button has a click binding but no field, so only its listener reference is
        // kept.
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
        EnhanceSignalResultActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_more = null;
        target.ll_show_more = null;
        target.tvEnhanceValue = null;
        target.rlAd = null;
        target.nestscroll = null;
        target.ksVideoLl = null;
        target.home_ks = null;
        target.scrollTopImg = null;
        target.resultCon = null;

        // The listeners are detached so the views no longer hold the released activity through
        // them.
        showMoreView.setOnClickListener(null);
        showMoreView = null;
        scrollTopView.setOnClickListener(null);
        scrollTopView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
