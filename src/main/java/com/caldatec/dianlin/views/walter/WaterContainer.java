package com.caldatec.dianlin.views.walter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Holds the reward bubbles: the next child added after setChildPosition(x, y) is placed with its
 * top-left corner at (x, y) pixels; other children keep their own layout params.
 */
public class WaterContainer extends RelativeLayout {
    private int nextX;
    private int nextY;
    private boolean positioned;

    public WaterContainer(Context context) {
        super(context);
    }

    public WaterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildPosition(int x, int y) {
        nextX = x;
        nextY = y;
        positioned = true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!positioned) {
            super.addView(child, index, params);
            return;
        }
        positioned = false;
        LayoutParams lp = new LayoutParams(params.width, params.height);
        lp.leftMargin = nextX;
        lp.topMargin = nextY;
        super.addView(child, index, lp);
    }
}
