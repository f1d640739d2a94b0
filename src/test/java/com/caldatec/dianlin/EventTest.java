/*
 * Drives the group-buy event screens under Robolectric and checks both what they show and the JSON
 * state of the test server from TestApp.server(): user amount, orders and each activity's
 * signCount. The helpers chain into one path. loggedIn adds and logs in a user with a pay
 * password. detail opens the event list from the home tab and taps a row by title. signUp walks
 * the order dialog to the pay dialog, and payBy switches the pay way in its chooser and confirms.
 * Each test adds its own phone number, so its orders and balance stay apart from the other tests
 * in the shared server state.
 */
package com.caldatec.dianlin;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.MineJoinActivityActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group-buy events: list, detail, sign up and pay, my sign-ups, events I joined. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    /**
     * Runs after each test in this class, so screens opened by one test are ended by TestApp
     * before the next test starts.
     */
    @After
    public void endScreens() {
        TestApp.endScreens();
    }

    /**
     * Event titles matched against list rows. OPEN is the event the detail page loads as id 301
     * and that event(301) reads; ENDED is the one whose button reads 活动结束.
     */
    static final String OPEN = "脐橙果园采摘一日游";
    static final String ENDED = "苹果园亲子游";

    /** Home's event button, then the list. */
    static Activity eventList(MainActivity main) {
        // Tab index 0 is the home fragment; its view must already exist, so main must be launched
        // before this is called.
        Fragment home = TestApp.tab(main, 0);
        home.getView().findViewById(R.id.btn_activity).performClick();
        // Idling lets the click's activity start be recorded before TestApp.next reads it.
        TestApp.idle();
        Activity list = TestApp.next(main);
        // Checked by simple name because the list screen's class is not imported here.
        assertEquals("ActivityActivity", list.getClass().getSimpleName());
        return list;
    }

    /** The event's detail from the list, once its detail has loaded. */
    static Activity detail(MainActivity main, String name) {
        Activity list = eventList(main);
        // clickRow finds the row in the list by the text it contains, here the event title.
        ProjectTest.clickRow(list.findViewById(R.id.recycleView), name);
        Activity detail = TestApp.next(list);
        // settle(300) gives the detail's loads time to fill the buttons and web view that the
        // tests read next.
        TestApp.settle(300);
        return detail;
    }

    /** Logs in, lets the Mine tab load the account, and returns the main screen. */
    static MainActivity loggedIn(String phone, BigDecimal balance) {
        // The third argument is the pay password that the balance payments enter later on the
        // keypad.
        TestApp.server().addUser(phone, "abc123", "123456", balance);
        MainActivity main = TestApp.launch();
        TestApp.login(phone, "abc123");
        TestApp.tab(main, 2);
        // Waiting until BaseApplication reports the pay password as set (1) means the Mine tab has
        // loaded this account, so the later balance payments will ask for that password.
        TestApp.waitFor(() -> BaseApplication.getIsSetPassword() == 1);
        return main;
    }

    /** Signs up for the open event with the count, up to the pay dialog. */
    static DialogFragment signUp(Activity detail, int count) {
        // btn_go opens the order dialog; it is looked up by its tag on the detail activity.
        TestApp.click(detail, R.id.btn_go);
        DialogFragment order = TestApp.dialog((FragmentActivity) detail, "orderHdDetailDialog");
        // The loop starts at 1, so count 1 clicks add zero times and count 2 clicks it once. In
        // signUpAndPayByBalance, count 2 at 99 each gives the ￥198.00 that the test checks.
        for (int i = 1; i < count; i++) {
            order.getView().findViewById(R.id.add).performClick();
        }
        order.getView().findViewById(R.id.btn_ok).performClick();
        // Confirming the order opens the pay dialog, which is returned so the caller can choose
        // how to pay.
        return TestApp.dialog((FragmentActivity) detail, "surePayDialog");
    }

    /** Once the pay dialog has the balance (enough here), chooses another pay way in its chooser, then pays. */
    static void payBy(DialogFragment surePay, int radio) {
        // The chooser label starts with 余额 once the balance has loaded; waiting for it keeps the
        // chooser from being opened before the dialog has its data.
        TestApp.waitFor(() -> TestApp.text(surePay.getView(), R.id.choose_pay).startsWith("余额"));
        surePay.getView().findViewById(R.id.choose_pay).performClick();
        TestApp.idle();
        // The chooser is a child fragment of the pay dialog, so it is found in the pay dialog's
        // child fragment manager, not the activity's.
        DialogFragment chooser = (DialogFragment) surePay.getChildFragmentManager().findFragmentByTag("choosePayWayDialog");
        // radio is a view id in the chooser, such as R.id.rb_alipay or R.id.rb_wx.
        chooser.getView().findViewById(radio).performClick();
        TestApp.idle();
        surePay.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
    }

    /**
     * Scans the server's activities array for the matching activityId and returns that object. If
     * no activity has the id, it throws AssertionError so the test fails.
     */
    static JsonObject event(int id) {
        for (JsonElement e : TestApp.server().state().getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("activityId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError();
    }

    @Test
    public void eventListFromHome() {
        Activity list = eventList(TestApp.launch());
        RecyclerView rv = list.findViewById(R.id.recycleView);
        // The list holds exactly two events, the open one and the ended one, and the test waits
        // until both have arrived.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(ProjectTest.contains(rv, OPEN));
        assertTrue(ProjectTest.contains(rv, ENDED));
    }

    @Test
    public void eventDetailShareAndService() {
        Activity detail = detail(TestApp.launch(), OPEN);
        View root = detail.getWindow().getDecorView();
        assertEquals("立即报名", TestApp.text(root, R.id.btn_ac));
        WebView web = detail.findViewById(R.id.webview);
        // 301 is OPEN's activityId, the same id that event(301) reads in the sign-up tests.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("activityDetail.html?id=301"));
        TestApp.click(detail, R.id.share);
        assertEquals("暂未开放!", ShadowToast.getTextOfLatestToast());
        // Customer service asks a logged-out user to log in first.
        TestApp.click(detail, R.id.kf);
        assertEquals("LoginActivity", TestApp.next(detail).getClass().getSimpleName());

        // This user has a null pay password and a zero balance; only the login matters for this
        // step.
        TestApp.server().addUser("13800009002", "abc123", null, BigDecimal.ZERO);
        TestApp.login("13800009002", "abc123");
        // Storage permission is granted before the second kf click. With a user logged in, the
        // test then expects the customer-service conversation rather than login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.click(detail, R.id.kf);
        assertTrue(TestApp.nextName(detail).endsWith(".MQConversationActivity"));
    }

    @Test
    public void signUpAndPayByBalance() {
        String phone = "13800009003";
        // Read before signing up so the check at the end holds however many sign-ups earlier tests
        // left on event 301.
        int before = event(301).get("signCount").getAsInt();
        MainActivity main = loggedIn(phone, new BigDecimal("500"));
        Activity detail = detail(main, OPEN);
        DialogFragment surePay = signUp(detail, 2);
        TestApp.waitFor(() -> TestApp.text(surePay.getView(), R.id.choose_pay).startsWith("余额"));
        // Two places at 99 each gives 198.00; the same event shows ￥99 for one place in
        // mySignUpsDetailAndPay.
        assertEquals("￥198.00", TestApp.text(surePay.getView(), R.id.price));
        surePay.getView().findViewById(R.id.btn_ok).performClick();
        // 123456 is the pay password that loggedIn registered; any other entry would not be the
        // user's password.
        TestApp.keypad(TestApp.dialog((FragmentActivity) detail, "PayPassWordDialog").getView(), "123456");
        TestApp.waitFor(() -> TestApp.nextName(detail) != null);
        assertEquals("ApplySuccessActivity", TestApp.next(detail).getClass().getSimpleName());
        // 500 − 198 = 302.00, so the balance payment took exactly the price shown in the dialog.
        assertEquals(new BigDecimal("302.00"), TestApp.server().user(phone).get("amount").getAsBigDecimal());
        JsonObject order = TestApp.server().orders(phone).get(0).getAsJsonObject();
        // State 2 marks a paid sign-up. Unpaid ones stay at 1, as signUpMistakesLeaveItUnpaid
        // checks.
        assertEquals(2, order.get("state").getAsInt());
        assertEquals(2, order.get("count").getAsInt());
        // signCount grows by the number of places in the order, here 2, not by one per order.
        assertEquals(before + 2, event(301).get("signCount").getAsInt());
    }

    /** The pay ways that leave the sign-up unpaid, and an ended event. */
    @Test
    public void signUpMistakesLeaveItUnpaid() {
        String phone = "13800009004";
        MainActivity main = loggedIn(phone, new BigDecimal("500"));
        Activity ended = detail(main, ENDED);
        assertEquals("活动结束", TestApp.text(ended.getWindow().getDecorView(), R.id.btn_ac));
        TestApp.click(ended, R.id.btn_go);
        assertEquals("抱歉,活动已经结束了", ShadowToast.getTextOfLatestToast());
        // Tapping sign-up on the ended event only shows a toast and creates no order on the
        // server.
        assertEquals(0, TestApp.server().orders(phone).size());

        Activity detail = detail(main, OPEN);
        // Both Alipay and WeChat end with the pay-failed toast here, yet each sign-up still leaves
        // its own unpaid order.
        payBy(signUp(detail, 1), R.id.rb_alipay);
        TestApp.waitFor(() -> "支付失败,请重新支付!".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so that the second wait cannot be met by the toast left over from the first
        // attempt.
        ShadowToast.reset();
        payBy(signUp(detail, 1), R.id.rb_wx);
        TestApp.waitFor(() -> "支付失败,请重新支付!".equals(ShadowToast.getTextOfLatestToast()));
        // No success screen was started from the detail after either attempt.
        assertNull(TestApp.nextName(detail));
        // Each signUp call creates a separate order, so two attempts give two orders, both in
        // state 1.
        assertEquals(2, TestApp.server().orders(phone).size());
        for (JsonElement o : TestApp.server().orders(phone)) {
            assertEquals(1, o.getAsJsonObject().get("state").getAsInt());
        }
        // The balance stays at the starting 500 because neither failed pay way touched it.
        assertEquals(new BigDecimal("500"), TestApp.server().user(phone).get("amount").getAsBigDecimal());
    }

    @Test
    public void mySignUpsDetailAndPay() {
        String phone = "13800009005";
        MainActivity main = loggedIn(phone, new BigDecimal("300"));
        Activity detail = detail(main, OPEN);
        // Reset so that the wait below only sees a toast from this payment attempt.
        ShadowToast.reset();
        payBy(signUp(detail, 1), R.id.rb_alipay);
        // The Alipay attempt leaves one unpaid order, which the Mine list then shows as 待付款.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        Fragment mine = TestApp.tab(main, 2);
        // tv_activity on the Mine tab opens the list of this user's sign-ups.
        mine.getView().findViewById(R.id.tv_activity).performClick();
        TestApp.idle();
        Activity signs = TestApp.next(main);
        RecyclerView rv = signs.findViewById(R.id.recycleView);
        View row = ProjectTest.row(rv, OPEN);
        assertTrue(ProjectTest.contains(row, "待付款"));

        row.performClick();
        TestApp.idle();
        Activity one = TestApp.next(signs);
        View root = one.getWindow().getDecorView();
        TestApp.waitFor(() -> "待付款".equals(TestApp.text(root, R.id.tv_status)));
        assertEquals(OPEN, TestApp.text(root, R.id.tv_title));
        assertEquals("￥99", TestApp.text(root, R.id.tv_pay_money));
        String left = TestApp.text(root, R.id.time);
        // The unpaid order's countdown starts at 30 minutes. It has either not ticked yet or has
        // ticked into 00:29.
        assertTrue(left, left.startsWith("00:29:") || left.equals("00:30:00"));
        TestApp.idleFor(61000);
        // The times are HH:MM:SS strings of equal width, so a string compare orders them. For
        // example, 00:29:58 becomes 00:28:57 after 61 s of idle time, which compares lower.
        assertTrue(TestApp.text(root, R.id.time).compareTo(left) < 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.click(one, R.id.tv_service);
        assertTrue(TestApp.nextName(one).endsWith(".MQConversationActivity"));

        // Back on the sign-ups list, which stays created under the detail screen; each row has its
        // own pay button.
        ProjectTest.row(rv, OPEN).findViewById(R.id.tv_pay).performClick();
        TestApp.idle();
        DialogFragment surePay = TestApp.dialog((FragmentActivity) signs, "surePayDialog");
        TestApp.waitFor(() -> TestApp.text(surePay.getView(), R.id.choose_pay).startsWith("余额"));
        surePay.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.keypad(TestApp.dialog((FragmentActivity) signs, "PayPassWordDialog").getView(), "123456");
        // The row's status changes from 待付款 to 已报名 once the balance payment succeeds.
        TestApp.waitFor(() -> ProjectTest.contains(rv, "已报名"));
        assertEquals(2, TestApp.server().orders(phone).get(0).getAsJsonObject().get("state").getAsInt());
        // 300 − 99 = 201.00, one place paid from the balance.
        assertEquals(new BigDecimal("201.00"), TestApp.server().user(phone).get("amount").getAsBigDecimal());
    }

    /** An open sign-up paid from Mine → 我的活动 by Alipay or WeChat reaches that SDK and stays unpaid. */
    @Test
    public void mySignUpByAlipayOrWeChat() {
        String phone = "13800009007";
        MainActivity main = loggedIn(phone, new BigDecimal("300"));
        ShadowToast.reset();
        payBy(signUp(detail(main, OPEN), 1), R.id.rb_alipay);
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The order state after the first Alipay attempt; each later attempt in the loop must
        // leave it unchanged.
        int state = TestApp.server().orders(phone).get(0).getAsJsonObject().get("state").getAsInt();
        TestApp.tab(main, 2).getView().findViewById(R.id.tv_activity).performClick();
        TestApp.idle();
        Activity signs = TestApp.next(main);
        RecyclerView rv = signs.findViewById(R.id.recycleView);
        // Each pair holds the channel expected in the order's last pay record and the toast the
        // attempt must show.
        String[][] ways = {{"alipay", "支付已取消"}, {"wx", "未安装微信,无法使用微信支付"}};
        for (String[] way : ways) {
            ShadowToast.reset();
            ProjectTest.row(rv, OPEN).findViewById(R.id.tv_pay).performClick();
            TestApp.idle();
            DialogFragment surePay = TestApp.dialog((FragmentActivity) signs, "surePayDialog");
            // The list's pay button opens a pay dialog on the list screen, and payBy drives it the
            // same way as from the detail.
            payBy(surePay, way[0].equals("wx") ? R.id.rb_wx : R.id.rb_alipay);
            TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(way[1], ShadowToast.getTextOfLatestToast());
            // The latest dialog is no longer showing once the SDK attempt has ended.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            JsonObject order = TestApp.server().orders(phone).get(0).getAsJsonObject();
            // ShopTest.lastPay returns the order's last pay record, whose channel shows which SDK
            // this attempt reached.
            assertEquals(way[0], ShopTest.lastPay(order).get("channel").getAsString());
            assertEquals(state, order.get("state").getAsInt());
            // Dismissed so that the next loop's tv_pay click opens a new surePayDialog for
            // TestApp.dialog to find.
            surePay.dismiss();
            TestApp.idle();
        }
    }

    @Test
    public void eventsIJoined() {
        String phone = "13800009006";
        MainActivity main = loggedIn(phone, new BigDecimal("300"));
        Activity detail = detail(main, OPEN);
        ShadowToast.reset();
        payBy(signUp(detail, 1), R.id.rb_alipay);
        // Only the Alipay attempt is made here; the joined list below is read after it.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // Started directly by class rather than through the Mine tab.
        Activity joined = TestApp.start(MineJoinActivityActivity.class);
        RecyclerView rv = joined.findViewById(R.id.recycleView);
        View row = ProjectTest.row(rv, OPEN);
        assertTrue(ProjectTest.contains(row, "已报名"));
        assertTrue(ProjectTest.contains(row, "2030.11.20"));
        // Only the open event appears; the ended event, which this user never signed up for, does
        // not.
        assertEquals(1, rv.getAdapter().getItemCount());
        ProjectTest.clickRow(rv, OPEN);
        Activity again = TestApp.next(joined);
        assertEquals("ActivityDetialActivity", again.getClass().getSimpleName());
        // The detail opened from the joined list loads again, and the test waits until its button
        // shows the sign-up text.
        TestApp.waitFor(() -> "立即报名".equals(TestApp.text(again.getWindow().getDecorView(), R.id.btn_ac)));
    }
}
