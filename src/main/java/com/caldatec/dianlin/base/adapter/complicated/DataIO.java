package com.caldatec.dianlin.base.adapter.complicated;

import java.util.List;

/**
 * Contract for reading and changing an adapter's item list. Position arguments use the same
 * indexes that get accepts, and getSize gives the count those indexes stay below.
 */
public interface DataIO<T> {
    /**
     * 添加单个数据
     *
     * @param t
     */
    void add(T t);

    /**
     * 添加全部数据
     *
     * @param list 具体数据
     */
    void addAll(List<T> list);


    /**
     * 替换全部
     *
     * @param list
     */
    void replaceAll(List<T> list);

    /**
     * 将一个列表中的项全部移除
     *
     * @param list
     */
    void removeAll(List<T> list);

    /**
     * 删除指定位置的项
     *
     * @param position
     */
    void removeAt(int position);

    /**
     * 在指定位置插入一项
     *
     * @param position
     * @param item
     */
    void addAt(int position, T item);

    /**
     * 替换指定位置上的项
     * @param position
     * @param item
     */
    void replaceAt(int position, T item);

    /**
     * 移除数据元素
     *
     * @param t
     */
    void remove(T t);

    /**
     * 在指定位置全部加入项
     * @param position
     * @param list
     */
    void addAllAt(int position, List<T> list);

    /**
     * 替换数据元素
     *
     * @param old
     * @param t
     */
    void replace(T old, T t);

    /**
     * 是否包含该项
     *
     * @param t 目标项
     * @return ture：包含
     * false：不包含
     */
    boolean contains(T t);

    /**
     * 获取位置上的项
     *
     * @param position
     * @return
     */
    T get(int position);

    /**
     * 获取列表数据
     *
     * @return 数据集列表
     */
    List<T> getAll();

    /**
     * 列表长度
     *
     * @return 列表长度
     */
    int getSize();


    /**
     * 清空列表数据
     */
    void clear();
}
