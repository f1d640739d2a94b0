/*
 * Builds a vertical bubble of two white text views, the amount above the name, that bobs up and
 * down while attached to a window and reports taps to a listener. The id, amount and stagger index
 * are set through setters after construction. The click handler reads id and money at tap time, so
 * later setter calls change what a tap reports. The floating animator is created on each attach
 * and is cancelled and dropped on detach.
 */
package com.caldatec.dianlin.views.walter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A floating reward bubble: its amount over its name. Tapping it reports the bubble's id, type and
 * amount to the listener (which hides or removes it).
 */
public class WaterView extends LinearLayout {
    private final int type;
    private int id;
    private int money;
    private int index;
    private onClick listener;
    private ObjectAnimator floating;

    public WaterView(Context context, String name, String text, int type) {
        super(context);
        this.type = type;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView amount = new TextView(context);
        amount.setText(text);
        amount.setTextColor(Color.WHITE);
        amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(amount);
        TextView label = new TextView(context);
        label.setText(name);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setSingleLine(true);
        addView(label);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no listener set, a tap does nothing; type comes from the constructor
                    // and cannot change.
                    listener.onClick(id, WaterView.this.type, money, WaterView.this);
                }
            }
        });
    }

    /**
     * index staggers the floating motion of neighbouring bubbles; x and y are where the container
     * places the bubble.
     */
    public void setPosition(int index, int x, int y) {
        this.index = index;
    }

    public void setMessage(int id) {
        this.id = id;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setonClickWalter(onClick listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bubble moves between -range and +range pixels, range being 5dp scaled by screen
        // density; at density 3 that is -15 to 15 px.
        float range = 5 * getResources().getDisplayMetrics().density;
        floating = ObjectAnimator.ofFloat(this, "translationY", -range, range);
        // Stagger by index: 0 gives 1600 ms, 1 gives 1900, 2 gives 2200, and 3 wraps back to 1600,
        // so neighbouring bubbles drift out of step.
        floating.setDuration(1600 + (index % 3) * 300);
        floating.setRepeatCount(ValueAnimator.INFINITE);
        floating.setRepeatMode(ValueAnimator.REVERSE);
        floating.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the endless repeat once the view leaves the window; nulling the field
        // means a later attach builds a fresh animator.
        if (floating != null) {
            floating.cancel();
            floating = null;
        }
        super.onDetachedFromWindow();
    }

    public interface onClick {
        void onClick(int id, int type, int money, WaterView waterView);
    }
}
