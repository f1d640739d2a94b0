/*
 * Builds a bordered row of six equal-width text boxes with thin separators and keeps the typed
 * characters in a StringBuilder whose length equals the number of filled boxes. add and remove
 * keep the two in step, and the listener fires when add fills the last box.
 */
package com.caldatec.dianlin.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for a pay password typed on the Keyboard: add puts a digit in the next box (shown as
 * a dot), remove clears the last one. When the sixth digit is in, the listener gets the password.
 */
public class KeyPayEditText extends LinearLayout {
    private static final int LENGTH = 6;
    private final StringBuilder text = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private OnInputFinishedListener listener;

    public KeyPayEditText(Context context) {
        this(context, null);
    }

    public KeyPayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        // The border and the separators are one dp wide, but never narrower than 1 px.
        border.setStroke(Math.max(1, (int) density), Color.parseColor("#CCCCCC"));
        setBackground(border);
        for (int i = 0; i < LENGTH; i++) {
            // A separator goes before every box except the first, which gives five between the six
            // boxes.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#CCCCCC"));
                addView(line, new LayoutParams(Math.max(1, (int) density), LayoutParams.MATCH_PARENT));
            }
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void add(String value) {
        // Input is ignored when all six boxes are full or the value is null or empty; only the
        // first char of a longer value is kept.
        if (text.length() >= LENGTH || value == null || value.isEmpty()) {
            return;
        }
        text.append(value.charAt(0));
        // With five digits in, the sixth add makes the length 6, puts a dot in box index 5 and
        // calls the listener once with all six; further adds are ignored until remove.
        boxes[text.length() - 1].setText("●");
        if (text.length() == LENGTH && listener != null) {
            listener.onInputFinished(text.toString());
        }
    }

    public void remove() {
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
            // After the delete, the length equals the index of the box that held the last digit.
            boxes[text.length()].setText("");
        }
    }

    public String getText() {
        return text.toString();
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String s);
    }
}
