package com.caldatec.dianlin.base.adapter.complicated;

import android.view.View;
import android.view.ViewGroup;

/**
 * 类描述:Item_Click监听接口
 **/
public interface OnItemClickListener<T> {
    /**
     * 设置 item_click监听
     *
     * @param parent
     * @param itemView
     * @param object
     * @param position
     */
    void onItemClick(ViewGroup parent, View itemView, T object, int position);

    /**
     * 设置item_long_click监听
     *
     * @param parent
     * @param itemView
     * @param object
     * @param position
     */
    boolean onItemLongClick(ViewGroup parent, View itemView, T object, int position);
}
