/*
 * Places header views before the rows of another RecyclerView adapter by shifting positions. The
 * first getHeadersCount positions are headers, and each later position p maps to inner position p
 * minus that count. Each header gets its own view type, from 100000 upward, which
 * onCreateViewHolder uses to return the stored view instead of asking the inner adapter. An
 * observer re-announces inner changes with the same shift, and a span lookup installed on attach
 * makes headers fill a grid row.
 */
package com.caldatec.dianlin.base.adapter.zhyadapter.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and shows header views above its rows. Changes the wrapped adapter announces
 * are passed on, and in a grid the headers span the full width.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types start here, so they stay apart from the inner adapter's types as long as those
     * are below this value.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted by the header count. With two headers, a change at
                // inner position 3 is reported at position 5.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full change rather than as a shifted move.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        // The key is size plus the base, so the third header gets type 100002. Keys grow in
        // insertion order, so keyAt(position) in getItemViewType returns the header added at that
        // position.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
        notifyDataSetChanged();
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            // A view can have only one parent, so the header is detached from its current one
            // before being wrapped in a new holder.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            // Headers are shown as given; nothing is bound to them.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Only a layout manager already set at attach time gets this lookup. The previous
            // lookup is kept and asked about inner positions only. With three spans and one
            // header, position 0 takes all three spans, and position 1 asks the old lookup about
            // inner position 0.
            final GridLayoutManager.SpanSizeLookup old = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderViewPos(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }
}
