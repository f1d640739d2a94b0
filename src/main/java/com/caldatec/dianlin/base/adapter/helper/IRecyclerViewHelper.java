/*
 * Gives callers a new helper from init() and then sets a RecyclerView's layout manager to either a
 * linear list in the given orientation or a grid with the given number of spans.
 */
package com.caldatec.dianlin.base.adapter.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Sets a RecyclerView's layout manager in one call.
 */
public class IRecyclerViewHelper {

    public static IRecyclerViewHelper init() {
        return new IRecyclerViewHelper();
    }

    /**
     * orientation takes LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1).
     */
    public void setRecycleLineLayout(Context context, int orientation, RecyclerView recyclerView) {
        // The false argument keeps items in normal order rather than laying them out from the end.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    public void setRecycleGridLayout(Context context, RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }
}
