package com.caldatec.dianlin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.caldatec.dianlin.R;

/**
 * Button drawn as a rounded rectangle filled with app:rcb_color (default the app green), with
 * corner radius app:rcb_radius (default 5dp), in place of the theme's button background.
 */
public class RoundCornerButton extends AppCompatButton {

    public RoundCornerButton(Context context) {
        this(context, null);
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerButton);
        int color = a.getColor(R.styleable.RoundCornerButton_rcb_color, 0xFF03AA5E);
        float radius = a.getDimension(R.styleable.RoundCornerButton_rcb_radius,
                5 * getResources().getDisplayMetrics().density);
        a.recycle();
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        setBackground(background);
    }
}
