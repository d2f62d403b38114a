/*
 * Builds a screen that shows four fixed cleanup categories in a list and lets the user leave
 * through the back control. onCreateView binds the layout first. setupList then styles the status
 * bar, attaches a WeixinImRublishAdapter to mLvIm and hands it four beans built from string and
 * drawable resources. The adapter turns each bean into a VH_IM_Rublish row. Views come in through
 * the @BindView fields, so anything that touches them has to run after the layout is bound in
 * onCreateView.
 */
package com.melnetec.superclean.activity.home.weixinspecial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.common.android.library_common.fragment.tab.FG_Tab;
import com.common.android.library_common.util_common.view.MyListView;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.home.weixinspecial.adapter.WeixinImRublishAdapter;
import com.melnetec.superclean.bean.home.BN_WeixinImRublish;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class FG_WeixinSpecialHome extends FG_Tab{

    @BindView(R.id.tv_total_unit)
    TextView mTvTotalUnit;
    @BindView(R.id.tv_total_size)
    TextView mTvTotalSize;
    @BindView(R.id.tv_select_size)
    TextView mTvSelectSize;
    @BindView(R.id.tv_clean_result)
    TextView mTvCleanResult;
    @BindView(R.id.iv_app_selected)
    ImageView mIvAppSelected;
    @BindView(R.id.rl_app_rublish)
    RelativeLayout mRlAppRublish;
    @BindView(R.id.tv_app_total_size)
    TextView mTvAppTotalSize;
    @BindView(R.id.iv_app_mini_selected)
    ImageView mIvAppMiniSelected;
    @BindView(R.id.rl_app_mini_rublish)
    RelativeLayout mRlAppMiniRublish;
    @BindView(R.id.tv_app_mini_total_size)
    TextView mTvAppMiniTotalSize;
    @BindView(R.id.lv_im)
    MyListView mLvIm;
    @BindView(R.id.iv_im_down)
    ImageView mIvImDown;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;

    /**
     * Created in setupList and kept so later code can replace the rows through setData; it stays
     * null until onCreateView has run.
     */
    protected WeixinImRublishAdapter adapter;

    /**
     * One handler is registered for four views, and the switch below tells them apart by id.
     */
    @OnClick({R.id.ll_back, R.id.rl_app_rublish, R.id.rl_app_mini_rublish, R.id.iv_im_down})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                goBack();
                break;
        }
    }

    @OnItemClick(R.id.lv_im)
    public void onItemClick(int position){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView still runs, but its return value is dropped because this method
        // builds and returns its own view.
        super.onCreateView(inflater, container, savedInstanceState);

        View contentView = bindView(R.layout.fg_weixin_special_home,container);
        View view = setContentView(contentView,"");

        // setupList dereferences mLvIm, which is only assigned once the layout is bound, so it has
        // to stay after bindView or it would throw a NullPointerException.
        setupList();
        initOther();

        return view;
    }

    /**
     * ImmersionBar applies the status bar colour and dark icons to the whole hosting activity, so
     * getActivity() must be non-null here.
     */
    private void setupList() {
        ImmersionBar.with(getActivity())
                .statusBarColor(R.color.color_18)
                .statusBarDarkFont(true)
                .init();
        adapter = new WeixinImRublishAdapter(getActivity());
        mLvIm.setAdapter(adapter);

        // Rows appear in insertion order, id 1 first and id 4 last. Each bean takes its title and
        // description from a pair of string resources and its icon from a drawable. No file size
        // is set, so each row shows whatever size the bean holds by default.
        List<BN_WeixinImRublish> list = new ArrayList<>();
        BN_WeixinImRublish bean_item_0 = new BN_WeixinImRublish();
        bean_item_0.setTitle(getResources().getString(R.string.weixin_special_hint_9));
        bean_item_0.setDesc(getResources().getString(R.string.weixin_special_hint_10));
        bean_item_0.setTitleRes(R.drawable.icon_weixin_video);
        bean_item_0.setId(1);

        BN_WeixinImRublish bean_item_1 = new BN_WeixinImRublish();
        bean_item_1.setTitle(getResources().getString(R.string.weixin_special_hint_11));
        bean_item_1.setDesc(getResources().getString(R.string.weixin_special_hint_12));
        bean_item_1.setTitleRes(R.drawable.icon_weixin_pic);
        bean_item_1.setId(2);

        BN_WeixinImRublish bean_item_2 = new BN_WeixinImRublish();
        bean_item_2.setTitle(getResources().getString(R.string.weixin_special_hint_13));
        bean_item_2.setDesc(getResources().getString(R.string.weixin_special_hint_14));
        bean_item_2.setTitleRes(R.drawable.icon_weixin_file);
        bean_item_2.setId(3);

        BN_WeixinImRublish bean_item_3 = new BN_WeixinImRublish();
        bean_item_3.setTitle(getResources().getString(R.string.weixin_special_hint_15));
        bean_item_3.setDesc(getResources().getString(R.string.weixin_special_hint_16));
        bean_item_3.setTitleRes(R.drawable.icon_weixin_voice);
        bean_item_3.setId(4);

        list.add(bean_item_0);
        list.add(bean_item_1);
        list.add(bean_item_2);
        list.add(bean_item_3);

        adapter.setData(list);

    }

    private void initOther() {
    }
}
