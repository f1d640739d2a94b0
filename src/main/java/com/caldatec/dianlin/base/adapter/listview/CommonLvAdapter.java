/*
 * Backs a ListView or GridView with items drawn from one layout. getView fetches or reuses a row
 * holder through ViewHolder.get and then hands it, with the item, to the subclass's convert. The
 * list is changed in place, and refreshDatas and addMoreDatas notify the view after each change.
 */
package com.caldatec.dianlin.base.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over one item layout; subclasses bind a row in convert.
 */
public abstract class CommonLvAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mDatas;
    private final int mLayoutId;

    public CommonLvAdapter(Context context, List<T> mDatas, int layoutId) {
        mContext = context;
        // A null list becomes an empty one, so getCount never fails. A non-null list is kept
        // rather than copied, so it is shared with the caller.
        this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Replaces all rows with the given ones.
     */
    public void refreshDatas(List<T> datas) {
        // Copying first matters when datas is mDatas itself, because clear would otherwise empty
        // the source before addAll reads it.
        List<T> copy = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Appends the given rows, as for the next page.
     */
    public void addMoreDatas(List<T> datas) {
        // Adding the list to itself is skipped. The view is still notified even when nothing was
        // added.
        if (datas != null && datas != mDatas) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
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
        // Ids are positions, so a row's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
