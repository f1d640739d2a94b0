// Stand-in for the Luban image compression library (not served by any registry): scales the
// image down and writes it as a JPEG into the app's cache dir, delivered through an Observable.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

public class Luban {

    /** The only gear: longest side at most {@link #MAX_SIDE} px, JPEG quality {@link #QUALITY}. */
    public static final int THIRD_GEAR = 3;

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final File cacheDir;
    private File file;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(new File(context.getCacheDir(), "luban"));
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /**
     * The gear is ignored, and every image gets the same scaling and quality, unlike Luban, where
     * putGear chooses between its first and third gear compression.
     */
    public Luban putGear(int gear) {
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress();
            }
        });
    }

    private File compress() throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no image file: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + file);
        }
        longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = longest > MAX_SIDE ? (float) MAX_SIDE / longest : 1f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation(file));
        if (!matrix.isIdentity()) {
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        if (!cacheDir.mkdirs() && !cacheDir.isDirectory()) {
            throw new IOException("cannot create " + cacheDir);
        }
        File out = new File(cacheDir, System.currentTimeMillis() + "_" + file.getName().hashCode() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot encode " + file);
            }
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    private static int rotation(File file) {
        try {
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
