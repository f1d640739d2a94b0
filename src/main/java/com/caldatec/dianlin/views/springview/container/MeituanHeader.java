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
 * Pull-to-refresh header for SpringView: a hint for the pull state and a spinner while
 * refreshing.
 */
public class MeituanHeader extends LinearLayout implements SpringView.DragHander {
    private final ProgressBar progressBar;
    private final TextView hint;

    public MeituanHeader(Context context) {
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
                hint.setText("松开立即刷新");
                break;
            case LOADING:
                hint.setText("正在刷新...");
                break;
            default:
                hint.setText("下拉刷新");
                break;
        }
    }
}
