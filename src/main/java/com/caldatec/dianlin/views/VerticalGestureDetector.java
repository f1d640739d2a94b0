/*
 * Passes every touch event to the children first, then to a GestureDetector, and turns each fling
 * into one of four OnGesture calls by its dominant axis and direction. The whole gesture is
 * claimed: the parent is asked not to intercept it and every event is reported as consumed.
 */
package com.caldatec.dianlin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that reports flings over it as up, down, left or right gestures, after passing the
 * touch on to its children as usual.
 */
public class VerticalGestureDetector extends RelativeLayout {
    private final GestureDetector detector;
    private OnGesture onGesture;

    public VerticalGestureDetector(Context context) {
        this(context, null);
    }

    public VerticalGestureDetector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum travel for a fling to count, 20dp in pixels; for example, 40 px at density 2.
        final float minDistance = 20 * getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings with no listener or a missing start event are left unreported.
                if (onGesture == null || e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Ties go to the vertical axis, and dy is negative when the finger moves up the
                // screen. For example, dx 30 and dy -60 report up.
                if (Math.abs(dy) >= Math.abs(dx)) {
                    if (dy <= -minDistance) {
                        onGesture.up();
                    } else if (dy >= minDistance) {
                        onGesture.down();
                    }
                } else if (dx <= -minDistance) {
                    onGesture.left();
                } else if (dx >= minDistance) {
                    onGesture.right();
                }
                // Flings shorter than minDistance on their dominant axis still return true but
                // call nothing.
                return true;
            }
        });
    }

    public void setOnGesture(OnGesture onGesture) {
        this.onGesture = onGesture;
    }

    /**
     * The touch is also kept from the scrolling parent, so a vertical swipe here flips the
     * content instead of scrolling the page.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.dispatchTouchEvent(ev);
        detector.onTouchEvent(ev);
        // Returning true regardless of the children keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    public interface OnGesture {
        void up();

        void down();

        void left();

        void right();
    }
}
