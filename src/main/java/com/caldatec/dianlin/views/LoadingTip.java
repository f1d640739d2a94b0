/*
 * Inflates a progress bar, an image, a text and a reload button into itself and switches them by
 * LoadStatus. loading shows the progress bar, empty and error show an image, error also shows the
 * reload button, and finish hides the whole view. The view starts hidden, and a tap on the reload
 * button calls whichever listener is set at that moment.
 */
package com.caldatec.dianlin.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.dianlin.R;

/**
 * Covers the content while it loads, when it is empty or when loading failed; in the error state
 * its reload button asks the listener to load again. The finish state hides it. Touches outside
 * the button pass through, so the content below can still be pulled to refresh.
 */
public class LoadingTip extends LinearLayout {
    private final View progress;
    private final ImageView image;
    private final TextView text;
    private final TextView reloadButton;
    private onReloadListener onReloadListener;

    public enum LoadStatus {
        loading, empty, error, finish
    }

    public interface onReloadListener {
        void reload();
    }

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // White is applied only when XML gave no background, so a background set as an attribute
        // is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Inflated with attachToRoot true, so the layout's children become this view's children
        // before the lookups below.
        LayoutInflater.from(context).inflate(R.layout.widget_loading_tip, this, true);
        progress = findViewById(R.id.widget_loading_progress);
        image = findViewById(R.id.widget_loading_image);
        text = findViewById(R.id.widget_loading_text);
        reloadButton = findViewById(R.id.widget_loading_reload);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.reload();
                }
            }
        });
        // Starts in the finish state, hidden until a caller shows loading, empty or error.
        setLoadingTip(LoadStatus.finish);
    }

    public void setOnReloadListener(onReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    /**
     * Sets the message under the indicator, replacing the state's default text.
     */
    public void setTips(String tips) {
        // Every status change resets this text, so call setTips after setLoadingTip if the message
        // should stay.
        text.setText(tips);
    }

    public void setLoadingTip(LoadStatus status) {
        switch (status) {
            case loading:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                image.setVisibility(GONE);
                reloadButton.setVisibility(GONE);
                text.setText("加载中...");
                break;
            case empty:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                image.setImageResource(R.drawable.ic_empty_picture);
                image.setVisibility(VISIBLE);
                reloadButton.setVisibility(GONE);
                text.setText("暂无数据");
                break;
            case error:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                image.setImageResource(R.mipmap.ic_error);
                image.setVisibility(VISIBLE);
                reloadButton.setVisibility(VISIBLE);
                text.setText("加载失败");
                break;
            default:
                // Only the container is hidden; the children keep their last state, and the next
                // visible status sets each of them again.
                setVisibility(GONE);
                break;
        }
    }
}
