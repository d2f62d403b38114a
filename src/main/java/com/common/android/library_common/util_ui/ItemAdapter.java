/*
 * BaseAdapter backed by a List: count and items come straight from the list, and each item's id is
 * its position; subclasses build the row views.
 */
package com.common.android.library_common.util_ui;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses build the row views.
 */
public abstract class ItemAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<T>();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list object rather than a copy, so later changes to it show after the
        // next notify; a null list makes getCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
