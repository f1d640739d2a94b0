/*
 * Wraps one row view for CommonRecycleViewAdapter and remembers the data position it was last
 * bound to. Each setter looks its view up by id, changes it and returns the holder, so calls
 * chain. Lookups go through a per-row cache, so repeated binds of a recycled row search the view
 * tree once per id. Images load through Glide with the holder's context.
 */
package com.caldatec.dianlin.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Row holder for CommonRecycleViewAdapter: caches looked-up views and offers chained setters.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to view and is filled lazily by getView. It belongs to a single row, so one id
     * means one view.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    /**
     * Set by get() and updatePosition. The adapter creates holders with -1 and overwrites it on
     * each bind.
     */
    private int mPosition;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static RecyclerViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A given convertView is reused as it is. Otherwise the layout is inflated without
        // attaching, since RecyclerView attaches rows itself.
        View itemView = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(context, itemView);
        holder.mPosition = position;
        return holder;
    }

    /**
     * The data position this row was last bound to.
     */
    public int getmPosition() {
        return mPosition;
    }

    public void updatePosition(int position) {
        mPosition = position;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView iv = getView(viewId);
        iv.setImageDrawable(drawable);
        return this;
    }

    public RecyclerViewHolder setImageUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        Glide.with(mContext).load(url).into(iv);
        return this;
    }

    /**
     * Loads the image center-cropped with corners rounded by radiusDp.
     */
    public RecyclerViewHolder setImageRoundsUrl(int viewId, String url, int radiusDp) {
        ImageView iv = getView(viewId);
        // Converts dp to pixels, rounded to the nearest pixel and at least 1. For example, 4 dp at
        // density 2.75 is 11 plus 0.5, which casts to 11 px, and 0 dp gives 0.5, which casts to 0
        // and is raised to 1.
        int radius = Math.max(1, (int) (radiusDp * mContext.getResources().getDisplayMetrics().density + 0.5f));
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image
        // that fills the view.
        Glide.with(mContext).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(iv);
        return this;
    }

    public RecyclerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public RecyclerViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public RecyclerViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
