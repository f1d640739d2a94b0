/*
 * Lays out string keys as rows of up to three equal-weight TextViews inside a vertical grey
 * layout; small margins let the grey show through as grid lines. Each key captures its own
 * position and text, and a tap forwards both to the current listener.
 */
package com.caldatec.dianlin.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * On-screen keypad: the keys given to setKeyboardKeys, three to a row; a tap reports the key's
 * position and text.
 */
public class Keyboard extends LinearLayout {
    private static final int COLUMNS = 3;
    private OnClickKeyboardListener listener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D5D5D5"));
    }

    public void setKeyboardKeys(String[] keys) {
        // Earlier keys are cleared, so each call rebuilds the whole pad.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // The grid lines are half a dp wide, but at least 1 px.
        int gap = Math.max(1, (int) (0.5f * density));
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new 52 dp row begins at every third key. 10 keys give rows of 3, 3, 3 and 1, and
            // the lone tenth key, weight 1 with nothing beside it, spans its whole row.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (52 * density));
                rowParams.topMargin = gap;
                addView(row, rowParams);
            }
            final int position = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setText(value);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.parseColor("#333333"));
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            key.setBackgroundColor(Color.WHITE);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set before or after the keys.
                    if (listener != null) {
                        listener.onKeyClick(position, value);
                    }
                }
            });
            LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i % COLUMNS != 0) {
                keyParams.leftMargin = gap;
            }
            row.addView(key, keyParams);
        }
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }
}
