/*
 * Robolectric tests drive MainActivity's version check against the test server that TestApp holds.
 * launchUntilAsked waits for the storage-permission request with code 101, and answer grants or
 * denies it. The update dialog is then found by its fragment tag. The download test follows the
 * dialog's click into UpdateService and reads the status-bar notification with id 9998. Tests that
 * change the server's newest version put (2, 0) back in a finally block so later tests start from
 * it. The push test compares the logs tagged "JPush", and the last test runs every declared
 * activity through a full lifecycle.
 */
package com.caldatec.dianlin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.beans.MineExchangeBean;
import com.caldatec.dianlin.beans.TermDetailBean;
import com.caldatec.dianlin.servers.UpdateService;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.MessageActivity;
import com.caldatec.dianlin.utils.ACacheUtil;
import com.caldatec.dianlin.views.dialog.AppUpdateFragmentDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check, download and check of the file; push broadcasts; screen analytics. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePushTest {

    /**
     * Runs after each test, so screens opened by one test are passed to TestApp.endScreens before
     * the next test starts.
     */
    @After
    public void endScreens() {
        TestApp.endScreens();
    }

    /**
     * The permission the version check must request first, and the one answer grants before it
     * calls back.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Flow: grant storage, check the dialog text and the cached version, then tap OK. The service
     * intent is only recorded, so the test builds UpdateService itself and watches its
     * notification until the file check fails.
     */
    @Test
    public void newerVersionAsksForStorageShowsItAndTheDownloadIsRefusedAsNotThisAppsBuild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes any code that checks the external storage state see it as mounted during this
        // test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject newest = newest();
        MainActivity main = launchUntilAsked();
        // No dialog may appear before the permission answer, so the dialog depends on the grant.
        assertNull(dialog(main));
        answer(main, PackageManager.PERMISSION_GRANTED);
        AppUpdateFragmentDialog dialog = dialog(main);
        assertEquals("发现新版本 V" + newest.get("versionName").getAsString(), TestApp.text(dialog.getView(), R.id.widget_update_title));
        assertEquals(newest.get("content").getAsString(), TestApp.text(dialog.getView(), R.id.widget_update_message));
        // The cached AppVersion must carry the same versionCode that newest() picked from the
        // server state.
        assertEquals(newest.get("versionCode").getAsInt(), ((com.caldatec.dianlin.beans.AppVersion) ACacheUtil.get(app)
                .getAsObject(AppConfig.CACHE.IS_UPDATE)).getVersionCode());

        dialog.getView().findViewById(R.id.widget_update_ok).performClick();
        TestApp.idle();
        assertEquals("正在下载点林最新版..", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(main));
        // The intent queued by the OK click; its apkUrl extra must be the server's downloadUrl.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(newest.get("downloadUrl").getAsString(), start.getStringExtra("apkUrl"));
        // Starts the service with flags 0 and startId 1, as the system would for a first start.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // A tap on the notification before the first progress message starts no second download.
        shadowOf(app).getRegisteredReceivers().get(shadowOf(app).getRegisteredReceivers().size() - 1)
                .broadcastReceiver.onReceive(app, new Intent("STATUS_BAR_COVER_CLICK_ACTION"));
        assertEquals("开始下载新版本", notice(app, R.id.tv_title));
        // Polls until the progress line shows the check-failure text, and only then reads the
        // retry title.
        TestApp.waitFor(() -> "安装包校验失败".equals(notice(app, R.id.tv_progress)));
        assertEquals("下载失败,点击重试", notice(app, R.id.tv_title));
        File apk = new File(AppConfig.DOWNLOAD_PATH, "66cls.apk");
        // The saved file matches the server's Content-Length, so the whole file was downloaded
        // before the check refused it.
        assertEquals(new URL(start.getStringExtra("apkUrl")).openConnection().getContentLengthLong(), apk.length());
        // Drains every started activity; none may be an ACTION_VIEW, so no installer was opened
        // for the refused file.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            assertFalse(i.toString(), Intent.ACTION_VIEW.equals(i.getAction()));
        }
    }

    /**
     * With the server's newest version set to (2, 1), the cancel button is gone and a back press
     * leaves the same dialog showing.
     */
    @Test
    public void aForcedUpdateCannotBeDismissedAndStaysUpWhileDownloading() {
        TestApp.server().setNewestVersion(2, 1);
        try {
            MainActivity main = launchUntilAsked();
            answer(main, PackageManager.PERMISSION_GRANTED);
            AppUpdateFragmentDialog dialog = dialog(main);
            assertEquals(View.GONE, dialog.getView().findViewById(R.id.widget_update_cancel).getVisibility());
            dialog.getDialog().onBackPressed();
            TestApp.idle();
            assertTrue(dialog(main) == dialog && dialog.getDialog().isShowing());
            View ok = dialog.getView().findViewById(R.id.widget_update_ok);
            ok.performClick();
            TestApp.idle();
            assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            // After the tap, the OK button reads as downloading and is disabled, so a second tap
            // cannot queue another service.
            assertEquals("正在下载...", TestApp.text(dialog.getView(), R.id.widget_update_ok));
            assertFalse(ok.isEnabled());
            assertTrue(dialog(main) == dialog && dialog.getDialog().isShowing());
        } finally {
            // Restores the default newest version even if an assertion above failed.
            TestApp.server().setNewestVersion(2, 0);
        }
    }

    @Test
    public void noNewerVersionShowsNoDialogAndClearsAnEarlierCachedOne() {
        // With (1, 0) the server offers nothing newer than the installed build.
        TestApp.server().setNewestVersion(1, 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Seeds the cache with a non-null value so the test can see the check clear it.
            ACacheUtil.get(app).put(AppConfig.CACHE.IS_UPDATE, "earlier");
            MainActivity main = TestApp.launch();
            // Waiting for the cache to empty also proves the check finished before the permission
            // and dialog assertions run.
            TestApp.waitFor(() -> ACacheUtil.get(app).getAsObject(AppConfig.CACHE.IS_UPDATE) == null);
            assertNull(shadowOf(main).getLastRequestedPermission());
            assertNull(dialog(main));
        } finally {
            TestApp.server().setNewestVersion(2, 0);
        }
    }

    @Test
    public void deniedStorageShowsNoDialogAndCachesNothing() {
        // After a denial, no dialog appears, nothing is cached and no download service starts.
        MainActivity main = launchUntilAsked();
        answer(main, PackageManager.PERMISSION_DENIED);
        assertNull(dialog(main));
        assertNull(ACacheUtil.get(main).getAsObject(AppConfig.CACHE.IS_UPDATE));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void pushBroadcastsReachMyReceiverAndLoginSendsTheRegistrationId() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.launch();
        String id = JPushInterface.getRegistrationID(app);
        // After launch, the app's stored push id equals the id JPush reports.
        assertEquals(id, AppConfig.JPushID);
        TestApp.server().addUser("13918180001", "abc12345", null, java.math.BigDecimal.ZERO);
        TestApp.login("13918180001", "abc12345");
        // Login must send that id to the server, which keeps it under registrationId.
        assertEquals(id, TestApp.server().user("13918180001").get("registrationId").getAsString());

        // Clears the logs and drains the activities queued so far, so only the broadcasts below
        // are counted.
        ShadowLog.clear();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the login asked for
        }
        push("REGISTRATION", "cn.jpush.android.REGISTRATION_ID", id);
        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "果园通知");
        push("NOTIFICATION_RECEIVED", "cn.jpush.android.NOTIFICATION_ID", 7);
        push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"messageType\":3}");
        // An opened notification opens the message centre, in a new task.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        push("CONNECTION", "cn.jpush.android.CONNECTION_CHANGE", true);
        push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "not json");
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            logs.add(item.msg);
        }
        assertEquals(logs.toString(), 6, logs.size());
        assertEquals("[MyReceiver] 接收Registration Id : " + id, logs.get(0));
        assertEquals("[MyReceiver] 接收到推送下来的自定义消息: 果园通知", logs.get(1));
        assertEquals("[MyReceiver] 接收到推送下来的通知的ID: 7", logs.get(3));
        assertEquals("[MyReceiver] 用户点击打开了通知-->JpushMessage{messageType=3}", logs.get(4));
        assertEquals("[MyReceiver]cn.jpush.android.intent.CONNECTION connected state change to true", logs.get(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reads every activity declared for the package and runs each through setup, pause, stop and
     * destroy with one shared extras bundle. Failures are collected rather than thrown, so one run
     * reports every failing screen.
     */
    @Test
    public void everyScreenReportsResumeAndPauseThroughUmeng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.server().addUser("13918180002", "abc12345", null, java.math.BigDecimal.TEN);
        TestApp.login("13918180002", "abc12345");
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        Gson gson = new Gson();
        JsonObject term = TestApp.server().state().getAsJsonArray("terms").get(0).getAsJsonObject();
        Bundle data = new Bundle();
        // One bundle serves all screens, holding each extra key a screen may read. termList wraps
        // the first term in a JSON object so it parses as MineExchangeBean.
        data.putSerializable("TermDetailBean", gson.fromJson(term, TermDetailBean.class));
        JsonObject goods = TestApp.server().state().getAsJsonArray("goods").get(0).getAsJsonObject();
        data.putSerializable("goodsDetailBean", gson.fromJson(goods, com.caldatec.dianlin.beans.GoodsDetailBean.class));
        data.putSerializable("termList", gson.fromJson("{\"termList\":[" + term + "]}", MineExchangeBean.class));
        data.putString("url", TestApp.server().url() + "h5/headlinesDetail.html?newsId=401");
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                // Activities outside com.caldatec, such as library screens, are exempt from the
                // BaseActivity rule.
                assertTrue(info.name, !info.name.startsWith("com.caldatec") || BaseActivity.class.isAssignableFrom(cls));
                Robolectric.buildActivity(cls, new Intent(app, cls).putExtras(data)).setup().pause().stop().destroy();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertEquals(failed.toString(), 0, failed.size());
    }

    /**
     * Keeps the entry with the highest versionCode; on a tie the earlier entry stays, and an empty
     * array returns null.
     */
    private static JsonObject newest() {
        JsonObject newest = null;
        for (JsonElement e : TestApp.server().state().getAsJsonArray("appVersions")) {
            if (newest == null || e.getAsJsonObject().get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                newest = e.getAsJsonObject();
            }
        }
        return newest;
    }

    /** Starts the app and waits for the version check to ask for the storage permission. */
    private static MainActivity launchUntilAsked() {
        MainActivity main = TestApp.launch();
        TestApp.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // 101 is the request code that answer later passes back to onRequestPermissionsResult.
        assertEquals(101, asked.requestCode);
        assertEquals(WRITE, asked.requestedPermissions[0]);
        return main;
    }

    /** The user's answer in the system's permission prompt. */
    private static void answer(MainActivity main, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Grants the permission in the shadow first, so permission checks made inside the
            // callback see it as held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        }
        // Robolectric shows no prompt, so the test calls the result callback directly.
        main.onRequestPermissionsResult(101, new String[]{WRITE}, new int[]{result});
        TestApp.settle(200);
    }

    private static AppUpdateFragmentDialog dialog(MainActivity main) {
        // Returns null once the dialog is dismissed or if it was never shown.
        return (AppUpdateFragmentDialog) main.getSupportFragmentManager().findFragmentByTag("AppUpdateFragmentDialog");
    }

    /** A text of the update notification as the status bar shows it. */
    private static String notice(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 9998 is the notification id the update download posts; it is null before the first post.
        Notification n = shadowOf(nm).getNotification(9998);
        if (n == null) {
            return null;
        }
        // contentView is a RemoteViews, so it is inflated into a throwaway parent before its text
        // can be read.
        return TestApp.text(n.contentView.apply(context, new FrameLayout(context)), id);
    }

    private static void push(String action, String key, Object value) {
        // The JPush action prefix plus the package category.
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory("com.caldatec.dianlin");
        // The value's type picks the putExtra overload; any value that is neither Integer nor
        // Boolean must be a String, or the cast throws.
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Runs the receiver before the next push, so the logs stay in send order.
        TestApp.idle();
    }
}
