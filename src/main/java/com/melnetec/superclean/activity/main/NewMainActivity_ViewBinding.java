/*
 * Attaches NewMainActivity's pager and three tab TextViews to views found by id under a root. Each
 * tab gets a debouncing click listener that forwards to onViewClicked. The one-argument
 * constructor uses the window's decor view as root. The tab views are also kept in this object's
 * own fields, because unbind must still reach them to remove their listeners after the activity's
 * fields are nulled.
 */
package com.melnetec.superclean.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

public class NewMainActivity_ViewBinding implements Unbinder {
    private NewMainActivity target;

    private View tabNewsView;
    private View tabWifiView;
    private View tabVideoView;

    @UiThread
    public NewMainActivity_ViewBinding(NewMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view;
        // The message names both the field and the click method, since a missing id would break
        // both.
        view = Utils.findRequiredView(source, R.id.tab_news_tv, "field 'tabNewsTv' and method 'onViewClicked'");
        target.tabNewsTv = Utils.castView(view, R.id.tab_news_tv, "field 'tabNewsTv'", TextView.class);
        tabNewsView = view;
        // butterknife's DebouncingOnClickListener drops a rapid repeat tap, so one burst of taps
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_wifi_tv, "field 'tabWifiTv' and method 'onViewClicked'");
        target.tabWifiTv = Utils.castView(view, R.id.tab_wifi_tv, "field 'tabWifiTv'", TextView.class);
        tabWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_video_tv, "field 'tabVideoTv' and method 'onViewClicked'");
        target.tabVideoTv = Utils.castView(view, R.id.tab_video_tv, "field 'tabVideoTv'", TextView.class);
        tabVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMainActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabNewsTv = null;
        target.tabWifiTv = null;
        target.tabVideoTv = null;

        // Listeners are removed before the views are dropped, so the views no longer hold a
        // reference back to the activity through them.
        tabNewsView.setOnClickListener(null);
        tabNewsView = null;
        tabWifiView.setOnClickListener(null);
        tabWifiView = null;
        tabVideoView.setOnClickListener(null);
        tabVideoView = null;
    }
}
