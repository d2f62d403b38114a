/*
 * Draws a floating group header over an ExpandableListView and lets it be tapped. The view is
 * always its own scroll listener. Each scroll recomputes the first visible group in refreshHeader,
 * lays the header out with an upward offset when the next group's row meets it, asks the
 * OnHeaderUpdateListener to fill it, and forwards the scroll to any listener the caller set.
 * onMeasure sizes the header, dispatchDraw paints it over the rows and dispatchTouchEvent takes
 * taps inside it.
 */
package com.common.android.library_common.fragment.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that pins a header for the group at the top while its children scroll
 * under it; the next group's row pushes it up. The header view comes from the
 * OnHeaderUpdateListener, which also fills it for the current group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * getPinnedHeader is read once per setOnHeaderUpdateListener call, while updatePinnedHeader
     * runs on every refresh with that same view and the group to show.
     */
    public interface OnHeaderUpdateListener {
        /** The header view to pin, or null for none. */
        ViewGroup getPinnedHeader();

        void updatePinnedHeader(ViewGroup wrapper, int groupPos);

        /**
         * Gets the first visible group and child as unpacked positions, with child -1 when the
         * first row is a group row, plus the group count and that group's child count (0 outside
         * any group).
         */
        void onPinnedHeaderScroll(int firstVisibleGroupPos, int firstVisibleChildPos, int totalGroupCount, int totalChildCount);
    }

    private ViewGroup headerView;
    private int headerWidth;
    private int headerHeight;
    /**
     * The group shown in the header, or -1 when the first visible row belongs to no group; while
     * it is -1 the header is neither drawn nor touchable.
     */
    private int pinnedGroup = -1;
    private boolean headerGroupClickable = true;
    /**
     * Whether the current gesture started inside the header; its later events are consumed even if
     * they move out of it.
     */
    private boolean touchInHeader;
    /**
     * The caller's listener; this view stays installed as the real one and forwards each call to
     * it.
     */
    private OnScrollListener scrollListener;
    private OnHeaderUpdateListener headerUpdateListener;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly so the view installs itself as its own listener without touching
        // scrollListener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The view itself is stored as null, otherwise onScroll would forward to itself endlessly.
        scrollListener = l == this ? null : l;
        super.setOnScrollListener(this);
    }

    /**
     * headerGroupClickable: whether a tap on the pinned header expands or collapses its group.
     */
    public void setOnGroupClickListener(OnGroupClickListener listener, boolean headerGroupClickable) {
        this.headerGroupClickable = headerGroupClickable;
        super.setOnGroupClickListener(listener);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header is fetched only here; to change it, call this method again.
        headerView = listener == null ? null : listener.getPinnedHeader();
        if (headerView == null) {
            headerWidth = headerHeight = 0;
            return;
        }
        // refreshHeader picks the group now; requestLayout then measures the header so headerWidth
        // and headerHeight become valid.
        refreshHeader();
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        // measureChild reads the child's layout params, so a header inflated without a parent gets
        // full width and wrap-content height.
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // The top set by refreshHeader is kept, so a pushed-up header stays offset after a
            // relayout.
            int top = headerView.getTop();
            headerView.layout(0, top, headerWidth, headerHeight + top);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so the header covers them.
        super.dispatchDraw(canvas);
        if (headerView != null && pinnedGroup >= 0) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no header shown, or with header taps turned off, every touch goes to the list as
        // usual.
        if (headerView == null || pinnedGroup < 0 || !headerGroupClickable) {
            return super.dispatchTouchEvent(ev);
        }
        // Example: a header laid out from -20 to 40 after a push takes a touch at y 30; a touch at
        // y 50 goes to the rows.
        boolean inHeader = ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down inside the header is consumed, so the list under it neither scrolls nor
                // clicks during this gesture.
                touchInHeader = inHeader;
                if (inHeader) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchInHeader) {
                    touchInHeader = false;
                    // Only a release inside the header toggles; a release outside, after a start
                    // inside, is still consumed and does nothing.
                    if (inHeader) {
                        togglePinnedGroup();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchInHeader) {
                    return true;
                }
                break;
            default:
                // Cancel and other actions end the header gesture and pass on to the list.
                touchInHeader = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void togglePinnedGroup() {
        int group = pinnedGroup;
        if (isGroupExpanded(group)) {
            collapseGroup(group);
        } else {
            expandGroup(group);
        }
        // Scrolls the toggled group's row to the top, so after a collapse the header shows that
        // same group again.
        setSelectedGroup(group);
    }

    /**
     * Fills the header for the group of the first visible row and pushes it up when the next
     * group's row reaches it. Rows that belong to no group (list headers and footers) hide it.
     */
    private void refreshHeader() {
        int firstVisiblePos = getFirstVisiblePosition();
        // The row at a list header or footer position has group -1, which hides the header.
        pinnedGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        if (headerView == null || pinnedGroup < 0) {
            return;
        }
        // The next row's group tells whether a group boundary lies right under the header.
        int nextGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos + 1));
        int delta = 0;
        // Child 1 is the row at firstVisiblePos + 1, because child indexes start at the first
        // visible row.
        View next = getChildAt(1);
        if (nextGroup == pinnedGroup + 1 && next != null && next.getTop() <= headerHeight) {
            // Example: a header 60 high and the next group's row at top 40 give delta 20, so the
            // header is laid out from -20 to 40 and looks pushed up; at top 60 or more, delta
            // stays 0.
            delta = headerHeight - next.getTop();
        }
        headerView.layout(0, -delta, headerWidth, headerHeight - delta);
        // The listener is non-null here, because headerView is only set together with it.
        headerUpdateListener.updatePinnedHeader(headerView, pinnedGroup);
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list skips the refresh and leaves pinnedGroup as it was.
        if (totalItemCount > 0) {
            refreshHeader();
            if (headerUpdateListener != null && getExpandableListAdapter() != null) {
                long packed = getExpandableListPosition(firstVisibleItem);
                int group = getPackedPositionGroup(packed);
                // getChildrenCount is asked only for a real group; rows outside any group report 0
                // children.
                int childCount = group >= 0 ? getExpandableListAdapter().getChildrenCount(group) : 0;
                headerUpdateListener.onPinnedHeaderScroll(group, getPackedPositionChild(packed),
                        getExpandableListAdapter().getGroupCount(), childCount);
            }
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
