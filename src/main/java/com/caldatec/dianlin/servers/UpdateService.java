/*
 * Downloads a new APK from the URL in the start intent into the app's download folder and shows
 * progress in a custom status-bar notification. Once the file verifies as signed like the running
 * app, it opens the system installer. A worker DownloadThread streams the file and reports through
 * Handler messages, which run on the main thread, set the isDownloading/isDownloadSucess flags and
 * redraw the notification. Tapping the notification sends a broadcast back to this service: after
 * a failure it starts a new download from byte zero, and after success it runs install again.
 */
package com.caldatec.dianlin.servers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.beans.AppVersion;
import com.caldatec.dianlin.utils.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * app更新服务
 */
public class UpdateService extends Service {
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    private String downloadUrl;
    private DownloadThread downloadThread;

    /**
     * Content length reported by the server, in bytes; the thread compares it with downloadedSize
     * to decide whether the download finished.
     */
    private long length;
    private boolean isDownload = true;
    //当前进度
    private int progress;

    //已下载的字节数
    private int downloadedSize;
    //本地文件
    private File apkFile;

    //true表示正在下载,false表示没有下载
    private boolean isDownloading = false;
    /**
     * Set true only by DOWN_OVER; together with isDownloading it decides what a notification tap
     * does.
     */
    private boolean isDownloadSucess = false;
    private AppVersion appVersion;

    private static final int DOWN_OVER = 0;
    private static final int DOWN_INIT = 1;
    private static final int DOWN_UPDATE = 2;
    private static final int DOWN_EXCEPTION = -1;

    /**
     * The same action string is used for the filter and the PendingIntent, so a tap on the layout
     * reaches broadcastReceiver.
     */
    private static final String ACTION = "STATUS_BAR_COVER_CLICK_ACTION";

    /**
     * A fixed ID makes every notify call replace the same notification instead of adding another.
     */
    private int notificationId = 9998;
    private RemoteViews remoteViews;
    private boolean isClick = false;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String downLoad = intent.getStringExtra("apkUrl");
        startUpdate(downLoad);
        // START_NOT_STICKY: if the process is killed, the service is not recreated, so an
        // unfinished download is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开始下载,并在通知栏显示进度
     */
    public void startUpdate(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        //获取应用存储位置
        String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            String sdcardPath = AppConfig.DOWNLOAD_PATH;
            File path = new File(sdcardPath);
            if (!path.exists()) {
                path.mkdirs();
            }
            // apkFile is set only when external storage is mounted; otherwise it stays null, the
            // output stream in DownloadThread throws, and the handler shows the retry text.
            apkFile = new File(path, "66cls.apk");
        }


        //创建状态栏通知
        updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        updateNotification = new Notification();
        //设置通知的图标和文字内容
        updateNotification.icon = R.mipmap.icon;
        updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
        updateNotification.tickerText = "开始下载新版本";
        updateNotification.when = System.currentTimeMillis();
        // updateData fills the text views of this layout; remoteViews exists before any handler
        // message because the thread is started at the end of this method.
        remoteViews = new RemoteViews(getPackageName(), R.layout.update_nitification_layout);
        updateNotification.contentView = remoteViews;
        remoteViews.setTextViewText(R.id.tv_time, TimeUtil.formatTimeHM(System.currentTimeMillis()));
        updateData("开始下载新版本", "准备下载...");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        registerReceiver(broadcastReceiver, intentFilter);

        Intent intent = new Intent(ACTION);
        // Request code 0 and no flags; the broadcast carries only the action.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.ll_container, broadcast);

        updateNotificationManager.notify(notificationId, updateNotification);
        //开启子线程下载
        isDownloading = true;
        new DownloadThread().start();
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //只有点击和该广播值相同,才可以启动
            if (action.equals(ACTION)) {
                // Three states: finished re-runs install, failed or idle restarts the download,
                // and a tap during a download does nothing.
                if (isDownloading == false && isDownloadSucess == true) {
                    install();
                } else if (isDownloading == false && isDownloadSucess == false) {
                    // Marked as downloading at once, so a tap before the first progress
                    // message starts no second thread.
                    isDownloading = true;
                    isDownloadSucess = false;
                    new DownloadThread().start();
                    // The field progress still holds the percentage of the failed attempt until
                    // the new thread's first DOWN_UPDATE.
                    updateData("正在下载", "已下载" + progress + "%");
                    updateNotificationManager.notify(notificationId, updateNotification);
                }
            }
        }
    };

    /**
     * 更新通知栏的标题和进度
     *
     * @param title
     * @param progressStr
     */
    private void updateData(String title, String progressStr) {
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_progress, progressStr);
    }

    /**
     * 下载子线程
     */
    class DownloadThread extends Thread {
        @Override
        public void run() {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            HttpURLConnection urlConnection = null;
            try {
                // Each run starts from byte zero, and opening the FileOutputStream truncates any
                // earlier partial file.
                URL url = new URL(downloadUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                fileOutputStream = new FileOutputStream(apkFile);
                // getContentLength returns -1 when the server sends no length; DOWN_OVER is then
                // posted at once with the file empty, and install's signature check rejects it.
                length = urlConnection.getContentLength();
                if (length <= 0) {
                    handler.sendEmptyMessage(DOWN_OVER);
                    return;
                }
                byte[] bytes = new byte[1024];
                // This local shadows the length field, so the field is reached as
                // UpdateService.this.length. The local progress below counts bytes, while the
                // field progress holds a percentage.
                int length = 0;
                int progress = 0;
                int lastProgress = 0;
                while ((length = inputStream.read(bytes)) > 0) {
                    fileOutputStream.write(bytes, 0, length);
                    //进度
                    if (UpdateService.this.length > 0) {
                        progress += length;
                        // Example: 500,000 of 2,000,000 bytes gives 0.25 * 100 = 25; the float
                        // cast avoids integer division, which would give 0.
                        UpdateService.this.progress = (int) (((float) progress / UpdateService.this.length) * 100);
                        downloadedSize = progress;
                        //进度满足一个百分点时,发送消息
                        if (UpdateService.this.progress - lastProgress >= 1) {
                            lastProgress = UpdateService.this.progress;
                            handler.sendEmptyMessage(DOWN_UPDATE);
                        }
                    }
                }
                // Completion requires every announced byte; a stream that ends early posts no
                // message, so the notification keeps its last percentage.
                if (downloadedSize == UpdateService.this.length) {
                    handler.sendEmptyMessage(DOWN_OVER);
                }
            } catch (Exception e) {
                e.printStackTrace();
                //通知主线程,下载异常
                handler.sendEmptyMessage(DOWN_EXCEPTION);
            } finally {
                // Runs after success, failure and the early return alike.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created as a field while the service is built on the main thread, so it uses the main looper
     * and all flag and notification changes happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_EXCEPTION:
                    isDownloading = false;
                    isDownloadSucess = false;
                    updateData("下载失败,点击重试", "已下载" + progress + "%");
                    updateNotificationManager.notify(notificationId, updateNotification);
                    break;
                // Both flags become false, so a tap on this bad-address state still restarts the
                // download.
                case DOWN_INIT:
                    isDownloading = false;
                    isDownloadSucess = false;
                    updateData("下载失败", "下载地址异常");
                    updateNotificationManager.notify(notificationId, updateNotification);
                    break;
                case DOWN_UPDATE:
                    isDownloading = true;
                    isDownloadSucess = false;
                    updateData("正在下载", "已下载" + progress + "%");
                    updateNotificationManager.notify(notificationId, updateNotification);
                    break;
                case DOWN_OVER:
                    isDownloading = false;
                    isDownloadSucess = true;
                    updateData("点林", "已下载完成,请点击安装");
                    updateNotificationManager.notify(notificationId, updateNotification);
                    // The progress notification is removed right after its final update, and the
                    // installer is launched directly.
                    updateNotificationManager.cancel(notificationId);
                    install();
                    break;

                default:
                    stopSelf();
            }

        }
    };

    private void install() {
        // A missing file, or one whose package name or signatures differ from this app's, is not
        // installed; the flags fall back to the failed state, so the next tap downloads again.
        if (apkFile == null || !isSignedLikeThisApp(apkFile)) {
            isDownloading = false;
            isDownloadSucess = false;
            updateData("下载失败,点击重试", "安装包校验失败");
            updateNotificationManager.notify(notificationId, updateNotification);
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and later a fresh empty VM policy replaces the current one, which drops
            // the file-URI exposure check so the Uri.fromFile below can go to the installer.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the package name and signatures from the archive without installing it; a null
            // result means the file is not a parseable APK.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order; any exception above
            // counts as a mismatch.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 静态公开函数
     *
     * @param context
     */
    public static void startDownloadAPK(Context context, String apkUrl) {
        Toast.makeText(context, "正在下载点林最新版..", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, UpdateService.class);
        // onStartCommand reads only the apkUrl extra, not this action.
        intent.setAction("com.caldatec.dianlin.action_update");
        intent.putExtra("apkUrl", apkUrl);
        // Each call delivers a new onStartCommand, which runs startUpdate from the beginning.
        context.startService(intent);
    }

}
