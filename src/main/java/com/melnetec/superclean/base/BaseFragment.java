/*
 * Base Fragment that inflates the subclass layout once and keeps it in rootView. Each view request
 * binds ButterKnife and registers with EventBus, and onDestroyView releases both. initViews runs
 * after binding, so subclasses can use the bound fields there.
 */
package com.melnetec.superclean.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.android.library_common.util.event.CommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc BaseFragment
 */

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initViews();

    //注入器
    private Unbinder unbinder;
    public Context context;

    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored in onAttach, so it is null until the fragment is attached.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing rootView is returned again on later view creation instead of inflating a new
        // one, so the same view objects are rebound.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unregistering here pairs with the register in onCreateView, since both run once per view
        // lifetime.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty subscriber so EventBus finds at least one handler method when this fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {

    }
}
