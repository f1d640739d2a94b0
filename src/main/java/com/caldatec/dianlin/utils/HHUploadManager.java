/*
 * Uploads local files to cloud storage and resolves content URIs to file paths. uploadPic builds a
 * fresh configuration and upload manager on each call, sends one file under the given key with the
 * caller's token, and reports the outcome only through the caller's handler. The two key constants
 * are String.format patterns with two slots each. getRealPathFromURI turns a media content URI
 * into a file-system path of the kind uploadPic expects as its file argument.
 */
package com.caldatec.dianlin.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

public class HHUploadManager {
    //用户头像本地上传
    public final static String HEADER_PIC_KEY = "%s_%s.png";

    //语音聊天键
    public final static String HEADER_VOICE_KEY = "%s_%s.amr";

    /**
     * 上传图片
     *
     * @param token   上传凭证
     * @param string  文件路径
     * @param key     上传之后保存的文件名
     * @param handler 上传完成的回调函数
     */
    public static void uploadPic(String token, String string, String key, UpCompletionHandler handler) {
        // With these numbers, a file up to 512 KB goes up in one request and a larger one goes in
        // 256 KB chunks; for example, a 1.2 MB file is split into five chunks.
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，单位秒
                .responseTimeout(60) // 服务器响应超时，单位秒
                .recorder(null)  // recorder分片上传时，已上传片记录器
                .recorder(null, null)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                // The upload host "dianlin.qiniu" (host:port) points uploads at another server.
                .zone(System.getProperty("dianlin.qiniu") == null ? FixedZone.zone0 : new FixedZone(new String[]{System.getProperty("dianlin.qiniu")})) // 设置区域，指定不同区域的上传域名、备用域名、备用IP
                .build();
        // A new manager is built on every call, so nothing in this class is reused between
        // uploads.
        UploadManager uploadManager = new UploadManager(config);
        //默认文件名Key        UpCompletionHandler：上传完成的回调函数    UploadOptions：上传参数
        uploadManager.put(string, key, token, handler, null);
    }


    /**
     * Asks the resolver for the DATA column alone and returns the first row's value, or null when
     * the query returns no rows.
     */
    public static String getRealPathFromURI(Context ctx, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = ctx.getContentResolver().query(contentUri, proj, null, null, null);
        String res = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        // The cursor is closed on both the found and the empty path before returning.
        cursor.close();
        return res;
    }


}
