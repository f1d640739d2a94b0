/*
 * Serves as a SpringView header or footer: a row holding a small spinner and a hint text.
 * SpringView calls onStateChanged on each state change; the spinner shows only while loading, and
 * the hint picks one of the three texts a subclass passes in.
 */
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
 * A SpringView header or footer: a spinner while loading and a hint for the pull state (idle,
 * release, loading).
 */
abstract class HintDragHander extends LinearLayout implements SpringView.DragHander {
    private final ProgressBar progressBar;
    private final TextView hint;
    private final String idleText;
    private final String releaseText;
    private final String loadingText;

    HintDragHander(Context context, boolean showText, String idleText, String releaseText, String loadingText) {
        super(context);
        this.idleText = idleText;
        this.releaseText = releaseText;
        this.loadingText = loadingText;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 60 dp minimum height, rounded to the nearest pixel; SpringView's limitOf takes this
        // measured height as the pull distance that triggers a load.
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density + 0.5f));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        hint = new TextView(context);
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(13);
        hint.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        // With showText false the hint stays hidden but the spinner still shows while loading.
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
                hint.setText(releaseText);
                break;
            case LOADING:
                hint.setText(loadingText);
                break;
            // IDLE and PULL both show the idle text.
            default:
                hint.setText(idleText);
                break;
        }
    }
}
