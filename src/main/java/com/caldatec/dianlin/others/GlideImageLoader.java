/*
 * Banner image loader that hands each path to the Glide helper with a default placeholder
 * drawable.
 */
package com.caldatec.dianlin.others;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Path must be a String, or the cast throws.
        GliderHelper.loadImage((String) path, imageView, new int[]{R.drawable.icon_load_default_img});
    }
}
