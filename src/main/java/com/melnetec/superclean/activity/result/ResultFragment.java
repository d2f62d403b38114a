/*
 * newInstance packs the title, the current feature's code and two flags into the arguments.
 * initViews reads them back, drops the module whose code equals that feature's and shuffles the
 * rest. It hands them, with the title, to RandomFunctionAdapter, then preloads a native ad when
 * that flag is set.
 */
package com.melnetec.superclean.activity.result;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseFragment;
import com.melnetec.superclean.bean.FunctionModuleBean;
import com.melnetec.superclean.utils.AdCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 结果页下方的"试试其他功能"列表：除当前结果对应的功能外的其余功能，顺序随机，点击打开该功能。
 */
public class ResultFragment extends BaseFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_RESULT_ACT = "result_act";
    private static final String ARG_NEED_INTEREST = "result_fg_need_interest";
    private static final String ARG_NEED_PRE_LOAD_AD = "result_fg_need_pre_load_ad";

    @BindView(R.id.rv_function)
    RecyclerView rvFunction;

    public static ResultFragment newInstance(String title, int resultAct, boolean needInterest, boolean needPreLoadAd) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_RESULT_ACT, resultAct);
        args.putBoolean(ARG_NEED_INTEREST, needInterest);
        args.putBoolean(ARG_NEED_PRE_LOAD_AD, needPreLoadAd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result;
    }

    @Override
    protected void initViews() {
        // Missing arguments fall back to an empty bundle, which gives code 0, an empty title and
        // no preload, so all four modules are listed.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int resultAct = args.getInt(ARG_RESULT_ACT, 0);

        // Each module's last constructor argument is its feature code. A resultAct of 122, for
        // example, skips the clean module and leaves three.
        List<FunctionModuleBean> modules = new ArrayList<>();
        if (resultAct != 121) {
            modules.add(new FunctionModuleBean(0, R.drawable.ic_func_boost, "一键加速", "手机运行缓慢？释放内存提升速度", "立即加速", 121));
        }
        if (resultAct != 122) {
            modules.add(new FunctionModuleBean(0, R.drawable.ic_func_clean, "一键清理", "清理垃圾文件，释放存储空间", "立即清理", 122));
        }
        if (resultAct != 112) {
            modules.add(new FunctionModuleBean(0, R.drawable.ic_func_battery, "超强省电", "休眠耗电应用，延长待机时间", "立即省电", 112));
        }
        if (resultAct != 113) {
            modules.add(new FunctionModuleBean(0, R.drawable.ic_func_cooling, "瞬间降温", "CPU温度过高？快速为手机降温", "立即降温", 113));
        }
        // The order is reshuffled on every initViews, so rows do not keep a fixed position across
        // visits.
        Collections.shuffle(modules);

        rvFunction.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turned off so this list does not take part in nested scrolling with its parent.
        rvFunction.setNestedScrollingEnabled(false);
        rvFunction.setAdapter(new RandomFunctionAdapter(getActivity(), modules, args.getString(ARG_TITLE, "")));

        // 结果页返回时把 l301 存入广告缓存，这里先预加载
        if (args.getBoolean(ARG_NEED_PRE_LOAD_AD, false)) {
            AdCacheManager.getInstance().preloadNativeExpressAd(getActivity(), "l301");
        }
    }
}
