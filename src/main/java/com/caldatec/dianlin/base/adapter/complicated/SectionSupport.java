/*
 * Describes section headers: their layout, the title TextView inside it, and each item's title
 * text.
 */
package com.caldatec.dianlin.base.adapter.complicated;

/**
 * Sectionheader支持
 **/
public interface SectionSupport<T> {
    int sectionHeaderLayoutId();

    int sectionTitleTextViewId();

    /**
     * 返回Title
     * @return
     */
    String getTitle(T t);
}
