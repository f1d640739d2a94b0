/*
 * Launches the camera, the gallery picker and the crop screen for results that the calling
 * activity receives under the request codes below. The camera writes to a new file whose path
 * openCamera returns, and the crop step takes a file; both hand their file to other apps through
 * uriFor. Every launch goes through start, which turns a missing handler or a denied launch into a
 * log entry and a toast.
 */
package com.caldatec.dianlin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * Picture picking for the avatar: camera (request 1), gallery (request 2) and crop (request 3,
 * the cropped bitmap comes back in the "data" extra). From Android 7 on, files are shared through
 * the FileProvider with authority applicationId + ".fileprovider".
 */
public class UIHelper {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTO = 2;
    private static final int REQUEST_CROP = 3;
    private static final int CROP_SIZE = 300;

    /**
     * Starts the camera writing to a new file and returns that file's path.
     */
    public static String openCamera(Activity activity) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the picture then
        // goes under internal storage.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        // The millisecond timestamp gives each capture its own file name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(activity, file));
        // Without these grants the camera app could neither read nor write a FileProvider content
        // URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, REQUEST_CAMERA, "无法打开相机");
        // The path is returned even when no camera could be started, so the file may not exist
        // when the caller reads it.
        return file.getAbsolutePath();
    }

    public static void openPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, REQUEST_PHOTO, "无法打开相册");
    }

    /**
     * Starts a square crop of the file, returning a CROP_SIZE bitmap.
     */
    public static void startPhotoZoom(Activity activity, File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriFor(activity, file), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("return-data", true);
        start(activity, intent, REQUEST_CROP, "无法裁剪图片");
    }

    private static Uri uriFor(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    private static void start(Activity activity, Intent intent, int requestCode, String failMsg) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtil.e("UIHelper", failMsg + ": " + e);
            Toast.makeText(activity, failMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
