/*
 * One kind of row: its layout, whether it handles an item at a position, and how it binds that
 * item into a ViewHolder.
 */
package com.caldatec.dianlin.base.adapter.zhyadapter.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
