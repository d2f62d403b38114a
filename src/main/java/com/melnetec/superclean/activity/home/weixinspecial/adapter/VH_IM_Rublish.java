/*
 * Fills one list row from a BN_WeixinImRublish bean, putting its title, description, icon resource
 * and formatted file size into the four bound views.
 */
package com.melnetec.superclean.activity.home.weixinspecial.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.fragment.adapter.BaseViewHolder;
import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.home.BN_WeixinImRublish;
import com.melnetec.superclean.utils.FileSizeFormatter;

public class VH_IM_Rublish extends BaseViewHolder<BN_WeixinImRublish> {

    @BindView(R.id.iv_app_rublish)
    ImageView iv_app_rublish;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_app_total_size)
    TextView tv_app_total_size;

    /**
     * Kept only for FileSizeFormatter, which needs a Context to format sizes.
     */
    private Context context;

    public VH_IM_Rublish(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(int position, BN_WeixinImRublish itemData) {
        tv_title.setText(itemData.getTitle());
        iv_app_rublish.setImageResource(itemData.getTitleRes());
        tv_desc.setText(itemData.getDesc());
        // replace strips every space from the formatted text, so a result such as "12 KB" would
        // show as "12KB".
        tv_app_total_size.setText(FileSizeFormatter.formatSize(context, itemData.getFileSize()).replace(" ", ""));
    }
}
