/*
 * Shows the outcome of a clean: the size just cleaned, passed in through newInstance's arguments,
 * plus running totals read from CleanPrefs. All text is built once in onActivityCreated, after the
 * views are bound.
 */
package com.melnetec.superclean.activity.clean;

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
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;

public class PhoneCleanResultFragment extends FG_Tab {

    private static final String ARG_CLEAN_SIZE = "arg_clean_size";
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_effect)
    TextView mTvEffect;
    @BindView(R.id.tv_rubbish)
    TextView mTvRubbish;
    private long cleanSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return setContentView(bindView(R.layout.fragment_phone_clean_result, container), "");
    }


    /**
     * The size travels in the arguments bundle, so it is still available if the fragment is
     * recreated.
     */
    public static PhoneCleanResultFragment newInstance(long cleanSize) {
        PhoneCleanResultFragment fragment = new PhoneCleanResultFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLEAN_SIZE, cleanSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, cleanSize stays 0 and the result line shows a zero size.
        if (getArguments() != null) cleanSize = getArguments().getLong(ARG_CLEAN_SIZE, 0);

        ImmersionBar
                .with(getActivity())
                .navigationBarColorInt(ContextCompat.getColor(getActivity(),R.color.white))
                .statusBarDarkFont(true)
                .init();
        // Applied after the first setup. It sets the status bar to a green tint and keeps dark
        // status icons.
        ImmersionBar
                .with(getActivity())
                .statusBarColorInt(0xFF00C459)
                .statusBarDarkFont(true)
                .init();

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String sizeText = FileSizeFormatter.formatSize(getActivity(), cleanSize);

        ssb.append(sizeText).append("垃圾已清理");
        ssb.setSpan(new ForegroundColorSpan(0xFFFFE853), 0, sizeText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvResult.setText(ssb);

        // Formats to two decimals; for example, 12.345 becomes "12.35" before the percent sign is
        // appended.
        String percentText = String.format("%.2f",CleanPrefs.getTotalCleanRubbishPercent(getActivity()));
        percentText += "%";

        String totalClear = FileSizeFormatter.formatSize(getActivity(),CleanPrefs.getTotalCleanRubbish(getActivity()));

        String effectText = "存储空间节省" + percentText + "，" + "累计清理" + totalClear + "垃圾";
        mTvEffect.setText(effectText);

        SpannableStringBuilder memoryUsageText = new SpannableStringBuilder();
        String perStr = "80%";

        memoryUsageText.append("内存占用 ").append(perStr).append(" ");
        // The prefix is five characters, four plus a space, so the span runs from 5 to 8 and
        // colors exactly the three characters of "80%".
        memoryUsageText.setSpan(new ForegroundColorSpan(0xFFFF2929), 5, 5 + perStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvRubbish.setText(memoryUsageText);

    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        // Finishing the host closes the whole clean flow rather than going back one step.
        if (getActivity() != null) getActivity().finish();
    }

    @OnClick(R.id.tv_clean)
    public void onCleanClick() {
        // Only shows a toast; no cleaning starts from here.
        ToastUtil.show(getActivity(), "立即清理");
    }
}
