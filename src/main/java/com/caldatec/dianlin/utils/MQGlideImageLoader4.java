/*
 * Adapts Glide 4 to the chat SDK's image-loading interface. displayImage loads a path into an
 * ImageView with a placeholder, an error image and a fixed size, and notifies the SDK's listener
 * only on success. downloadImage fetches the image without a view and reports either a bitmap or a
 * failure. Both methods first normalize the path with the inherited getPath and report that
 * normalized path back.
 */
package com.caldatec.dianlin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;
import com.meiqia.meiqiasdk.util.MQUtils;

//glide 4.x集成
//使用MQ提供的图片加载类
// MQConfig.imageLoader = new MQGlideImageLoader4();
public class MQGlideImageLoader4 extends MQImageLoader {

    @Override
    public void displayImage(final Activity activity, final ImageView imageView, String path, @DrawableRes int placeholderResId, @DrawableRes int errorResId,
                             int width, int height, final MQDisplayImageListener displayImageListener) {
        // Reporting finalPath rather than path lets the listener match each callback to the exact
        // string Glide loaded.
        final String finalPath = getPath(path);

        // Glide.with(activity) ties the request to the activity's lifecycle, and override decodes
        // the image at width by height pixels.
        Glide.with(activity)
                .load(finalPath)
                .apply(new RequestOptions()
                        .placeholder(placeholderResId)
                        .error(errorResId)
                        .override(width, height))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable itself; the SDK
                        // listener is not told about failures here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (displayImageListener != null) {
                            displayImageListener.onSuccess(imageView, finalPath);
                        }
                        // Returning false lets Glide set the drawable on the view after the
                        // success callback has run.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void downloadImage(Context context, String path, final MQDownloadImageListener downloadImageListener) {
        final String finalPath = getPath(path);
        // Using the application context keeps the download independent of any one screen's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load(finalPath)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (downloadImageListener != null) {
                            // The drawable is converted because the SDK listener expects a Bitmap.
                            downloadImageListener.onSuccess(finalPath, MQUtils.drawableToBitmap(resource));
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (downloadImageListener != null) {
                            // A failure reports the same normalized path, so the caller can tell
                            // which request failed.
                            downloadImageListener.onFailed(finalPath);
                        }
                    }
                });
    }
}
