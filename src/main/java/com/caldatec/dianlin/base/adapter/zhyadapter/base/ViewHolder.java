/*
 * Wraps an inflated row for MultiItemTypeAdapter and caches child views by id, so a found view is
 * looked up in the row's tree only once. Its setters return the holder so calls can be chained.
 */
package com.caldatec.dianlin.base.adapter.zhyadapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for MultiItemTypeAdapter: caches looked-up views and offers chained setters.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating against the parent without attaching gives the row layout params from that
        // parent, while RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // This replaces any earlier listener on that child. An id not found in the row gives a
        // null view here, and the call then throws.
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
