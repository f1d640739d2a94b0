/*
 * Tests the home tab and the screens reached from it: index data and its cached copy, banners,
 * headlines and articles with their JS bridge and share links, photo comments, the invite page,
 * messages and customer service. Each test checks content on screen, the intents that were
 * started, or the test server's state. Some tests point the app's API at a dead port by rewriting
 * the dianlin.api system property, so requests fail, and restore it in a finally block. Views that
 * must exist at a given position are measured and laid out at fixed sizes by hand before children
 * are found by position. Users here have password abc12345 and no pay password.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.views.springview.widget.SpringView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void endScreens() {
        TestApp.endScreens();
    }

    /**
     * Returns the phone so a test can add the user and keep its number in one line; the balance is
     * zero and there is no pay password.
     */
    private static String user(String phone) {
        TestApp.server().addUser(phone, "abc12345", null, BigDecimal.ZERO);
        return phone;
    }

    private static View home(MainActivity main) {
        return TestApp.tab(main, 0).getView();
    }

    private static void waitToast(String text) {
        TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String userId(String phone) {
        return TestApp.server().user(phone).get("userId").getAsString();
    }

    /** Job 1: the home tab shows onIndex; a refresh pulls again; with the server down the cached copy stays. */
    @Test
    public void homeShowsIndexRefreshesAndKeepsCacheWhenServerDown() throws Exception {
        String phone = user("13900006001");
        MainActivity main = TestApp.launch();
        View home = home(main);
        RecyclerView grid = home.findViewById(R.id.grid);
        // The grid fills once onIndex has answered; the counts below are then compared with the
        // server's terms and banners arrays.
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        JsonObject state = TestApp.server().state();
        assertEquals(state.getAsJsonArray("terms").size(), grid.getAdapter().getItemCount());
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(state.getAsJsonArray("banners").size(), pager.getAdapter().getCount());
        ViewFlipper flipper = home.findViewById(R.id.homepage_viewFlipper);
        // The flipper holds three headline views, and the first shows the newest issue's title.
        assertEquals(3, flipper.getChildCount());
        assertEquals("果园日记第13期", TestApp.text(flipper.getChildAt(0), R.id.top_content));
        // The new-message badge stays hidden while logged out.
        assertEquals(View.GONE, home.findViewById(R.id.tv_new_msg).getVisibility());

        TestApp.login(phone, "abc12345");
        // After login, an unread message is added, and a pull refresh must pick it up and show the
        // badge.
        TestApp.server().addMessage(phone, 1, "系统通知", "欢迎使用");
        SpringView sp = home.findViewById(R.id.sp);
        sp.callFresh();
        TestApp.waitFor(() -> home.findViewById(R.id.tv_new_msg).getVisibility() == View.VISIBLE);

        String api = System.getProperty("dianlin.api");
        // A port just opened and closed is expected to refuse connections. replaceFirst swaps only
        // the first :port/ in the base address, so the host and path stay the same.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty("dianlin.api", api.replaceFirst(":\\d+/", ":" + closed.getLocalPort() + "/"));
        try {
            ShadowToast.reset();
            View again = home(TestApp.launch());
            // The failed request shows a toast, after which the counts must still equal those of
            // the first load, taken from the cache.
            TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            RecyclerView cached = again.findViewById(R.id.grid);
            assertEquals(state.getAsJsonArray("terms").size(), cached.getAdapter().getItemCount());
            assertEquals(3, ((ViewGroup) again.findViewById(R.id.homepage_viewFlipper)).getChildCount());
        } finally {
            // Restored in finally, so later tests reach the server even if an assertion above
            // fails.
            System.setProperty("dianlin.api", api);
        }
    }

    /** Job 2: each banner opens the screen its model names. */
    @Test
    public void bannerOpensItsTarget() {
        MainActivity main = TestApp.launch();
        View home = home(main);
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Five banners are expected, one for each target in the table below.
        TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // Each row gives the started screen's simple name, the extra key to read, and its expected
        // value as text.
        String[][] expect = {
                {"DianLinProDetailActivity", "termId", "101"},
                {"GoodsDetailActivity", "forestGoodsId", "201"},
                {"ActivityDetialActivity", "activityId", "301"},
                {"NewsDetialActivity", "newsid", "401"},
                {"ShareWebActivity", "url", TestApp.server().url() + "h5/invite.html"}};
        for (int i = 0; i < expect.length; i++) {
            clickPage(pager, i);
            // getNextStartedActivity removes the intent it returns, so each loop only sees the
            // intent started by its own banner.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("banner " + i, next);
            // The short class name can still contain package parts; replaceAll keeps only what
            // follows the last dot.
            assertEquals(expect[i][0], next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            // String.valueOf lets int and String extras both compare as text.
            assertEquals(expect[i][2], String.valueOf(next.getExtras().get(expect[i][1])));
        }
    }

    private static void clickPage(ViewPager pager, int position) {
        // No smooth scroll, so scrollX moves to the page at once.
        pager.setCurrentItem(position, false);
        TestApp.idle();
        // Measured and laid out at 720×300 so each page gets its left edge; the shown page is then
        // the one whose left equals the pager's scrollX.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 300);
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                TestApp.idle();
                return;
            }
        }
        // Reached only if no laid-out page starts at the current scroll position.
        throw new AssertionError("no page " + position);
    }

    /** Job 3: headlines page by page to the end; a row opens the article, whose JS bridge gets userId and token. */
    @Test
    public void headlinesPageAndArticleBridge() throws Exception {
        String phone = user("13900006003");
        MainActivity main = TestApp.launch();
        TestApp.login(phone, "abc12345");
        View home = home(main);
        TestApp.waitFor(() -> home.findViewById(R.id.home_headlines_layout).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.home_headlines_layout).performClick();
        Activity list = TestApp.next(main);
        RecyclerView rv = list.findViewById(R.id.recycleView);
        // The first page holds 15 rows; the next load-more adds the 16th. The one after that finds
        // nothing more, shows no_more_data, and the count stays at 16.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 15);
        SpringView sp = list.findViewById(R.id.sp);
        sp.callLoadmore();
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 16);
        sp.callLoadmore();
        waitToast(list.getString(R.string.no_more_data));
        assertEquals(16, rv.getAdapter().getItemCount());

        // A 4000-pixel height lays out enough rows for position 15 to have a view;
        // findViewByPosition returns null for rows not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        View last = rv.getLayoutManager().findViewByPosition(15);
        assertEquals("春季果树认养开始", TestApp.text(last, R.id.message_tv));
        last.performClick();
        Activity article = TestApp.next(list);
        WebView web = article.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("?id=401"));
        Object bridge = shadowOf(web).getJavascriptInterface("ShowApp");
        java.lang.reflect.Method m = bridge.getClass().getMethod("getThisData");
        // setAccessible lets invoke work even if the bridge's class is not public.
        m.setAccessible(true);
        m.invoke(bridge);
        TestApp.idle();
        // Calling getThisData makes the web view load a javascript: URL carrying the user id and
        // token, which is read back as the last loaded URL.
        String js = shadowOf(web).getLastLoadedUrl();
        String token = (String) com.caldatec.dianlin.utils.SPUtils.getData("APP_TOKEN", "");
        assertTrue(js, js.startsWith("javascript:showInfoFromJava(") && js.contains(userId(phone)) && js.contains(token)
                && !token.isEmpty());
    }

    /**
     * With a null phone the app stays logged out. Either way, it opens the first headline's
     * article and returns it.
     */
    private static Activity article(MainActivity main, String phone) {
        if (phone != null) {
            TestApp.login(phone, "abc12345");
        }
        View home = home(main);
        TestApp.waitFor(() -> home.findViewById(R.id.home_headlines_layout).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.home_headlines_layout).performClick();
        Activity list = TestApp.next(main);
        RecyclerView rv = list.findViewById(R.id.recycleView);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        rv.getLayoutManager().findViewByPosition(0).performClick();
        return TestApp.next(list);
    }

    /**
     * Hands the URL to the page's WebViewClient as if the page had navigated to it, so tel: links
     * the app handles are tested without loading a page.
     */
    private static void link(Activity activity, String url) {
        WebView web = activity.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        TestApp.idle();
    }

    /**
     * A tel: URL carrying URL-encoded JSON: share type, title, subtitle, picture and link. From
     * the toasts checked below, types 1 and 2 reach WeChat and type 4 Weibo.
     */
    private static String shareLink(int type) throws Exception {
        return "tel:" + java.net.URLEncoder.encode("{\"type\":\"" + type + "\",\"shareTitle\":\"果园\",\"shareSubTitle\":\"点霖\","
                + "\"sharePic\":\"http://x/p.png\",\"shareUrl\":\"http://x/s.html\"}", "utf-8");
    }

    /** Job 4: the article's share button and H5 share links reach each platform, which reports its client missing. */
    @Test
    public void shareFromArticleAndWebPage() throws Exception {
        String phone = user("13900006004");
        MainActivity main = TestApp.launch();
        Activity article = article(main, phone);
        TestApp.click(article, R.id.widget_title_right_image);
        android.support.v4.app.DialogFragment panel = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) article).getSupportFragmentManager().findFragmentByTag("WXSharePanel");
        assertNotNull(panel);
        String noWx = "请先安装微信或者升级到最新版";
        // Buttons and expected toasts pair by index: WeChat, moments, then QQ.
        int[] buttons = {R.id.btn_wechat, R.id.btn_moment, R.id.btn_qq};
        String[] toasts = {noWx, noWx, "请先安装QQ或者升级到最新版"};
        for (int i = 0; i < buttons.length; i++) {
            ShadowToast.reset();
            panel.getView().findViewById(buttons[i]).performClick();
            TestApp.idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        link(article, shareLink(2));
        assertEquals(noWx, ShadowToast.getTextOfLatestToast());

        View home = home(main);
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Page 4 is the invite banner that opens the share web screen in bannerOpensItsTarget.
        clickPage(pager, 4);
        Activity web = TestApp.next(main);
        String loaded = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The app appends the stored token and the user id to the banner's URL.
        assertEquals(TestApp.server().url() + "h5/invite.html?token=" + com.caldatec.dianlin.utils.SPUtils.getData("APP_TOKEN", "")
                + "&userId=" + userId(phone), loaded);
        link(web, shareLink(4));
        // Type 4 is the only link here that reaches Weibo, as its toast shows.
        assertEquals("请先新浪微博或者升级到最新版", ShadowToast.getTextOfLatestToast());
        link(web, shareLink(1));
        assertEquals(noWx, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a 40×30 single-colour PNG into the app's files folder and returns its file Uri, so
     * the picker result points at real files that can be uploaded.
     */
    private static Uri photo(String name, int color) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The intent as another activity receives it: Android parcels it, so lists in it are copies. */
    private static Intent parceled(Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Writing leaves the position at the end, so it is reset to 0 before the copy is read.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /**
     * Layout gives the grid its children, so getChildAt(position) exists; the position is also
     * passed as the item id.
     */
    private static void clickCell(GridView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.performItemClick(grid.getChildAt(position), position, position);
        TestApp.idle();
    }

    /** Job 5: a photo comment: text, 3 photos picked, one removed in the preview, uploaded, then posted. */
    @Test
    public void postPhotoComment() throws Exception {
        String phone = user("13900006005");
        MainActivity main = TestApp.launch();
        Activity article = article(main, phone);
        link(article, "tel:thumbs");
        Activity post = TestApp.next(article);
        TestApp.type(post.getWindow().getDecorView(), R.id.et_input, "宝宝和果树");
        GridView grid = post.findViewById(R.id.gridView);
        // Cell 0 opens the photo picker, started for a result with request code 188.
        clickCell(grid, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        Intent picked = new Intent();
        // ClipData with three URIs stands for a multi-photo pick; each photo has its own colour,
        // so the files differ.
        picked.setClipData(android.content.ClipData.newRawUri("p", photo("a", 0xFF00AA00)));
        picked.getClipData().addItem(new android.content.ClipData.Item(photo("b", 0xFFAA0000)));
        picked.getClipData().addItem(new android.content.ClipData.Item(photo("c", 0xFF0000AA)));
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        TestApp.idle();
        // Three cells show after the pick; the comment posted below keeps two pictures.
        assertEquals(3, grid.getAdapter().getCount());

        clickCell(grid, 1);
        Intent previewIntent = shadowOf(post).getNextStartedActivity();
        // The preview is started with a parceled copy of the intent, so its photo list is separate
        // from the post screen's. The 2/3 title is position 1 of 3.
        Activity preview = TestApp.start(com.caldatec.dianlin.ui.activitys.PlusImageActivity.class, parceled(previewIntent));
        assertEquals("2/3", TestApp.text(preview.getWindow().getDecorView(), R.id.widget_title_text));
        // The title's right text removes the current photo, and back returns the changed list as
        // the result.
        TestApp.click(preview, R.id.widget_title_right_text);
        preview.onBackPressed();
        // The result is parceled too, as the post screen would receive it from another activity.
        shadowOf(post).receiveResult(previewIntent, shadowOf(preview).getResultCode(), parceled(shadowOf(preview).getResultIntent()));
        TestApp.idle();
        assertEquals(3, grid.getAdapter().getCount());

        TestApp.click(post, R.id.tv_publish);
        // The post screen finishes once the uploads and the post have gone through.
        TestApp.waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject state = TestApp.server().state();
        JsonObject comment = null;
        for (JsonElement c : state.getAsJsonArray("comments")) {
            if ("宝宝和果树".equals(c.getAsJsonObject().get("content").getAsString())) {
                comment = c.getAsJsonObject();
            }
        }
        assertNotNull(comment);
        // picture is a comma-joined list of URLs; two remain after one of the three was removed.
        String[] pics = comment.get("picture").getAsString().split(",");
        assertEquals(2, pics.length);
        for (String pic : pics) {
            // The key is the URL's last path segment; it must start with the user id and an
            // underscore, and appear in the server's uploads.
            String key = pic.substring(pic.lastIndexOf('/') + 1);
            assertTrue(pic, pic.startsWith(TestApp.server().url() + "qiniu/") && key.startsWith(userId(phone) + "_"));
            boolean uploaded = false;
            for (JsonElement u : state.getAsJsonArray("uploads")) {
                uploaded |= key.equals(u.getAsJsonObject().get("key").getAsString());
            }
            assertTrue(key, uploaded);
        }
        // The two pictures are different uploads, not one photo saved twice.
        assertTrue(!pics[0].equals(pics[1]));
    }

    /** Job 6: Mine "invite" opens the invite page with the user's token and id appended. */
    @Test
    public void inviteFriendsPage() {
        String phone = user("13900006006");
        MainActivity main = TestApp.launch();
        TestApp.login(phone, "abc12345");
        View mine = TestApp.tab(main, 2).getView();
        TestApp.settle(500);
        mine.findViewById(R.id.tv_invent).performClick();
        TestApp.idle();
        Activity web = TestApp.next(main);
        // The invite reached from the Mine tab uses its own base address, with the same token and
        // userId parameters.
        assertEquals("https://h5.shop.example/invite.html?token=" + com.caldatec.dianlin.utils.SPUtils.getData("APP_TOKEN", "")
                + "&userId=" + userId(phone), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("邀请好友", TestApp.text(web.getWindow().getDecorView(), R.id.widget_title_text));
    }

    /** Job 7: home title_message opens the paged message list (logged out: login); the server marks them read. */
    @Test
    public void messageListPages() {
        String phone = user("13900006007");
        MainActivity main = TestApp.launch();
        View home = home(main);
        home.findViewById(R.id.title_message).performClick();
        TestApp.idle();
        // While logged out, the message button starts the login screen.
        assertEquals("com.caldatec.dianlin.ui.activitys.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestApp.login(phone, "abc12345");
        for (int i = 1; i <= 16; i++) {
            // 1 + i % 2 alternates types 2 and 1. Sixteen messages give a first page of 15 and one
            // more on load-more.
            TestApp.server().addMessage(phone, 1 + i % 2, "通知" + i, "第" + i + "条消息");
        }
        home.findViewById(R.id.title_message).performClick();
        TestApp.idle();
        Activity list = TestApp.next(main);
        RecyclerView rv = list.findViewById(R.id.recycleView);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 15);
        SpringView sp = list.findViewById(R.id.sp);
        sp.callLoadmore();
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 16);
        sp.callLoadmore();
        waitToast(list.getString(R.string.no_more_data));
        // Counts this user's messages still unread (readType 0) after every page has loaded; other
        // users' messages are skipped.
        int unread = 0;
        for (JsonElement m : TestApp.server().state().getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("userId").getAsString().equals(userId(phone))) {
                unread += m.getAsJsonObject().get("readType").getAsInt() == 0 ? 1 : 0;
            }
        }
        assertEquals(0, unread);
    }

    /** Job 7: MessageActivity (started by its intent) lists customer service and the latest of each type. */
    @Test
    public void messageCentreByIntent() {
        String phone = user("13900006017");
        TestApp.launch();
        TestApp.login(phone, "abc12345");
        TestApp.server().addMessage(phone, 1, "系统通知", "欢迎来到果园");
        Activity centre = TestApp.start(com.caldatec.dianlin.ui.activitys.MessageActivity.class);
        RecyclerView rv = centre.findViewById(R.id.recycleView);
        // Three rows; row 1 is the system message type and shows the newest message added above.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        View row = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("系统消息", TestApp.text(row, R.id.title));
        assertEquals("欢迎来到果园", TestApp.text(row, R.id.message));
        row.performClick();
        Activity list = TestApp.next(centre);
        RecyclerView messages = list.findViewById(R.id.recycleView);
        TestApp.waitFor(() -> messages.getAdapter().getItemCount() == 1);
        // Granted before row 0 of the centre is clicked, and that click must open the
        // customer-service conversation.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // rv is the centre's list, which stays under the message screen, so its row can still be
        // clicked.
        rv.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("com.meiqia.meiqiasdk.activity.MQConversationActivity", TestApp.nextName(centre));
    }

    /** Job 8: the message list's "客服" opens the customer-service conversation with the user's name, phone and id. */
    @Test
    public void customerServiceOpensWithUser() {
        String phone = user("13900006008");
        MainActivity main = TestApp.launch();
        TestApp.login(phone, "abc12345");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home(main).findViewById(R.id.title_message).performClick();
        TestApp.idle();
        Activity list = TestApp.next(main);
        assertEquals("客服", TestApp.text(list.getWindow().getDecorView(), R.id.widget_title_right_text));
        TestApp.click(list, R.id.widget_title_right_text);
        Activity chat = TestApp.next(list);
        assertEquals("MQConversationActivity", chat.getClass().getSimpleName());
        // The conversation page's last child is a TextView whose text holds the user's id, phone
        // and nickname.
        ViewGroup page = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        String shown = String.valueOf(((android.widget.TextView) page.getChildAt(page.getChildCount() - 1)).getText());
        assertTrue(shown, shown.contains("id: " + userId(phone)) && shown.contains("tel: " + phone)
                && shown.contains("name: " + TestApp.server().user(phone).get("nickName").getAsString()));
    }

    /** Mistakes the code checks: a comment without text or photo, and the headlines' cached copy offline (§6 item 8). */
    @Test
    public void commentNeedsTextAndPhotoAndHeadlinesCacheOffline() throws Exception {
        String phone = user("13900006009");
        MainActivity main = TestApp.launch();
        Activity article = article(main, phone);
        link(article, "tel:thumbs");
        Activity post = TestApp.next(article);
        // Counted first, so that the failed publishes below can be shown to add nothing.
        int comments = TestApp.server().state().getAsJsonArray("comments").size();
        TestApp.click(post, R.id.tv_publish);
        // With no text, publishing stops at the text toast; with text but no photo, at the photo
        // toast.
        assertEquals("请用文字描述感动瞬间", ShadowToast.getTextOfLatestToast());
        TestApp.type(post.getWindow().getDecorView(), R.id.et_input, "只有文字");
        TestApp.click(post, R.id.tv_publish);
        assertEquals("请上传宝宝照", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, TestApp.server().state().getAsJsonArray("comments").size());

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network and the API on a dead port, the headline list must still fill,
        // from the cached copy saved when article() loaded it earlier.
        shadowOf(cm).setActiveNetworkInfo(null);
        String api = System.getProperty("dianlin.api");
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty("dianlin.api", api.replaceFirst(":\\d+/", ":" + closed.getLocalPort() + "/"));
        try {
            Activity list = TestApp.start(com.caldatec.dianlin.ui.activitys.HeadLineActivity.class);
            RecyclerView rv = list.findViewById(R.id.recycleView);
            TestApp.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        } finally {
            System.setProperty("dianlin.api", api);
        }
    }
}
