/*
 * Draws rows from one layout and marks one selected position. The adapter is itself the
 * AdapterView's click listener, so a click stores the position, triggers a redraw and then tells
 * the optional listener. getView binds every row through convert first and then calls
 * onChoicePosition for the selected position or onOtherPosition for the rest, so the style calls
 * can override what convert set.
 */
package com.caldatec.dianlin.base.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid/list adapter with exactly one selected row (the first until another is clicked). Set it as
 * the AdapterView's item click listener; each row is then styled by onChoicePosition or
 * onOtherPosition.
 */
public abstract class CommonSingleSelectionAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
    protected Context mContext;
    private final List<T> mDatas;
    private final int mLayoutId;
    /**
     * Starts at 0 so the first row is selected before any click. It holds a position, not an item,
     * so the selection does not follow an item when rows are inserted or removed.
     */
    private int mSelectedPosition = 0;
    private onItemClick mOnItemClick;

    public CommonSingleSelectionAdapter(Context context, List<T> mDatas, int layoutId) {
        mContext = context;
        this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T t);

    public abstract void onChoicePosition(ViewHolder holder, T t);

    public abstract void onOtherPosition(ViewHolder holder, T t);

    /**
     * Sets the listener told about a click after the selection has moved to it.
     */
    public void onItemClick(onItemClick listener) {
        mOnItemClick = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Storing the position before notifying means the redraw already styles the new row. The
        // listener runs last, after the selection has moved.
        mSelectedPosition = position;
        notifyDataSetChanged();
        if (mOnItemClick != null) {
            mOnItemClick.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        T item = getItem(position);
        convert(holder, item);
        // Each row gets exactly one of the two style calls, so a reused row view shown at another
        // position is restyled by onOtherPosition.
        if (position == mSelectedPosition) {
            onChoicePosition(holder, item);
        } else {
            onOtherPosition(holder, item);
        }
        return holder.getConvertView();
    }

    public interface onItemClick {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
