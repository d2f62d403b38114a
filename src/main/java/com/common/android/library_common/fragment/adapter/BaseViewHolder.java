package com.common.android.library_common.fragment.adapter;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holds the views of one BaseListAdapter row. Subclasses declare them with @BindView and show an
 * item in bindData.
 */
public abstract class BaseViewHolder<T> {

    void bindViews(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(int position, T itemData);
}
