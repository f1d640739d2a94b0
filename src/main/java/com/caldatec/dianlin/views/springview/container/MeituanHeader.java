package com.caldatec.dianlin.views.springview.container;

import android.content.Context;

/**
 * Pull-to-refresh header for SpringView: a hint for the pull state and a spinner while
 * refreshing.
 */
public class MeituanHeader extends HintDragHander {

    public MeituanHeader(Context context) {
        super(context, true, "下拉刷新", "松开立即刷新", "正在刷新...");
    }
}
