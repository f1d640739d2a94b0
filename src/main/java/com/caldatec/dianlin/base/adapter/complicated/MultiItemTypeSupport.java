/*
 * Maps each item and position to a view type, and each view type to its layout.
 */
package com.caldatec.dianlin.base.adapter.complicated;

/**
 * 获取item类型
 **/
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int viewType);
    int getItemViewType(int position, T data);
}
