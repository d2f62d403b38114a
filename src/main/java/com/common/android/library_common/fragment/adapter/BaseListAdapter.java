/*
 * Adapts a list of items to a ListView with a single row layout. getView inflates getLayoutId()
 * only when the ListView offers no recycled row; it then creates the subclass's holder, binds the
 * holder's views once and keeps it in the row's tag. Every call, new row or recycled, passes the
 * position and its item to bindData.
 */
package com.common.android.library_common.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter with one row layout; each row gets a BaseViewHolder that binds its item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    protected abstract BaseViewHolder createViewHolder(Context context);

    protected abstract int getLayoutId();

    public void setData(List<T> list) {
        // Null becomes an empty list, so getCount returns 0 instead of failing; a non-null list is
        // kept by reference, not copied.
        data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createViewHolder(context);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            // The holder stored at inflation is reused, so bindData must set every view again
            // because the row may have shown another item.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        return convertView;
    }
}
