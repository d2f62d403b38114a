/*
 * Shows the cleaned size taken from its arguments and hands the view to setContentView with a
 * label chosen by type. Callers must supply a bundle from createArgs, because onCreateView reads
 * both keys straight from getArguments.
 */
package com.melnetec.superclean.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.library_common.fragment.tab.FG_Tab;
import com.melnetec.superclean.R;
import com.melnetec.superclean.utils.FileSizeFormatter;

/**
 * Result of a clean shown in AC_ContainFGBase: the size that was cleaned. Type 2 is the file
 * clean.
 */
public class FG_CleanResult extends FG_Tab {

    public static Bundle createArgs(int type, long cleanSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("cleanSize", cleanSize);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_clean_result, container);
        Bundle args = getArguments();
        TextView tvCleanSize = view.findViewById(R.id.tv_clean_size);
        tvCleanSize.setText("已清理" + FileSizeFormatter.formatSize(getActivity(), args.getLong("cleanSize")));
        // Type 2 picks the file-clean label; any other value, including 0 when the key is absent,
        // picks the generic finished label.
        return setContentView(view, args.getInt("type") == 2 ? "文件清理" : "清理完成");
    }
}
