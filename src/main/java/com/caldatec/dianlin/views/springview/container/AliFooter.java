package com.caldatec.dianlin.views.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldatec.dianlin.views.springview.widget.SpringView;

/**
 * Load-more footer for SpringView: a spinner while loading and, when showText is true, a hint
 * for the pull state.
 */
public class AliFooter extends LinearLayout implements SpringView.DragHander {
    private final ProgressBar progressBar;
    private final TextView hint;

    public AliFooter(Context context, boolean showText) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density + 0.5f));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        hint = new TextView(context);
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(13);
        hint.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        hint.setVisibility(showText ? VISIBLE : GONE);
        addView(hint);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(SpringView.State state) {
        progressBar.setVisibility(state == SpringView.State.LOADING ? VISIBLE : GONE);
        switch (state) {
            case RELEASE_TO_ACT:
                hint.setText("松开加载更多");
                break;
            case LOADING:
                hint.setText("正在加载...");
                break;
            default:
                hint.setText("上拉加载更多");
                break;
        }
    }
}
