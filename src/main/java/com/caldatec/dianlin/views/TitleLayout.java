/*
 * Inflates a fixed layout into itself and wires its back icon, its title text and two right-hand
 * views. setRightButton shows at most one of those two views at a time. The hosting activity is
 * found by unwrapping the context and is used both for the fallback title and for the default back
 * action through onBackPressed.
 */
package com.caldatec.dianlin.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldatec.dianlin.R;

/**
 * Title bar: a back button that finishes the hosting activity (unless another listener is set),
 * a centred title (attribute app:tl_title, else the activity's title) and an optional right
 * button shown as text or as an icon.
 */
public class TitleLayout extends RelativeLayout {
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;
    private final ImageView ivBack;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the inflated children direct content of the layout, so the ids
        // below are found within it.
        LayoutInflater.from(context).inflate(R.layout.widget_title_layout, this, true);
        ivBack = findViewById(R.id.widget_title_back);
        tvTitle = findViewById(R.id.widget_title_text);
        tvRight = findViewById(R.id.widget_title_right_text);
        ivRight = findViewById(R.id.widget_title_right_image);
        // AppCompatResources loads the back icon so vector drawables work on older platform
        // versions.
        ivBack.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.widget_ic_back));
        // A background given in XML was already applied by the super constructor and is kept; only
        // a missing one gets the primary colour.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        // 45dp rounded to the nearest pixel; for example, density 3 gives 135.5, stored as 135.
        setMinimumHeight((int) (45 * getResources().getDisplayMetrics().density + 0.5f));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        String title = a.getString(R.styleable.TitleLayout_tl_title);
        a.recycle();
        final Activity activity = findActivity(context);
        // An explicit tl_title wins over the activity's title whenever the attribute yields a
        // non-null string.
        if (title == null && activity != null && activity.getTitle() != null) {
            title = activity.getTitle().toString();
        }
        tvTitle.setText(title);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no activity in the context chain the back icon does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Replaces the default back action (the activity's onBackPressed).
     */
    public void setOnBackButtonClickListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    /**
     * Shows a text right button; empty text hides it.
     */
    public void setRightButton(String text, OnClickListener listener) {
        // Hides the icon button, so only the text button can be visible.
        ivRight.setVisibility(GONE);
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Hides the text button and always shows the icon, whatever iconRes is.
     */
    public void setRightButton(int iconRes, OnClickListener listener) {
        tvRight.setVisibility(GONE);
        ivRight.setImageResource(iconRes);
        ivRight.setOnClickListener(listener);
        ivRight.setVisibility(VISIBLE);
    }
}
