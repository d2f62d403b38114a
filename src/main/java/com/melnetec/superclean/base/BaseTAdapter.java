/*
 * Base for single-layout list adapters over AdapterItem elements; it takes the row layout from
 * getLayoutId and keeps the hosting AC_Base activity for subclasses.
 */
package com.melnetec.superclean.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.android.library_common.util_ui.AC_Base;

import java.util.List;

/**
 * @desc 自定义的适配器基类
 */

public abstract class BaseTAdapter<T extends AdapterItem> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * @return 获取列表 Item 的布局
     */
    public abstract int getLayoutId();

    protected AC_Base baseActivity;

    public BaseTAdapter(AC_Base activity, @Nullable List<T> data) {
        super(data);
        // getLayoutId runs during construction, before subclass fields are assigned, so it should
        // return a value that does not depend on them.
        this.mLayoutResId = getLayoutId();
        baseActivity = activity;
    }
}
