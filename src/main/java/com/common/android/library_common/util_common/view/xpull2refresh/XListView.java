/*
 * Extends ListView with a header TextView that grows as the user drags down at the top, and a
 * footer TextView that starts loading more rows. onTouchEvent resizes the header on each move and,
 * on release, starts a refresh if the header reached refreshHeight; a footer tap, or onScroll
 * reaching the end with auto load on, calls startLoadMore. A refresh or load-more cannot start
 * while either is running, because each path checks both flags. Only stopLoading clears the flags,
 * collapses the header and re-enables the surrounding PullRefreshLayout. The XListViewListener is
 * told whenever either kind of load starts.
 */
package com.common.android.library_common.util_common.view.xpull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that loads more rows at its end (a footer, tapped or, with auto load, reached by
 * scrolling) and can refresh when pulled down at its top (a header). With a PullRefreshLayout
 * around it, that layout's refresh is held off while more rows load.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Only half of each finger movement reaches the header height, so a 40 px drag adds 20 px.
     */
    private static final float PULL_RATIO = 0.5f;

    private XListViewListener listener;
    private PullRefreshLayout pullRefreshLayout;
    private final TextView headerView;
    private final TextView footerView;
    private final int refreshHeight;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked, so the next move
     * measures from its own position.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, e.g. 36 px at density 3; the refresh threshold is five times that, 60
        // dp, or 180 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        refreshHeight = padding * 5;
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // Height 0 keeps the header invisible until it is pulled; pullRefreshEnable starts true,
        // so the header is added here, while the footer waits for setPullLoadEnable(true).
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap goes through the same guards as auto load, so it does nothing while
                // loading, with no more data, or during a refresh.
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener xListViewListener) {
        listener = xListViewListener;
    }

    public void setPullRefreshLayout(PullRefreshLayout layout) {
        pullRefreshLayout = layout;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Returning on no change keeps the header from being added twice or removed when it is
        // absent.
        if (enable == pullRefreshEnable) {
            return;
        }
        pullRefreshEnable = enable;
        if (enable) {
            addHeaderView(headerView, null, false);
        } else {
            removeHeaderView(headerView);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        // As with the header, this guard stops the footer being added twice; updateFooter gives a
        // re-added footer the label for the current state.
        if (enable == pullLoadEnable) {
            return;
        }
        pullLoadEnable = enable;
        if (enable) {
            addFooterView(footerView, null, false);
            updateFooter();
        } else {
            removeFooterView(footerView);
        }
    }

    /** Loads more as soon as the last row scrolls into view. */
    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void setNoMoreData(boolean noMore) {
        // While this is true, startLoadMore refuses every tap and scroll.
        noMoreData = noMore;
        updateFooter();
    }

    /** Ends a refresh or a load-more. */
    public void stopLoading() {
        // Both flags are cleared together, so callers need not say which load finished; the header
        // collapses even after a load-more.
        refreshing = false;
        loadingMore = false;
        setHeaderHeight(0);
        updateFooter();
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setEnabled(true);
        }
    }

    private void startLoadMore() {
        // Nothing starts with load-more off, no more data, or a load or refresh already running.
        if (!pullLoadEnable || noMoreData || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        updateFooter();
        if (pullRefreshLayout != null) {
            // Disabling the outer layout stops its own swipe refresh from starting while more rows
            // load.
            pullRefreshLayout.setEnabled(false);
        }
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void updateFooter() {
        // Loading takes precedence over no-more-data, which takes precedence over the idle label.
        footerView.setText(loadingMore ? "正在加载..." : noMoreData ? "没有更多了" : "加载更多");
    }

    private void setHeaderHeight(int height) {
        // An upward drag can compute a negative height; it is clamped to 0.
        headerView.getLayoutParams().height = Math.max(0, height);
        // The refreshing label wins; otherwise the release label shows from refreshHeight upward
        // and the pull label below it.
        headerView.setText(refreshing ? "正在刷新..." : height >= refreshHeight ? "松开刷新" : "下拉刷新");
        headerView.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With pull refresh off or a load running, touches go straight to the list and the header
        // is left as it is.
        if (!pullRefreshEnable || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down starts tracking here, so its first delta is 0.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerView.getLayoutParams().height;
                // The header grows only with the list at its top and the finger moving down, and
                // shrinks only while it is open: at 100 px, a 30 px upward drag gives 100 +
                // (int)(-15) = 85. setSelection(0) keeps the list pinned at the top as the header
                // resizes.
                if (getFirstVisiblePosition() == 0 && (deltaY > 0 || height > 0)) {
                    setHeaderHeight(height + (int) (deltaY * PULL_RATIO));
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // ACTION_CANCEL counts as a release; at or past the threshold the header snaps to
                // exactly refreshHeight and a refresh starts, otherwise it collapses.
                if (headerView.getLayoutParams().height >= refreshHeight) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        // The list still gets every event, so scrolling and clicks keep working during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes header and footer views, so rows counts only data rows; an empty
        // list never triggers a load.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Fires when the last visible position reaches the end, e.g. 10 + 5 visible >= 15 total,
        // so the footer coming into view counts; onScroll runs repeatedly, and startLoadMore's
        // loadingMore guard keeps this to one load.
        if (autoLoadEnable && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
