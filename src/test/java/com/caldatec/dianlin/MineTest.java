/*
 * Robolectric tests for the Mine tab. They run against the fake server that TestApp holds, and
 * each test registers its own phone number through mine(). That helper logs in, launches
 * MainActivity, opens tab 2 and waits until the server's data is bound. Each test then clicks and
 * types into views, and checks both the screen and the server's stored JSON state. The Media
 * provider and writePhoto make a picked image Uri resolve to a real file. answer() then replays
 * each startActivityForResult reply in the order the app asked for them.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.MineFeedbackActivity;
import com.caldatec.dianlin.ui.activitys.MineInfoActivity;
import com.caldatec.dianlin.ui.activitys.WebTermsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, daily sign-in, level page, profile (avatar, nickname, birthday), feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Runs after every test, so activities launched by one test are ended before the next test
     * starts.
     */
    @After
    public void endScreens() {
        TestApp.endScreens();
    }

    /** Logs the user in, starts the app and opens the Mine tab once the server's data is shown. */
    private static Fragment mine(MainActivity[] main, String phone) {
        // Worked example: "13900100001" has 11 characters, so substring(7) is "0001" and the
        // expected nickname is "用户0001". The literals "用户0002" and "用户0005" used later come from
        // the same rule. The phone must be at least 7 characters long.
        String nick = "用户" + phone.substring(7);
        // The balance 88.50 is the value myPageShowsTheUserFromTheServer later expects in
        // tv_count_money.
        TestApp.server().addUser(phone, "abc123", null, new BigDecimal("88.50"));
        TestApp.login(phone, "abc123");
        // main is a one-element array so the helper can hand the launched activity back as well as
        // returning the fragment.
        main[0] = TestApp.launch();
        Fragment f = TestApp.tab(main[0], 2);
        // Waiting for the nickname, not just for the view, means the server's user has been bound
        // before callers read any other field.
        TestApp.waitFor(() -> nick.equals(TestApp.text(f.getView(), R.id.tv_number)));
        return f;
    }

    @Test
    public void myPageShowsTheUserFromTheServer() {
        MainActivity[] main = new MainActivity[1];
        Fragment f = mine(main, "13900100001");
        JsonObject u = TestApp.server().user("13900100001");
        View v = f.getView();
        // The expected invite code is read from the server's record, so the test holds whatever
        // code the server generated.
        assertEquals("邀请码: " + u.get("myCode").getAsString(), TestApp.text(v, R.id.tv_invent_code));
        assertEquals("青苗", TestApp.text(v, R.id.tv_level));
        assertEquals("未认证", TestApp.text(v, R.id.tv_certified));
        assertEquals("88.50", TestApp.text(v, R.id.tv_count_money));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_lb_coin).getVisibility());
        ((CheckBox) v.findViewById(R.id.cb_eye)).performClick();
        assertTrue(((TextView) v.findViewById(R.id.tv_count_money)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // The user rebuilt from the page's data keeps the server's user id (jobs §6 item 7).
        assertEquals(u.get("userId").getAsLong(), BaseApplication.getUserId_2());
    }

    @Test
    public void dailySignInOncePerDay() {
        MainActivity[] main = new MainActivity[1];
        Fragment f = mine(main, "13900100002");
        TestApp.click(main[0], R.id.ll_lb_coin);
        // The sign-in request completes asynchronously, so the test polls for the label before
        // checking the other fields.
        TestApp.waitFor(() -> "已签到".equals(TestApp.text(f.getView(), R.id.tv_today_lb)));
        assertEquals("明日+10", TestApp.text(f.getView(), R.id.tv_lb_coin));
        assertFalse(f.getView().findViewById(R.id.ll_lb_coin).isEnabled());
        // compareTo is used because BigDecimal.equals also compares scale: "10" and "10.00" are
        // not equal, but compareTo gives 0.
        assertEquals(0, new BigDecimal("10").compareTo(TestApp.server().user("13900100002").get("coin").getAsBigDecimal()));
        // Checks that the locally held user's coin was updated too, not only the server's copy.
        assertEquals(0, new BigDecimal("10").compareTo(BaseApplication.getUser_2().getAccount().getCoin()));
        // A second try the same day (the app started again) shows the server's refusal; no reward.
        MainActivity again = TestApp.launch();
        Fragment f2 = TestApp.tab(again, 2);
        TestApp.waitFor(() -> "用户0002".equals(TestApp.text(f2.getView(), R.id.tv_number)));
        // Pauses briefly after the page shows the user and before clicking.
        TestApp.settle(300);
        TestApp.click(again, R.id.ll_lb_coin);
        // The refusal is only visible as a toast. The coin check that follows proves the balance
        // stayed at 10.
        TestApp.waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new BigDecimal("10").compareTo(TestApp.server().user("13900100002").get("coin").getAsBigDecimal()));
    }

    @Test
    public void levelOpensTheGradePage() {
        MainActivity[] main = new MainActivity[1];
        mine(main, "13900100003");
        TestApp.click(main[0], R.id.tv_level);
        Activity web = TestApp.next(main[0]);
        assertTrue(web instanceof WebTermsActivity);
        assertEquals("等级积分", TestApp.text(web.getWindow().getDecorView(), R.id.widget_title_text));
        // The loaded URL carries the level name shown in tv_level as its lv parameter.
        assertEquals("https://h5.shop.example/level.html?lv=青苗", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Stands in for the system media store: content://media/... answers its _data column. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance. It must be set before the
         * provider is queried.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The Uri, projection and selection are all ignored, so every query returns one row
            // with a single _data column holding path.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Reports image/png for every Uri.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void writePhoto(File file, int color) throws Exception {
        // Creates the DCIM/Camera folders when they are missing, so the stream can open.
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Each caller gives a different colour, so the picker photo and the camera photo are
        // different images.
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Answers the request the activity made last, as the system app it started would. */
    private static void answer(Activity a, int requestCode, Intent result) {
        // Takes the oldest pending for-result request. Checking its code catches the app starting
        // a different step than expected; this test uses 2 for the picker, 1 for the camera and 3
        // for the crop.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, req.requestCode);
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, result);
        // receiveResult delivers RESULT_OK with the given intent, and idling lets the activity's
        // result handling and any follow-up run.
        TestApp.idle();
    }

    private static Intent cropped() {
        // The crop step's reply carries a 300x300 bitmap in the "data" extra.
        return new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
    }

    private static String iconOf(String phone) {
        JsonElement e = TestApp.server().user(phone).get("icon");
        // Returns null both when the key is absent and when it is JSON null, so waitFor can poll
        // until an upload sets it.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Test
    public void editProfileAvatarNicknameBirthday() throws Exception {
        String phone = "13900100004";
        MainActivity[] main = new MainActivity[1];
        mine(main, phone);
        long userId = TestApp.server().user(phone).get("userId").getAsLong();
        // Granting these permissions lets the camera and storage checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.click(main[0], R.id.rl_info);
        MineInfoActivity info = TestApp.next(main[0]);

        // Avatar from the photo picker: the picker answers a media Uri, then the crop answers a bitmap.
        TestApp.click(info, R.id.rl_header_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        File picked = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/picked.jpg");
        writePhoto(picked, 0xff3366aa);
        Media.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(Media.class, "media");
        answer(info, 2, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        answer(info, 3, cropped());
        TestApp.waitFor(() -> iconOf(phone) != null);
        String icon = iconOf(phone);
        // Example: an icon ".../42_a1.png" gives the key "42_a1.png". That key must start with the
        // user id plus "_" and end with ".png".
        String key = icon.substring(icon.lastIndexOf('/') + 1);
        assertTrue(key, key.startsWith(userId + "_") && key.endsWith(".png"));
        // The same key must appear in the server's uploads list, which proves the file was
        // uploaded and not only referenced.
        assertTrue(TestApp.server().state().getAsJsonArray("uploads").toString().contains(key));

        // Avatar from the camera: the camera writes the photo to the file it was given.
        TestApp.click(info, R.id.rl_header_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        // peek leaves the request queued, so answer(info, 1, null) below still consumes it.
        Intent shot = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera is answered with a null intent because it writes to the file it was given,
        // PickPicDialog.picPath. The file is written before the reply is sent.
        writePhoto(new File(com.caldatec.dianlin.views.dialog.PickPicDialog.picPath), 0xff22aa44);
        answer(info, 1, null);
        answer(info, 3, cropped());
        // Waits until the server's icon differs from the first upload's.
        TestApp.waitFor(() -> !icon.equals(iconOf(phone)));

        // Nickname.
        TestApp.click(info, R.id.ll_nick);
        Activity nick = TestApp.next(info);
        TestApp.type(nick.getWindow().getDecorView(), R.id.edt_nick, "小林同学");
        TestApp.click(nick, R.id.widget_title_right_text);
        TestApp.waitFor(() -> "小林同学".equals(TestApp.server().user(phone).get("nickName").getAsString()));
        // After a successful save the nickname screen closes itself.
        TestApp.waitFor(nick::isFinishing);

        // Birthday: the year wheel turned back to 1990, then the picker's OK.
        TestApp.click(info, R.id.ll_brith);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.widget_date_year);
        // setValueInternal is private. Calling it with true for the boolean argument makes the
        // picker notify its value listener, as a user scroll would.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        turn.invoke(year, 1990, true);
        picker.findViewById(R.id.widget_date_ok).performClick();
        TestApp.waitFor(() -> TestApp.server().user(phone).has("birthday"));
        String birthday = TestApp.server().user(phone).get("birthday").getAsString();
        // Only the year is checked, because the month and day keep the picker's defaults.
        assertTrue(birthday, birthday.startsWith("1990-"));
        // The info screen shows exactly the string the server stored.
        assertEquals(birthday, TestApp.text(info.getWindow().getDecorView(), R.id.tv_brith));

        // The app started again: my page shows the new nickname.
        MainActivity again = TestApp.launch();
        TestApp.tab(again, 2);
        TestApp.waitFor(() -> "小林同学".equals(TestApp.text(again.getWindow().getDecorView(), R.id.tv_number)));
    }

    @Test
    public void nicknameOutOfRangeIsRefused() {
        MainActivity[] main = new MainActivity[1];
        mine(main, "13900100005");
        TestApp.click(main[0], R.id.rl_info);
        Activity info = TestApp.next(main[0]);
        TestApp.click(info, R.id.ll_nick);
        Activity nick = TestApp.next(info);
        // One character is below the 2-10 range named in the toast.
        TestApp.type(nick.getWindow().getDecorView(), R.id.edt_nick, "a");
        TestApp.click(nick, R.id.widget_title_right_text);
        assertEquals("昵称长度为2-10个字符", ShadowToast.getTextOfLatestToast());
        // Two spaces would fit the length range, yet they are refused with the empty-input
        // message.
        TestApp.type(nick.getWindow().getDecorView(), R.id.edt_nick, "  ");
        TestApp.click(nick, R.id.widget_title_right_text);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // After a pause, the server still holds the default nickname and the screen stays open, so
        // neither attempt was sent.
        TestApp.settle(300);
        assertEquals("用户0005", TestApp.server().user("13900100005").get("nickName").getAsString());
        assertFalse(nick.isFinishing());
    }

    @Test
    public void feedbackIsSent() {
        MainActivity[] main = new MainActivity[1];
        mine(main, "13900100006");
        TestApp.click(main[0], R.id.tv_feed_back);
        Activity fb = TestApp.next(main[0]);
        assertTrue(fb instanceof MineFeedbackActivity);
        // This text is longer than the 10-character minimum that feedbackTooShortOrBlankIsRefused
        // checks.
        TestApp.type(fb.getWindow().getDecorView(), R.id.et_problem, "签到按钮点了以后没有变化，请看一下");
        TestApp.click(fb, R.id.btn_submit);
        TestApp.waitFor(fb::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        long uid = TestApp.server().user("13900100006").get("userId").getAsLong();
        String all = TestApp.server().state().getAsJsonArray("feedback").toString();
        // The stored feedback must carry both this user's id and the exact text.
        assertTrue(all, all.contains("\"userId\":" + uid) && all.contains("签到按钮点了以后没有变化，请看一下"));
    }

    @Test
    public void feedbackTooShortOrBlankIsRefused() {
        MainActivity[] main = new MainActivity[1];
        mine(main, "13900100007");
        TestApp.click(main[0], R.id.tv_feed_back);
        Activity fb = TestApp.next(main[0]);
        // Three characters falls short of the minimum.
        TestApp.type(fb.getWindow().getDecorView(), R.id.et_problem, "太慢了");
        TestApp.click(fb, R.id.btn_submit);
        assertEquals("内容需要大于10个字", ShadowToast.getTextOfLatestToast());
        TestApp.type(fb.getWindow().getDecorView(), R.id.et_problem, "   ");
        // Whitespace-only text disables the submit button instead of producing a toast.
        assertFalse(fb.findViewById(R.id.btn_submit).isEnabled());
        // Builds 205 copies of '长'. The field keeps only the first 200 and shows the limit toast.
        TestApp.type(fb.getWindow().getDecorView(), R.id.et_problem, new String(new char[205]).replace('\0', '长'));
        assertEquals(200, TestApp.text(fb.getWindow().getDecorView(), R.id.et_problem).length());
        assertEquals("字数不能超过200字!", ShadowToast.getTextOfLatestToast());
        TestApp.settle(300);
        long uid = TestApp.server().user("13900100007").get("userId").getAsLong();
        // None of the attempts left a feedback record for this user.
        assertFalse(TestApp.server().state().getAsJsonArray("feedback").toString().contains("\"userId\":" + uid));
    }
}
