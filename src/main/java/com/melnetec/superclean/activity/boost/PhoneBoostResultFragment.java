/*
 * Shows the boost result. The app count and the speed-up percent saved through CleanPrefs go into
 * two text views, and a third shows a fixed rubbish amount with the number in red. The back arrow
 * finishes the host only when it is a PhoneBoostActivity.
 */
package com.melnetec.superclean.activity.boost;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.fragment.tab.FG_Tab;
import com.common.android.library_common.util.ToastUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.utils.CleanPrefs;
import com.gyf.immersionbar.ImmersionBar;

public class PhoneBoostResultFragment extends FG_Tab {

    @BindView(R.id.tv_rubbish)
    TextView mTvRubbish;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;

    public static PhoneBoostResultFragment newInstance() {
        PhoneBoostResultFragment fragment = new PhoneBoostResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first call sets a white navigation bar and the second a green status bar, both with
        // dark status bar icons.
        ImmersionBar.with(getActivity())
                .navigationBarColorInt(ContextCompat.getColor(getActivity(),R.color.white))
                .statusBarDarkFont(true)
                .init();

        // 状态栏
        ImmersionBar.with(getActivity())
                .statusBarColorInt(0xFF00C459)
                .statusBarDarkFont(true)
                .init();

        // These CleanPrefs values are written by PhoneBoostingFragment.onCleanFinished from
        // mCleanAppSize and mBoostPercent when running-app data exists.
        mTvSize.setText("成功清理" + CleanPrefs.getPhoneBoostCleanAppSize(getActivity()) + "款软件");
        mTvSpeed.setText("运行速度已提升 " + CleanPrefs.getPhoneBoostUpPercent(getActivity()) + "%");


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已发现 ").append("800MB").append(" 垃圾");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF2929);
        // The span covers only the number. "已发现 " takes indices 0 to 3, so "800MB" sits at 4 to 8,
        // and the exclusive end 9 stops before " 垃圾".
        builder.setSpan(colorSpan,4,9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvRubbish.setText(builder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = bindView(R.layout.fragment_phone_boost_result, container);
        return setContentView(view,"");
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(){
        // Does nothing once the fragment is detached, and a host that is not PhoneBoostActivity is
        // left open.
        if (getActivity() == null) return;

        if (getActivity() instanceof PhoneBoostActivity){
            getActivity().finish();
        }

    }

    @OnClick(R.id.tv_clean)
    public void onCleanClick(){
        ToastUtil.show(getActivity() ,"立即清理");

    }


}
