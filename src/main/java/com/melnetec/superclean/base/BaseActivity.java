/*
 * Base FragmentActivity that ties each screen's lifecycle to shared services. onCreate sets the
 * subclass layout, binds ButterKnife views, registers with EventBus and ActivityStack, then calls
 * initViews. onDestroy releases those bindings and registrations, and onResume and onPause report
 * sessions to Umeng analytics.
 */
package com.melnetec.superclean.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.android.library_common.util.ActivityStack;
import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc BaseActivity
 */

public abstract class BaseActivity extends FragmentActivity {

    /**
     * 注入器
     */
    private Unbinder unbinder;
    /**
     * Set to this in onCreate, so it is null before then.
     */
    public Context activity;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so a destroyed activity stops receiving events.
        EventBus.getDefault().register(this);
        setContentView(getLayoutId());
        overridePendingTransition(R.anim.page_in_right, R.anim.no_anim);

        // Binding must follow setContentView so the annotated views exist, and initViews runs last
        // so subclasses see the bound fields.
        unbinder = ButterKnife.bind(this);
        activity = this;
        ActivityStack.getInstance().addActivity(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 统计事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Empty main-thread handler that gives every subclass at least one subscriber method, which
     * EventBus needs for register to succeed; subclasses override it to react to ET_Clean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Clean eventTypes) {
    }
}
