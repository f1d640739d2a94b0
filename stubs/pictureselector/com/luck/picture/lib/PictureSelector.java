// Stand-in for the PictureSelector image picker library (not served by any registry): opens the
// system image picker (and, where asked, the camera) with the caller's request code, and turns the
// picker's result into LocalMedia entries, each compressed into a JPEG in the app's cache dir.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    // Settings of the last request, read back when its result arrives.
    private static Context appContext;
    private static int lastMaxSelectNum = 1;
    private static boolean lastCompress;
    private static boolean lastGif = true;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public Request openGallery(int mimeType) {
        return new Request(activity, mimeType);
    }

    /**
     * Unlike the library, which reads the selection from the result intent, this uses the settings
     * of the last forResult call kept in static fields. It returns an empty list before any
     * request in this process, and it applies the latest request's limits to whatever intent is
     * passed.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) {
            return result;
        }
        ContentResolver resolver = appContext.getContentResolver();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Items past the request's maximum are silently dropped, because the system picker
            // does not enforce that limit the way the library's own picker screen does.
            if (result.size() >= lastMaxSelectNum) {
                break;
            }
            if (!lastGif && "image/gif".equals(resolver.getType(uri))) {
                continue;
            }
            if (!lastCompress) {
                // Without compression the entry has no path at all, so getCompressPath gives null;
                // the library's LocalMedia would still carry the picked file's path.
                result.add(new LocalMedia(null));
                continue;
            }
            try {
                result.add(new LocalMedia(compress(resolver, uri).getPath()));
            } catch (IOException | RuntimeException e) {
                // An item that cannot be read or decoded is left out.
            }
        }
        Bundle extras = data.getExtras();
        Object photo = extras == null ? null : extras.get("data");
        // Only the small bitmap that a capture intent returns in the data extra is kept, when it
        // was given no output file, not a full-size photo.
        if (uris.isEmpty() && photo instanceof Bitmap) {
            try {
                result.add(new LocalMedia(lastCompress ? write((Bitmap) photo).getPath() : null));
            } catch (IOException e) {
                // The camera's picture could not be stored.
            }
        }
        return result;
    }

    private static File compress(ContentResolver resolver, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = open(resolver, uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = open(resolver, uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode: " + uri);
        }
        longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        try {
            return write(bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private static File write(Bitmap bitmap) throws IOException {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot encode " + out);
            }
        } finally {
            stream.close();
        }
        return out;
    }

    /**
     * One picker request. The grid, preview and crop settings belong to a picker screen of its
     * own; the system picker has none of them, so those setters only return the request.
     */
    public static final class Request {

        private final Activity activity;
        private final int mimeType;
        private int maxSelectNum = 9;
        private int selectionMode = PictureConfig.MULTIPLE;
        private boolean camera;
        private boolean compress;
        private boolean gif = true;

        Request(Activity activity, int mimeType) {
            this.activity = activity;
            this.mimeType = mimeType;
        }

        public Request maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        /**
         * Ignored: a result may hold fewer items than this minimum, which the library's picker
         * enforces.
         */
        public Request minSelectNum(int minSelectNum) {
            return this;
        }

        public Request imageSpanCount(int imageSpanCount) {
            return this;
        }

        public Request selectionMode(int selectionMode) {
            this.selectionMode = selectionMode;
            return this;
        }

        public Request previewImage(boolean previewImage) {
            return this;
        }

        public Request previewVideo(boolean previewVideo) {
            return this;
        }

        public Request enablePreviewAudio(boolean enablePreviewAudio) {
            return this;
        }

        public Request isCamera(boolean camera) {
            this.camera = camera;
            return this;
        }

        public Request enableCrop(boolean enableCrop) {
            return this;
        }

        public Request compress(boolean compress) {
            this.compress = compress;
            return this;
        }

        /**
         * Ignored, as is compressGrade: compression always shrinks the longest side to at most
         * 1280 px and writes JPEG at quality 60.
         */
        public Request compressMode(int compressMode) {
            return this;
        }

        public Request compressGrade(int compressGrade) {
            return this;
        }

        public Request glideOverride(int width, int height) {
            return this;
        }

        public Request isGif(boolean gif) {
            this.gif = gif;
            return this;
        }

        public Request circleDimmedLayer(boolean circleDimmedLayer) {
            return this;
        }

        public Request openClickSound(boolean openClickSound) {
            return this;
        }

        public Request previewEggs(boolean previewEggs) {
            return this;
        }

        public Request hideBottomControls(boolean hideBottomControls) {
            return this;
        }

        public Request freeStyleCropEnabled(boolean freeStyleCropEnabled) {
            return this;
        }

        public Request showCropFrame(boolean showCropFrame) {
            return this;
        }

        public Request showCropGrid(boolean showCropGrid) {
            return this;
        }

        public Request rotateEnabled(boolean rotateEnabled) {
            return this;
        }

        public Request scaleEnabled(boolean scaleEnabled) {
            return this;
        }

        public void forResult(int requestCode) {
            int max = selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (max > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            Intent intent = pick;
            if (camera) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            }
            appContext = activity.getApplicationContext();
            lastMaxSelectNum = max;
            lastCompress = compress;
            lastGif = gif;
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "没有可用的图片选择器", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
