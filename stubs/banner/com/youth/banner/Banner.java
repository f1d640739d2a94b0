// Stand-in for the Banner library (not served by any registry): a ViewPager of images made and
// loaded by the given ImageLoader, with page dots, autoplay and a click listener.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /** Values taken by {@link #setIndicatorGravity(int)}; any other value centres the dots. */
    private static final int INDICATOR_LEFT = 5;
    private static final int INDICATOR_RIGHT = 7;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private int indicatorGravity;
    private boolean playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = pageCount();
            if (count > 1) {
                // From the last page this jumps straight back to page 0 without a scroll, unlike
                // the library's Banner, which pads the pager with copies of the end pages so the
                // loop keeps scrolling forward.
                int item = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(item, item != 0);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(true, transformer);
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner start() {
        if (imageLoader == null) {
            throw new IllegalStateException("setImageLoader must be called before start");
        }
        pager.setAdapter(new ImagePagerAdapter(new ArrayList<>(images), imageLoader));
        buildDots();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        playing = true;
        schedule();
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(next);
    }

    public void releaseBanner() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(next);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && playing) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (pageCount() > 1) {
            handler.postDelayed(next, delayTime);
        }
    }

    private int pageCount() {
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private void buildDots() {
        indicator.removeAllViews();
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        int horizontal = indicatorGravity == INDICATOR_LEFT ? Gravity.LEFT
                : indicatorGravity == INDICATOR_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        indicator.setLayoutParams(params);
        int count = images.size();
        indicator.setVisibility(count > 1 ? VISIBLE : GONE);
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        selectDot(pager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private final List<Object> paths;
        private final ImageLoader loader;

        ImagePagerAdapter(List<Object> paths, ImageLoader loader) {
            this.paths = paths;
            this.loader = loader;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = loader.createImageView(getContext());
            loader.displayImage(getContext(), paths.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
