/*
 * Turns MultiItemTypeAdapter into a one-layout adapter. The constructor registers a single
 * delegate that accepts every item, uses the given layout, and forwards binding to the subclass's
 * convert.
 */
package com.caldatec.dianlin.base.adapter.zhyadapter;

import android.content.Context;

import com.caldatec.dianlin.base.adapter.zhyadapter.base.ItemViewDelegate;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ViewHolder;

import java.util.List;

/**
 * MultiItemTypeAdapter with a single layout for every row; subclasses bind a row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // This delegate is registered first and accepts every item, so every row uses it,
                // even if more delegates are added later.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
