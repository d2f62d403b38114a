/*
 * RecyclerView adapter that wraps a data list with an optional single header and single footer,
 * each occupying its own adapter position. getItemViewType, getItem and both onBindViewHolder
 * overloads translate adapter positions into data indices and leave the header and footer slots
 * unbound. Subclasses provide getItemLayout and bindItem, and the data helpers edit the shared
 * list before a full redraw.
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
public abstract class BaseRecyAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Row kind ids shared with onCreateViewHolder; every data row reports TYPE_ITEM unless
     * overridden.
     */
    public static final int TYPE_HEADER = 0x1112;
    public static final int TYPE_ITEM = 0x1111;
    public static final int TYPE_FOOTER = 0x1113;

    public Context context;

    /**
     * The caller's list, kept without copying and returned as is by getData.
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
        // Counts one extra slot for each header or footer view that is not null.
        int count = data.size();
        count = headerView == null ? count : count + 1;
        count = footerView == null ? count : count + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header, a footer and 2 items: position 0 is the header, positions 1..2
        // are items and position 3 is the footer.
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (hasHeader && hasFooter && position == data.size() + 1) {
            return TYPE_FOOTER;
        }
        // With no header, the footer follows the items at position data.size().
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
        // Announces only the new slot at 0; items already shown move down one position.
        notifyItemInserted(0);
    }

    public void clearData() {
        // Clears the list without notifying, so a later notify call is needed before the view
        // matches.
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
            // Removes the slot where the footer stood: data.size() + 1 when a header precedes the
            // items, otherwise data.size().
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


    public BaseRecyAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    //创建VH
    //初始化ViewHolder

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header and footer holders reuse the views passed to addHeaderView and addFooterView
            // rather than inflating a layout.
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
            // With a header, adapter position 1 maps to data element 0.
            return data.get(position - 1);
        }
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding receives the data index. For example, with a header and no footer, position 2
        // binds element 1; with neither, position and index are equal.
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
        // Adds the items to the end and refreshes every row.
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
        // Identical to replaceData.
        data.clear();
        data.addAll(listBean);
        notifyDataSetChanged();
    }
}
