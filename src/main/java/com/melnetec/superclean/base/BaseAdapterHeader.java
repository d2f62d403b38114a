/*
 * RecyclerView adapter that shows a data list with at most one header view before it and one
 * footer view after it. The header and footer take up adapter positions, so getItemViewType,
 * getItem and onBindViewHolder shift positions by one when a header is present and skip the header
 * and footer slots. Subclasses supply the item layout and bind each data element. The add, replace
 * and refresh helpers change the shared list and then redraw everything.
 */
package com.melnetec.superclean.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * @desc 薄版本适配器（可移除的header & footer，兼容数据刷新）
 */
public abstract class BaseAdapterHeader<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type ids for the three row kinds; item rows all share TYPE_ITEM unless a subclass
     * overrides getItemViewType.
     */
    public static final int TYPE_HEADER = 0x1112;
    public static final int TYPE_ITEM = 0x1111;
    public static final int TYPE_FOOTER = 0x1113;

    public Context context;
    /**
     * The list passed to the constructor, used directly; getData hands out this same object.
     */
    public List<T> data;

    private boolean hasFooter;
    private boolean hasHeader;

    private View headerView;
    private View footerView;

    public OnItemClickListener itemClickListener;

    protected abstract int getItemLayout(ViewGroup parent, int viewType);

    protected abstract void bindItem(BaseViewHolder holder, T bean, int position);

    public void addFooterView(View footer) {
        this.footerView = footer;
        hasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Data size plus one for each non-null header or footer view.
        int count = data.size();
        count = headerView == null ? count : count + 1;
        count = footerView == null ? count : count + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header, a footer and 3 items: position 0 is the header, positions 1..3
        // are items and position 4 is the footer.
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (hasHeader && hasFooter && position == data.size() + 1) {
            return TYPE_FOOTER;
        }
        // Without a header, the footer sits right after the last item, at index data.size().
        if (!hasHeader && hasFooter) {
            if (position == data.size()) {
                return TYPE_FOOTER;
            }
        }
        return TYPE_ITEM;
    }

    public void addHeaderView(View header) {
        headerView = header;
        hasHeader = true;
        // Only position 0 is announced as inserted; the existing rows shift down by one.
        notifyItemInserted(0);
    }

    public void clearData() {
        // Does not notify the RecyclerView, so callers must trigger a refresh afterwards.
        data.clear();
    }

    public List<T> getData() {
        return data;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public void removeFooterView() {
        if (hasFooter) {
            footerView = null;
            hasFooter = false;
            // Passes the footer's last position: data.size() + 1 with a header, data.size()
            // without one.
            notifyItemRemoved(hasHeader ? data.size() + 1 : data.size());
        }
    }

    public void removeHeaderView() {
        if (hasHeader) {
            headerView = null;
            hasHeader = false;
            notifyItemRemoved(0);
        }
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BaseAdapterHeader(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header and footer holders wrap the stored views directly, without inflating a
            // layout.
            return new BaseViewHolder(headerView, context);
        } else if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(footerView, context);
        } else {
            int layout = getItemLayout(parent, viewType);
            return BaseViewHolder.createViewHolder(context, parent, layout);
        }
    }

    public T getItem(int position) {
        if (hasHeader) {
            // Converts an adapter position to a data index: with a header, position 3 is data
            // element 2.
            return data.get(position - 1);
        }
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Each branch maps the adapter position to a data index and passes that index, not the
        // position, to bindItem. Header and footer slots return without binding, and only one of
        // the four flag combinations applies per call.
        if (hasHeader && hasFooter) {
            if (position == 0 || position == data.size() + 1) {
                return;
            }
            bindItem(holder, data.get(position - 1), position - 1);
        }
        if (position != 0 && hasHeader && !hasFooter) {
            bindItem(holder, data.get(position - 1), position - 1);
        }

        if (!hasHeader && hasFooter) {
            if (position == data.size()) {
                return;
            }
            bindItem(holder, data.get(position), position);
        }

        if (!hasHeader && !hasFooter) {
            bindItem(holder, data.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (hasHeader && hasFooter) {
            if (position == 0 || position == data.size() + 1) {
                return;
            }
            bindItem(holder, data.get(position - 1), position - 1);
        }
        if (position != 0 && hasHeader && !hasFooter) {
            bindItem(holder, data.get(position - 1), position - 1);
        }

        if (!hasHeader && hasFooter) {
            if (position == data.size()) {
                return;
            }
            bindItem(holder, data.get(position), position);
        }

        if (!hasHeader && !hasFooter) {
            bindItem(holder, data.get(position), position);
        }
    }

    public void addData(List<T> items) {
        // Appends and then redraws the whole list rather than announcing a ranged insert.
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceData(List<T> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    //刷新数据
    public void refreshData(List<T> listBean) {
        // Same effect as replaceData.
        data.clear();
        data.addAll(listBean);
        notifyDataSetChanged();
    }
}
