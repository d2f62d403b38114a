/*
 * A SwipeRefreshLayout subclass with no behaviour of its own; XListView keeps a reference to it,
 * disables it while a load-more runs and enables it again in stopLoading.
 */
package com.common.android.library_common.util_common.view.xpull2refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down-to-refresh container of an XListView (SwipeRefreshLayout; its OnRefreshListener is
 * PullRefreshLayout.OnRefreshListener).
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
