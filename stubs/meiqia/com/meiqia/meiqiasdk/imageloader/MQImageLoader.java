// Stand-in for the Meiqia customer-service SDK (not served by any registry): the image loader the
// app plugs in (MQConfig.imageLoader), used by the conversation screen.
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class MQImageLoader {

    public abstract void displayImage(Activity activity, ImageView imageView, String path, int placeholderResId,
                                      int errorResId, int width, int height, MQDisplayImageListener displayImageListener);

    public abstract void downloadImage(Context context, String path, MQDownloadImageListener downloadImageListener);

    /** A URL stays as it is; a local file path becomes a file:// URL. */
    protected String getPath(String path) {
        if (path == null) {
            return "";
        }
        return path.contains("://") || !path.startsWith("/") ? path : "file://" + path;
    }

    public interface MQDisplayImageListener {

        void onSuccess(ImageView imageView, String path);
    }

    public interface MQDownloadImageListener {

        void onSuccess(String path, Bitmap bitmap);

        void onFailed(String path);
    }
}
