/*
 * Drives the tree-project screens under Robolectric: opening a project from the home grid, the H5
 * page's tel: links for adopting and customer service, the share panel, the adoption pay screen,
 * and the project lists tab. openProject and openProjectLoggedIn reach the detail screen, adopt
 * goes on to the pay screen with its steppers set, and tel hands links to the page's
 * WebViewClient. row and contains find list rows by their text for the helpers and tests. After
 * each payment attempt, tests read the server's balance, coins, trees and orders.
 */
package com.caldatec.dianlin;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.caldatec.dianlin.ui.activitys.LoginActivity;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tree projects: detail, share, customer service, adoption and payment, project lists. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

    @After
    public void endScreens() {
        // Runs after every test, whatever its outcome, so screens from one test do not stay open
        // into the next.
        TestApp.endScreens();
    }

    /** Logs in (when a phone is given), then opens the project from the home list as a user taps it. */
    static Activity openProject(String phone, int termId) {
        MainActivity main = TestApp.launch();
        if (phone != null) {
            // Here the login comes after launch; openProjectLoggedIn also loads the Mine tab
            // before opening the project.
            TestApp.login(phone, "abc123");
        }
        Fragment home = TestApp.tab(main, 0);
        RecyclerView grid = home.getView().findViewById(R.id.grid);
        // Any termId other than 101 opens the apple-tree row.
        clickRow(grid, termId == 101 ? "赣南脐橙树" : "烟台苹果树");
        Activity detail = TestApp.next(main);
        assertEquals("DianLinProDetailActivity", detail.getClass().getSimpleName());
        TestApp.waitFor(() -> TestApp.text(detail.getWindow().getDecorView(), R.id.title_text).length() > 0);
        return detail;
    }

    /** Clicks the list row that shows the text, once the list shows it. */
    static void clickRow(RecyclerView list, String text) {
        row(list, text).performClick();
        TestApp.idle();
    }

    /** The list row that shows the text, once the list (laid out as on a phone) shows it. */
    static View row(RecyclerView list, String text) {
        // RecyclerView creates rows only when measured and laid out, so each poll lays the list
        // out 720 pixels wide and up to 4000 high, then looks for the text; rows that arrive with
        // a later reply are found this way.
        TestApp.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, list.getMeasuredHeight());
            return contains(list, text);
        });
        // Returns the first laid-out child that holds the text, and throws if none does.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search for a TextView whose text contains the given text as a substring; views
     * that are neither TextViews nor ViewGroups never match.
     */
    static boolean contains(View v, String text) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString().contains(text);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The H5 page's "tel:" link, handed to the screen's WebViewClient as the WebView does. */
    static void tel(Activity activity, String url) {
        WebView web = activity.findViewById(R.id.webview);
        // Calls the client directly, as the WebView would for a link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // Waits for a started screen, so this suits only links that open one.
        TestApp.waitFor(() -> TestApp.nextName(activity) != null);
    }

    @Test
    public void openProjectFromHome() {
        Activity detail = openProject(null, 101);
        assertEquals("赣南脐橙树", TestApp.text(detail.getWindow().getDecorView(), R.id.title_text));
        WebView web = detail.findViewById(R.id.webview);
        // The loaded URL doubles as the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("dianlinDetail.html?id=101"));
    }

    /** Logs in, lets the Mine tab load the account (it stores whether a pay password is set), opens the project. */
    static Activity openProjectLoggedIn(String phone, int termId, boolean signIn) {
        MainActivity main = TestApp.launch();
        TestApp.login(phone, "abc123");
        Fragment mine = TestApp.tab(main, 2);
        // Ends once the app stores that a pay password is set, or straight away for a user who has
        // none, since the flag would never be set for that user.
        TestApp.waitFor(() -> BaseApplication.getIsSetPassword() == 1 || TestApp.server().user(phone).get("payPassword") == null);
        if (signIn) {
            // Signing in from the coin entry earns coins on the server; the wait ends once they
            // have arrived.
            mine.getView().findViewById(R.id.ll_lb_coin).performClick();
            TestApp.waitFor(() -> TestApp.server().user(phone).get("coin").getAsInt() > 0);
        }
        Fragment home = TestApp.tab(main, 0);
        clickRow(home.getView().findViewById(R.id.grid), termId == 101 ? "赣南脐橙树" : "烟台苹果树");
        Activity detail = TestApp.next(main);
        TestApp.waitFor(() -> TestApp.text(detail.getWindow().getDecorView(), R.id.title_text).length() > 0);
        return detail;
    }

    /** From the project page's "tel:adopt" to the pay screen, its count and years set with the steppers. */
    static Activity adopt(String phone, int count, int years, boolean signIn) {
        Activity detail = openProjectLoggedIn(phone, 101, signIn);
        tel(detail, "tel:adopt");
        Activity pay = TestApp.next(detail);
        assertEquals("RenYangPayActivity", pay.getClass().getSimpleName());
        View root = pay.getWindow().getDecorView();
        // The balance label fills in after the account is loaded.
        TestApp.waitFor(() -> TestApp.text(root, R.id.rb_yue).startsWith("余额"));
        // Both steppers start at 1, so count - 1 and years - 1 taps reach the wanted values.
        for (int i = 1; i < count; i++) {
            pay.findViewById(R.id.subAdd).findViewById(R.id.add).performClick();
        }
        for (int i = 1; i < years; i++) {
            pay.findViewById(R.id.yearsubAdd).findViewById(R.id.add).performClick();
        }
        TestApp.idle();
        return pay;
    }

    @Test
    public void adoptAndPayByBalance() {
        String phone = "13800008004";
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("1199.90"));
        Activity pay = adopt(phone, 2, 2, true);
        View root = pay.getWindow().getDecorView();
        assertEquals("￥1200.00", TestApp.text(root, R.id.total_money));
        // 2 trees x 2 years x 300 = 1200, less the 0.10 that the sign-in's 10 林点 offset: the balance is enough.
        TestApp.waitFor(() -> ((android.widget.RadioButton) pay.findViewById(R.id.rb_yue)).isChecked());
        ShadowToast.reset();
        TestApp.click(pay, R.id.btn_pay);
        TestApp.keypad(TestApp.dialog((android.support.v4.app.FragmentActivity) pay, "PayPassWordDialog").getView(), "123456");
        // Ends on either a new screen or a toast, and the next line fails if a toast came instead.
        TestApp.waitFor(() -> TestApp.nextName(pay) != null || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        Activity done = TestApp.next(pay);
        assertEquals("恭喜您,认养成功!", TestApp.text(done.getWindow().getDecorView(), R.id.tv_status));
        JsonObject user = TestApp.server().user(phone);
        // The balance is spent to zero, the coins are used up, and two trees of project 101 are
        // added.
        assertEquals(0, user.get("amount").getAsBigDecimal().signum());
        assertEquals(0, user.get("coin").getAsInt());
        assertEquals(2, user.getAsJsonObject("trees").get("101").getAsInt());
        JsonObject order = TestApp.server().orders(phone).get(0).getAsJsonObject();
        assertEquals(2, order.get("years").getAsInt());
        // The order keeps the two years and ends in state 1.
        assertEquals(1, order.get("state").getAsInt());
    }

    @Test
    public void shareProjectCarriesUserAndInvite() throws Exception {
        String phone = "13800008002";
        // null pay password and zero balance; only the share is used.
        JsonObject u = TestApp.server().addUser(phone, "abc123", null, BigDecimal.ZERO);
        Activity detail = openProject(phone, 101);
        TestApp.click(detail, R.id.title_share);
        DialogFragment panel = TestApp.dialog((FragmentActivity) detail, "WXSharePanel");
        // Reads the panel's private url field by reflection.
        java.lang.reflect.Field url = panel.getClass().getDeclaredField("url");
        url.setAccessible(true);
        assertEquals("https://h5.app.example/meBring/dianlinDetail.html?termId=101&userId=" + u.get("userId").getAsLong()
                + "&inviteId=" + u.get("myCode").getAsString(), url.get(panel));
        panel.getView().findViewById(R.id.btn_wechat).performClick();
        TestApp.idle();
        // Without WeChat installed, sharing ends in a toast.
        assertEquals("请先安装微信或者升级到最新版", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceFromProjectPage() {
        Activity detail = openProject(null, 101);
        // Logged out, the page's service and adopt links ask for a login first.
        for (String link : new String[]{"tel:service", "tel:adopt"}) {
            tel(detail, link);
            // getNextStartedActivity also takes the intent off the queue, so each link is checked
            // against its own login screen.
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        TestApp.server().addUser("13800008003", "abc123", null, BigDecimal.ZERO);
        TestApp.login("13800008003", "abc123");
        // Refused once, a second tap asks again with the reason; the links run on the main thread.
        WebView web = detail.findViewById(R.id.webview);
        // Called directly instead of through tel because a permission request starts no screen to
        // wait for.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:service");
        TestApp.idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        // Answers the request as denied.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // With the rationale flag set, the next tap explains the storage permission in a dialog
        // instead of asking straight away.
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:service");
        TestApp.idle();
        android.app.Dialog asking = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asking.isShowing() && TestApp.text(asking.getWindow().getDecorView(), android.R.id.message).contains("存储权限"));
        assertFalse(detail.isFinishing());
        // Once the permission is granted, the link opens the conversation screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tel(detail, "tel:service");
        assertTrue(TestApp.nextName(detail).endsWith(".MQConversationActivity"));
    }

    @Test
    public void adoptByAlipayOrWechatStaysUnpaid() {
        String phone = "13800008005";
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("100"));
        Activity pay = adopt(phone, 1, 3, false);
        // 900 is more than the balance: the balance way is closed and Alipay chosen.
        assertEquals("余额不足(100元)", TestApp.text(pay.getWindow().getDecorView(), R.id.rb_yue));
        assertFalse(pay.findViewById(R.id.rb_yue).isEnabled());
        ShadowToast.reset();
        // The balance way is disabled, so the Alipay attempt ends with the cancelled-payment
        // toast.
        TestApp.click(pay, R.id.btn_pay);
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        ((android.widget.RadioButton) pay.findViewById(R.id.rb_wx)).setChecked(true);
        ShadowToast.reset();
        TestApp.click(pay, R.id.btn_pay);
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未安装微信,无法使用微信支付", ShadowToast.getTextOfLatestToast());
        assertNull(TestApp.nextName(pay));
        com.google.gson.JsonArray orders = TestApp.server().orders(phone);
        // Each attempt created its own order: two orders, each at 900.00 and unpaid in state 0.
        assertEquals(2, orders.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(0, orders.get(i).getAsJsonObject().get("state").getAsInt());
            assertEquals(new BigDecimal("900.00"), orders.get(i).getAsJsonObject().get("price").getAsBigDecimal());
        }
        // No trees were added and the balance is untouched.
        assertEquals(0, TestApp.server().user(phone).getAsJsonObject("trees").size());
        assertEquals(new BigDecimal("100"), TestApp.server().user(phone).get("amount").getAsBigDecimal());
    }

    /** The rules adoption rests on: a wrong pay password, more trees than one order may take. */
    @Test
    public void adoptMistakesChangeNothing() {
        String phone = "13800008006";
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("5000"));
        Activity pay = adopt(phone, 1, 1, false);
        ShadowToast.reset();
        TestApp.click(pay, R.id.btn_pay);
        // A wrong pay password is refused with a toast and starts no screen.
        TestApp.keypad(TestApp.dialog((FragmentActivity) pay, "PayPassWordDialog").getView(), "654321");
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(TestApp.nextName(pay));
        // The refused attempt still left one order, unpaid in state 0.
        assertEquals(0, TestApp.server().orders(phone).get(0).getAsJsonObject().get("state").getAsInt());

        // Ten more taps take the count from 1 to 11, one more than the limit.
        for (int i = 1; i < 11; i++) {
            pay.findViewById(R.id.subAdd).findViewById(R.id.add).performClick();
        }
        ShadowToast.reset();
        TestApp.click(pay, R.id.btn_pay);
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("单次最多认养10棵", ShadowToast.getTextOfLatestToast());
        // The limit is checked before any order is made: still one order, the balance untouched
        // and no trees.
        assertEquals(1, TestApp.server().orders(phone).size());
        JsonObject user = TestApp.server().user(phone);
        assertEquals(new BigDecimal("5000"), user.get("amount").getAsBigDecimal());
        assertEquals(0, user.getAsJsonObject("trees").size());
    }

    /** The 点霖 tab: "申购" (state 3) on the first page, "认购" (state 6) one swipe on, each paged. */
    @Test
    public void projectListsApplyAndBuy() {
        MainActivity main = TestApp.launch();
        // Tab 3 holds the project lists in a ViewPager.
        Fragment zcs = TestApp.tab(main, 3);
        android.support.v4.view.ViewPager vp = zcs.getView().findViewById(R.id.vp);
        Fragment apply = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(0);
        RecyclerView applyList = apply.getView().findViewById(R.id.grid);
        row(applyList, "烟台苹果树");
        assertFalse(contains(applyList, "赣南脐橙树"));

        // The title button moves the pager to its second page.
        zcs.getView().findViewById(R.id.title_yd).performClick();
        TestApp.idle();
        assertEquals(1, vp.getCurrentItem());
        Fragment buy = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(1);
        RecyclerView buyList = buy.getView().findViewById(R.id.grid);
        row(buyList, "赣南脐橙树");
        assertFalse(contains(buyList, "烟台苹果树"));
        // Pulling up for the next page (there is none) keeps the rows shown.
        ((com.caldatec.dianlin.views.springview.widget.SpringView.OnFreshListener) buy).onLoadmore();
        TestApp.settle(300);
        assertEquals(1, buyList.getAdapter().getItemCount());

        vp.setCurrentItem(0);
        // Moving the pager back also checks the matching title button.
        assertEquals(R.id.txt_hot, ((android.widget.RadioGroup) zcs.getView().findViewById(R.id.rl_title_bar)).getCheckedRadioButtonId());
        // The second page's list is still laid out and clicked after the pager has moved back.
        clickRow(buyList, "赣南脐橙树");
        Activity detail = TestApp.next(main);
        TestApp.waitFor(() -> "赣南脐橙树".equals(TestApp.text(detail.getWindow().getDecorView(), R.id.title_text)));
    }
}
