/*
 * Reserves a gap after each item but the last in getItemOffsets and paints it in onDraw, both
 * using isLast to skip the final adapter position. The gap goes below an item for HORIZONTAL and
 * to its right for any other orientation value. onDraw follows the same split, so the painted
 * rectangle lands inside the reserved gap.
 */
package com.caldatec.dianlin.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Divider between the items of a RecyclerView: a gap of the given thickness after every item but
 * the last, filled with the given colour (0 leaves it transparent). With orientation
 * LinearLayout.HORIZONTAL (0) the dividers are horizontal lines between rows, inset by
 * paddingLeft and paddingRight; with VERTICAL (1) they are vertical lines between columns.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int thickness;
    private final int paddingLeft;
    private final int paddingRight;
    /**
     * Holds the fill colour, and onDraw reads it back to decide whether anything is painted.
     */
    private final Paint paint = new Paint();

    public RecyclerViewItemDecoration(int orientation, int color, int thickness, int paddingLeft, int paddingRight) {
        this.orientation = orientation;
        this.thickness = thickness;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public RecyclerViewItemDecoration(int orientation, String color, int thickness, int paddingLeft, int paddingRight) {
        this(orientation, Color.parseColor(color), thickness, paddingLeft, paddingRight);
    }

    /**
     * getChildAdapterPosition gives -1 for a view with no adapter position, which matches
     * itemCount - 1 only when the adapter is empty.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A colour value of 0 is fully transparent, so the gaps stay empty and no rectangles are
        // drawn.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == LinearLayout.HORIZONTAL) {
                // The child's translation is added so the divider moves with an item while it is
                // animated. For example, bottom 300, translationY 0 and thickness 2 paint rows 300
                // to 302.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft() + paddingLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - paddingRight, top + thickness, paint);
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                // Vertical dividers span only the child's own top to bottom, without the side
                // insets.
                c.drawRect(left, child.getTop(), left + thickness, child.getBottom(), paint);
            }
        }
    }
}
