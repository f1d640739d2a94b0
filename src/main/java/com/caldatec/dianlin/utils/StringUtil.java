/*
 * Holds two text helpers, an emptiness test and a display-width count, and an image shrinker. The
 * shrinker reads the source's size first, decodes it subsampled, scales it to fit 1280 px and
 * writes a JPEG.
 */
package com.caldatec.dianlin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

public class StringUtil {

    private static final int MAX_IMAGE_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Display length: a CJK or other non-ASCII character counts 2, others 1.
     */
    public static int strLength(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // Each char above 0x7F counts 2, so "a中" gives 1 + 2 = 3, and a surrogate pair counts
            // 4.
            len += s.charAt(i) > 0x7f ? 2 : 1;
        }
        return len;
    }

    /**
     * Scales the image at srcPath down to at most 1280 px on its longer side and writes it to
     * destPath as JPEG. Returns false when the source cannot be decoded or written.
     */
    public static boolean compressImage(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a file that
        // cannot be decoded leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // The sample doubles only while the halved size still reaches 1280, so the decode stays at
        // or above the target: 4000×3000 stops at sample 2, decodes about 2000×1500, and the
        // scaling below brings that to 1280×960.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        // The decoded size is checked again because subsampling alone rarely lands on 1280; a 2000
        // px image keeps sample 1 and decodes at full size.
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_IMAGE_SIDE) {
            float scale = (float) MAX_IMAGE_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can hand back the same object, which must not be recycled before
            // it is compressed.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(destPath);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
        } catch (Exception e) {
            LogUtil.e("StringUtil", "compressImage: " + e);
            return false;
        }
    }
}
