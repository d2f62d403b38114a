/*
 * Wraps one inflated row and caches its child views in a SparseArray keyed by view id, so
 * findViewById normally runs once per id. Every setter goes through getView and returns the
 * holder, so calls chain. Each setter casts the view to the type it needs and throws
 * ClassCastException if the id names another kind of view.
 */
package com.melnetec.superclean.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView holder: finds views by id once and keeps them, with setters by view id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Used only to resolve colour resources in setTextColor.
     */
    private final Context context;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public static BaseViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // With attachToRoot false, the parent only supplies layout params. RecyclerView adds the
        // view itself, and a view that already had a parent would fail there.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(itemView, context);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // SparseArray.get returns null both for a missing key and for a stored null, so an id not
        // found in the row is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * colorRes is a colour resource id (R.color.*).
     */
    public BaseViewHolder setTextColor(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * The view must implement Checkable, as CheckBox and Switch do.
     */
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
