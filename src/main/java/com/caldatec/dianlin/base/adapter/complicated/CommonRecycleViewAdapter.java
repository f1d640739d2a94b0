/*
 * Binds a list of items into rows of a single layout, with subclasses filling each row in convert.
 * Every DataIO change edits the held list in place and then calls notifyDataSetChanged, so all
 * rows rebind and each holder's stored position is refreshed, which the click handlers rely on.
 * Holders start at position -1 until their first bind.
 */
package com.caldatec.dianlin.base.adapter.complicated;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one item layout. It keeps the list it is given (changes made through
 * DataIO are seen by the caller's list) and reports row clicks with the bound item.
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> implements DataIO<T> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected OnItemClickListener<T> mOnItemClickListener;

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes a fresh empty one, so getItemCount and the DataIO methods work on an
        // empty adapter.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public CommonRecycleViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public abstract void convert(RecyclerViewHolder holder, T t);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Position -1 is out of range, so the checks in setListener ignore any click that lands
        // before the row's first bind.
        RecyclerViewHolder viewHolder = RecyclerViewHolder.get(mContext, null, parent, mLayoutId, -1);
        setListener(parent, viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The position is stored before convert, so convert and the click handlers both read the
        // row's current index.
        holder.updatePosition(position);
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Clicks use the position the row was last bound to, which stays right inside a header
     * wrapper because every change here rebinds all rows.
     */
    protected void setListener(final ViewGroup parent, final RecyclerViewHolder viewHolder, int viewType) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getmPosition();
                // The range check drops a click whose stored position no longer fits the list. For
                // example, position 3 after the list shrank to 3 items, before the rebind reaches
                // that row.
                if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getmPosition();
                if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void add(T t) {
        mDatas.add(t);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> list) {
        // Adding the held list to itself is skipped, so passing getAll() back in does not double
        // the items.
        if (list != null && list != mDatas) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(List<T> list) {
        // Copying first keeps replaceAll(getAll()) from wiping its own source. Without the copy,
        // clear() would empty the very list about to be added back and leave the adapter empty.
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<T> list) {
        // The copy shields the argument from the removal, which matters when it is the held list
        // itself. Every element equal to any element of the argument is removed.
        mDatas.removeAll(new ArrayList<T>(list));
        notifyDataSetChanged();
    }

    @Override
    public void removeAt(int position) {
        // position must be in 0..size-1, or List.remove throws IndexOutOfBoundsException. Because
        // position is an int, this call removes by index even when T is Integer.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void addAt(int position, T item) {
        mDatas.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAt(int position, T item) {
        mDatas.set(position, item);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T t) {
        mDatas.remove(t);
        notifyDataSetChanged();
    }

    @Override
    public void addAllAt(int position, List<T> list) {
        // The items go in, in order, before the item at position, and a position equal to the size
        // appends them.
        mDatas.addAll(position, new ArrayList<T>(list));
        notifyDataSetChanged();
    }

    @Override
    public void replace(T old, T t) {
        // Matches by equals and replaces only the first equal item. If old is absent, nothing
        // changes and no refresh happens.
        int index = mDatas.indexOf(old);
        if (index >= 0) {
            replaceAt(index, t);
        }
    }

    @Override
    public boolean contains(T t) {
        return mDatas.contains(t);
    }

    @Override
    public T get(int position) {
        return mDatas.get(position);
    }

    @Override
    public List<T> getAll() {
        // This is the live list, not a copy, so changes made through it show on screen only after
        // a notify call.
        return mDatas;
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }

    @Override
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
