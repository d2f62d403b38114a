/*
 * Supplies rows to its list base class: each createViewHolder call makes a fresh VH_IM_Rublish,
 * and getLayoutId names the row layout.
 */
package com.melnetec.superclean.activity.home.weixinspecial.adapter;

import android.content.Context;

import com.common.android.library_common.fragment.adapter.BaseListAdapter;
import com.common.android.library_common.fragment.adapter.BaseViewHolder;
import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.home.BN_WeixinImRublish;

public class WeixinImRublishAdapter extends BaseListAdapter<BN_WeixinImRublish>{

    public WeixinImRublishAdapter(Context context) {
        super(context);
    }

    /**
     * Overwritten by every createViewHolder call, so it refers only to the holder made most
     * recently and not to any particular row.
     */
    VH_IM_Rublish holder;
    @Override
    protected BaseViewHolder createViewHolder(Context context) {
        holder = new VH_IM_Rublish(context);
        return holder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_im_rublish;
    }
}
