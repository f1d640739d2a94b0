package com.caldatec.dianlin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling: the direction and the new vertical position.
 */
public class XWebView extends WebView {
    private OnScrollListener listener;

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        if (t > oldt) {
            listener.onScrollDown();
        } else if (t < oldt) {
            listener.onScrollUp();
        }
        listener.scrollHeight(t);
    }

    public interface OnScrollListener {
        /**
         * The page moved towards its end.
         */
        void onScrollDown();

        /**
         * The page moved towards its top.
         */
        void onScrollUp();

        void scrollHeight(int scroll);
    }
}
