/*
 * Loads URLs or resources into ImageViews through Glide, as a plain image, a center-cropped image
 * with rounded corners, or a circle. Each view-based load first asks manager, which returns no
 * RequestManager when the view is null or its activity is finishing or destroyed; the call then
 * does nothing. Placeholders, where given, also serve as error images, and the short overloads
 * pass placeholder 0, meaning none.
 */
package com.caldatec.dianlin.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 4 image loading. A load is skipped when the view's activity is already gone.
 */
public class GliderHelper {

    /**
     * defaults[0], when given, is shown while loading and when the load fails.
     */
    public static void loadImage(String url, ImageView imageView, int... defaults) {
        RequestManager manager = manager(imageView);
        if (manager == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // Only the first default is used; with none, no placeholder or error image is set.
        if (defaults != null && defaults.length > 0) {
            options = options.placeholder(defaults[0]).error(defaults[0]);
        }
        manager.load(url).apply(options).into(imageView);
    }

    public static void loadRoundImage(String url, ImageView imageView, int radiusDp, RequestListener<Drawable> listener) {
        loadRoundImage(url, imageView, radiusDp, listener, 0);
    }

    /**
     * Center-cropped with corners of radiusDp; placeholder 0 means none.
     */
    public static void loadRoundImage(String url, ImageView imageView, int radiusDp, RequestListener<Drawable> listener,
                                      int placeholder) {
        RequestManager manager = manager(imageView);
        if (manager == null) {
            return;
        }
        // Converts dp to px and keeps the result at least 1 px, so radiusDp 0 still rounds by 1
        // px; at density 3, radiusDp 4 gives 12 px.
        int radiusPx = Math.max(1, Math.round(radiusDp * imageView.getResources().getDisplayMetrics().density));
        // CenterCrop runs first, so the corners are cut from the already cropped image that fills
        // the view.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radiusPx));
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        manager.load(url).apply(options).listener(listener).into(imageView);
    }

    public static void loadCircleImage(String url, ImageView imageView, RequestListener<Drawable> listener) {
        loadCircleImage(url, imageView, listener, 0);
    }

    /**
     * Cropped to a circle; placeholder 0 means none.
     */
    public static void loadCircleImage(String url, ImageView imageView, RequestListener<Drawable> listener, int placeholder) {
        RequestManager manager = manager(imageView);
        if (manager == null) {
            return;
        }
        RequestOptions options = RequestOptions.circleCropTransform();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        manager.load(url).apply(options).listener(listener).into(imageView);
    }

    /**
     * An avatar: cropped to a circle, the placeholder shown while loading, on failure and for no
     * url.
     */
    public static void displayRound(String url, ImageView imageView, RequestListener<Drawable> listener, int placeholder) {
        loadCircleImage(url, imageView, listener, placeholder);
    }

    /**
     * Shows a drawable resource, animated when it is a GIF.
     */
    public static void loadAnima(Context context, int resId, ImageView imageView) {
        // Glide.with on a context checks that context's own lifecycle, so a finished activity is
        // filtered out here first.
        if (isGone(context)) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    private static RequestManager manager(ImageView imageView) {
        if (imageView == null || isGone(imageView.getContext())) {
            return null;
        }
        // Glide.with(View) ties the request to the view's fragment or activity, so the load
        // follows that host's lifecycle.
        return Glide.with(imageView);
    }

    private static boolean isGone(Context context) {
        // Unwraps wrappers such as a ContextThemeWrapper until an Activity or a plain context is
        // reached, because a view's context is often a wrapper around its activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Glide refuses to start loads for a destroyed activity, and this check keeps such calls
        // from reaching it; application and other non-activity contexts count as alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
