package com.caldatec.dianlin.views.springview.container;

import android.content.Context;

/**
 * Load-more footer for SpringView: a spinner while loading and, when showText is true, a hint
 * for the pull state.
 */
public class AliFooter extends HintDragHander {

    public AliFooter(Context context, boolean showText) {
        super(context, showText, "上拉加载更多", "松开加载更多", "正在加载...");
    }
}
