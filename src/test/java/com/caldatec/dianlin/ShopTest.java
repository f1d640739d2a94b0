/*
 * Drives the shop tab, goods detail page, order confirmation, address picking and pay dialogs
 * under Robolectric, then checks screens, toasts and the test server's orders, payment records and
 * balances. A purchase runs openOrder (login, Mine, shop tab, goods row, btn_go), then
 * pickNewAddress when an address is needed, then btn_ok and the surePayDialog. Balance payments
 * add the keypad of PayPassWordDialog, and the outcome shows as the next screen started and as
 * server state. Rows exist only once a RecyclerView is measured and laid out, so list, row, titles
 * and allViews first lay lists out at 720 by 4000 pixels. openOrder, dialog and keypad are also
 * called from SecurityTest.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldatec.dianlin.ui.activitys.GoodsDetailActivity;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.SureOrderActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab, goods detail, checkout and the shared pay dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Runs after every test, failing ones included, so TestApp.endScreens ends the screens the
     * test opened.
     */
    @After
    public void endScreens() {
        TestApp.endScreens();
    }

    @Test
    public void shopTabListsHotAndPreSaleGoods() {
        MainActivity main = TestApp.launch();
        // Tab 1 is the shop; its page 0 is the hot list, and tapping title_yd brings up page 1,
        // the pre-sale list.
        Fragment shop = TestApp.tab(main, 1);
        RecyclerView hot = list(shop, 0);
        assertEquals("[脐橙果干 500g, 苹果醋 1L]", titles(hot));
        TestApp.click(main, R.id.title_yd);
        RecyclerView pre = list(shop, 1);
        assertEquals("[赣南脐橙 5kg 预售, 烟台苹果 10 斤预售]", titles(pre));
    }

    @Test
    public void goodsDetailSharesThePageAndNeedsLoginForService() throws Exception {
        MainActivity main = TestApp.launch();
        Fragment shop = TestApp.tab(main, 1);
        row(list(shop, 0), 1);
        GoodsDetailActivity detail = TestApp.next(main);
        assertEquals("立即购买", TestApp.text(detail.getWindow().getDecorView(), R.id.btn));
        TestApp.click(detail, R.id.share);
        Fragment panel = detail.getSupportFragmentManager().findFragmentByTag("WXSharePanel");
        // The panel holds its link only in a declared field named url, read by reflection;
        // renaming that field fails here with NoSuchFieldException, hence the test's throws
        // Exception.
        java.lang.reflect.Field url = panel.getClass().getDeclaredField("url");
        url.setAccessible(true);
        // The actual URL is the assertion message, so a failure prints it.
        assertTrue(String.valueOf(url.get(panel)), String.valueOf(url.get(panel)).endsWith("mall.html?id=204"));
        ((DialogFragment) panel).dismiss();
        // Idling lets the dismissal run before the web view is read.
        TestApp.idle();
        android.webkit.WebView web = detail.findViewById(R.id.webview);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // The WebViewClient is called directly with sample links: explain.html must start
        // WebTermsActivity titled 新手攻略, tel:101 must start a screen carrying termId 101, and a
        // full tel: number must be reported as handled by returning true.
        client.shouldOverrideUrlLoading(web, "https://h5.mall.example/explain.html");
        android.content.Intent guide = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.caldatec.dianlin.ui.activitys.WebTermsActivity", guide.getComponent().getClassName());
        assertEquals("新手攻略", guide.getExtras().getString("title"));
        client.shouldOverrideUrlLoading(web, "tel:101");
        assertEquals(101, shadowOf(detail).getNextStartedActivity().getExtras().getInt("termId"));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:400-123-4567"));
        // No one logs in during this test, so the customer-service button must lead to
        // LoginActivity.
        TestApp.click(detail, R.id.kf);
        assertEquals("com.caldatec.dianlin.ui.activitys.LoginActivity", TestApp.nextName(detail));
    }

    @Test
    public void buyNeedsAnAddressThenPaysFromBalance() {
        String phone = "13700000701";
        TestApp.server().addUser(phone, "abc12345", "123456", new BigDecimal("100.00"));
        // First hot-list item: its total of 45.90 is paid from a 100.00 balance, leaving 100.00 -
        // 45.90 = 54.10, as asserted at the end.
        SureOrderActivity order = openOrder(phone, 0, 0);
        TestApp.click(order, R.id.btn_ok);
        // Before an address is picked, btn_ok only toasts and creates no order on the server.
        assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestApp.server().orders(phone).size());

        pickNewAddress(order, "张三", "13700000799", "江西省赣州市1号");
        assertEquals("张三", TestApp.text(order.getWindow().getDecorView(), R.id.add_name));
        assertEquals("￥45.90", TestApp.text(order.getWindow().getDecorView(), R.id.pay_price));
        TestApp.click(order, R.id.btn_ok);
        DialogFragment sure = dialog(order, "surePayDialog");
        // With 100.00 on the account the dialog offers the balance; in
        // reserveByAlipayAndWechatStaysUnpaid a 5.00 balance against a 17.60 total shows 支付宝
        // instead.
        assertEquals("余额(100.00元)", ((TextView) sure.getView().findViewById(R.id.choose_pay)).getText().toString());
        sure.getView().findViewById(R.id.btn_ok).performClick();
        keypad(dialog(order, "PayPassWordDialog"), "123456");
        TestApp.waitFor(() -> TestApp.nextName(order) != null);
        Activity success = TestApp.next(order);
        assertEquals("OrderSuccessActivity", success.getClass().getSimpleName());
        assertEquals(" 恭喜您！购买成功", text(success, R.id.tv_status));
        JsonObject o = TestApp.server().orders(phone).get(0).getAsJsonObject();
        // The test expects order state 9 after a balance payment, while the unpaid orders in the
        // other tests stay at 0.
        assertEquals(9, o.get("state").getAsInt());
        assertEquals(0, new BigDecimal("54.10").compareTo(TestApp.server().user(phone).get("amount").getAsBigDecimal()));
    }

    @Test
    public void reserveByAlipayAndWechatStaysUnpaid() {
        String phone = "13700000702";
        TestApp.server().addUser(phone, "abc12345", "123456", new BigDecimal("5.00"));
        SureOrderActivity order = openOrder(phone, 1, 0);
        assertEquals("￥17.60", TestApp.text(order.getWindow().getDecorView(), R.id.pay_price));
        TestApp.click(order, R.id.btn_ok);
        DialogFragment sure = dialog(order, "surePayDialog");
        assertEquals("支付宝", ((TextView) sure.getView().findViewById(R.id.choose_pay)).getText().toString());
        sure.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(() -> TestApp.nextName(order) != null);
        assertEquals("com.caldatec.dianlin.ui.activitys.MineOrderActivity", TestApp.nextName(order));
        // Pops the MineOrderActivity intent off the shadow's queue of started activities so later
        // reads do not meet it again.
        org.robolectric.Shadows.shadowOf(order).getNextStartedActivity();
        JsonObject o = TestApp.server().orders(phone).get(0).getAsJsonObject();
        assertEquals(0, o.get("state").getAsInt());
        JsonObject pay = lastPay(o);
        assertEquals(2, pay.get("payWay").getAsInt());
        assertEquals(0, pay.get("state").getAsInt());

        // Second pre-sale row and a new order, so the server's order list for this phone now holds
        // it at index 1.
        SureOrderActivity again = openOrder(phone, 1, 1);
        TestApp.click(again, R.id.btn_ok);
        DialogFragment sure2 = dialog(again, "surePayDialog");
        // Tapping choose_pay opens choosePayWayDialog as a child fragment of the sure dialog, so
        // after idling it is looked up in that dialog's child manager.
        sure2.getView().findViewById(R.id.choose_pay).performClick();
        TestApp.idle();
        DialogFragment way = (DialogFragment) sure2.getChildFragmentManager().findFragmentByTag("choosePayWayDialog");
        way.getView().findViewById(R.id.rb_wx).performClick();
        TestApp.idle();
        assertEquals("微信", ((TextView) sure2.getView().findViewById(R.id.choose_pay)).getText().toString());
        sure2.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(() -> TestApp.nextName(again) != null);
        assertEquals("com.caldatec.dianlin.ui.activitys.MineOrderActivity", TestApp.nextName(again));
        JsonObject o2 = TestApp.server().orders(phone).get(1).getAsJsonObject();
        // Each third-party way leaves its own payment record: payWay 2 after Alipay and 6 after
        // WeChat, both with state 0, and neither moves the 5.00 balance.
        assertEquals(6, lastPay(o2).get("payWay").getAsInt());
        assertEquals(0, o2.get("state").getAsInt());
        assertEquals(0, new BigDecimal("5.00").compareTo(TestApp.server().user(phone).get("amount").getAsBigDecimal()));
    }

    @Test
    public void balancePayNeedsAPayPasswordAndTheRightOne() {
        String none = "13700000703";
        // With a null pay password, paying from the balance must send the user to
        // MineSetPayPswActivity, while the order already created stays at state 0.
        TestApp.server().addUser(none, "abc12345", null, new BigDecimal("100.00"));
        SureOrderActivity order = openOrder(none, 1, 0);
        TestApp.click(order, R.id.btn_ok);
        DialogFragment sure = dialog(order, "surePayDialog");
        sure.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.idle();
        assertEquals("com.caldatec.dianlin.ui.activitys.MineSetPayPswActivity", TestApp.nextName(order));
        assertEquals(0, TestApp.server().orders(none).get(0).getAsJsonObject().get("state").getAsInt());

        String wrong = "13700000704";
        TestApp.server().addUser(wrong, "abc12345", "123456", new BigDecimal("100.00"));
        SureOrderActivity order2 = openOrder(wrong, 1, 0);
        TestApp.click(order2, R.id.btn_ok);
        DialogFragment sure2 = dialog(order2, "surePayDialog");
        sure2.getView().findViewById(R.id.btn_ok).performClick();
        keypad(dialog(order2, "PayPassWordDialog"), "654321");
        TestApp.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every intent the order screen started; any may lack a component, but none may be
        // OrderSuccessActivity.
        for (android.content.Intent i; (i = shadowOf(order2).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().endsWith("OrderSuccessActivity"));
        }
        assertEquals(0, TestApp.server().orders(wrong).get(0).getAsJsonObject().get("state").getAsInt());
        // A wrong password leaves both the order state and the 100.00 balance untouched.
        assertEquals(0, new BigDecimal("100.00").compareTo(TestApp.server().user(wrong).get("amount").getAsBigDecimal()));
    }

    /** A user with a pay password who logs in from a goods page, Mine never opened, pays by balance. */
    @Test
    public void loginFromGoodsThenPayByBalance() {
        String phone = "13700000705";
        TestApp.server().addUser(phone, "abc12345", "123456", new BigDecimal("100.00"));
        MainActivity main = TestApp.launch();
        row(list(TestApp.tab(main, 1), 0), 0);
        GoodsDetailActivity detail = TestApp.next(main);
        // While logged out, btn_go opens the login screen; after login the same button opens the
        // order screen.
        TestApp.click(detail, R.id.btn_go);
        Activity login = TestApp.next(detail);
        TestApp.type(login.getWindow().getDecorView(), R.id.edit_user_phone, phone);
        TestApp.type(login.getWindow().getDecorView(), R.id.edit_user_password, "abc12345");
        TestApp.click(login, R.id.btn_login);
        TestApp.waitForLogin(phone);
        TestApp.click(detail, R.id.btn_go);
        SureOrderActivity order = TestApp.next(detail);
        pickNewAddress(order, "周九", "13700000797", "江西省赣州市7号");
        TestApp.click(order, R.id.btn_ok);
        DialogFragment sure = dialog(order, "surePayDialog");
        // Mine was never opened, so the pay way is polled until it reads 余额 instead of being
        // checked at once.
        TestApp.waitFor(() -> TestApp.text(sure.getView(), R.id.choose_pay).startsWith("余额"));
        sure.getView().findViewById(R.id.btn_ok).performClick();
        keypad(dialog(order, "PayPassWordDialog"), "123456");
        TestApp.waitFor(() -> TestApp.nextName(order) != null);
        assertEquals("OrderSuccessActivity", TestApp.next(order).getClass().getSimpleName());
        assertEquals(9, TestApp.server().orders(phone).get(0).getAsJsonObject().get("state").getAsInt());
    }

    /** With a 林点 offset (100 林点 = 1 元) the balance is charged the total that the order screen showed. */
    @Test
    public void linDianOffsetChargesTheTotalShown() {
        String phone = "13700000706";
        TestApp.server().addUser(phone, "abc12345", "123456", new BigDecimal("100.00"));
        // 150 林点 at 100 per 元 offsets 1.50, so 45.90 - 1.50 = 44.40 is shown and charged, leaving
        // 100.00 - 44.40 = 55.60 and no 林点.
        TestApp.server().addCoins(phone, 150);
        SureOrderActivity order = openOrder(phone, 0, 0);
        pickNewAddress(order, "孙八", "13700000798", "江西省赣州市6号");
        assertEquals("可用150林点抵用1.50元", text(order, R.id.dk_tip));
        assertEquals("￥44.40", text(order, R.id.pay_price));
        TestApp.click(order, R.id.btn_ok);
        dialog(order, "surePayDialog").getView().findViewById(R.id.btn_ok).performClick();
        keypad(dialog(order, "PayPassWordDialog"), "123456");
        TestApp.waitFor(() -> TestApp.nextName(order) != null);
        assertEquals(0, new BigDecimal("55.60").compareTo(TestApp.server().user(phone).get("amount").getAsBigDecimal()));
        assertEquals(0, TestApp.server().user(phone).get("coin").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in, opens Mine (which loads the user's settings), then the shop tab, a goods row and btn_go. */
    static SureOrderActivity openOrder(String phone, int tab, int rowIndex) {
        // Always logs in with abc12345, so callers must add the user with that login password; tab
        // 2 is Mine, and settle(500) gives it time to load before the shop tab is used.
        TestApp.login(phone, "abc12345");
        MainActivity main = TestApp.launch();
        TestApp.tab(main, 2);
        TestApp.settle(500);
        Fragment shop = TestApp.tab(main, 1);
        // Only tab 1 switches to the pre-sale page; the same number then picks which list to read.
        if (tab == 1) {
            TestApp.click(main, R.id.title_yd);
        }
        row(list(shop, tab), rowIndex);
        GoodsDetailActivity detail = TestApp.next(main);
        TestApp.click(detail, R.id.btn_go);
        SureOrderActivity order = TestApp.next(detail);
        // Returns only once dk_tip has text, so callers can read figures such as pay_price at
        // once.
        TestApp.waitFor(() -> TestApp.text(order.getWindow().getDecorView(), R.id.dk_tip).length() > 0);
        return order;
    }

    /** From an order screen: rl_address, add a new address, then pick it. */
    static void pickNewAddress(Activity order, String name, String tel, String address) {
        // Results are passed by hand through result at each step: the edit screen's saved address
        // goes back to the chooser, and the chooser's pick goes on to the order screen.
        TestApp.click(order, R.id.rl_address);
        Activity choose = TestApp.next(order);
        TestApp.click(choose, R.id.widget_title_right_image);
        Activity modify = TestApp.next(choose);
        View root = modify.getWindow().getDecorView();
        TestApp.type(root, R.id.et_person, name);
        TestApp.type(root, R.id.et_phone, tel);
        TestApp.type(root, R.id.et_address, address);
        TestApp.click(modify, R.id.btn_save);
        TestApp.waitFor(modify::isFinishing);
        result(choose, modify);
        RecyclerView rows = choose.findViewById(R.id.recycleView);
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The newest address is taken to be the last row of the chooser's list.
        row(rows, rows.getAdapter().getItemCount() - 1);
        result(order, choose);
    }

    /** Hands the result {@code child} finished with to {@code parent}, as Android does. */
    static void result(Activity parent, Activity child) {
        // Pops the parent's next for-result intent and delivers the child's result code and data
        // to it; this throws if the parent started nothing for a result, and settle(300) lets the
        // parent act on the result.
        android.content.Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestApp.settle(300);
    }

    /**
     * Waits until the page's fragment has a view and a non-empty list, then returns that list;
     * page 0 matches ShopHotFragment and any other number matches the first other child fragment,
     * and vp appears only in the error message.
     */
    static RecyclerView list(Fragment shop, int page) {
        android.support.v4.view.ViewPager vp = shop.getView().findViewById(R.id.vp);
        TestApp.waitFor(() -> {
            for (Fragment f : shop.getChildFragmentManager().getFragments()) {
                if (f.getView() != null && (page == 0) == f.getClass().getSimpleName().equals("ShopHotFragment")) {
                    RecyclerView rv = f.getView().findViewById(R.id.recycleView);
                    return rv.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
        for (Fragment f : shop.getChildFragmentManager().getFragments()) {
            if ((page == 0) == f.getClass().getSimpleName().equals("ShopHotFragment")) {
                return f.getView().findViewById(R.id.recycleView);
            }
        }
        throw new AssertionError("no page " + page + " in " + vp);
    }

    /**
     * Lays the list out at 720 by 4000 so the row's view holder exists; a position beyond what
     * that fits gives a null holder and a NullPointerException.
     */
    static void row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestApp.idle();
    }

    static String titles(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row must have a TextView with id title; the list's toString gives the form [a,
            // b] that the tests compare with.
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        return out.toString();
    }

    static DialogFragment dialog(android.support.v4.app.FragmentActivity activity, String tag) {
        // Tests go through this instead of TestApp.dialog, so TestApp.replied runs before the
        // dialog is used.
        DialogFragment dialog = TestApp.dialog(activity, tag);
        TestApp.replied();
        return dialog;
    }

    /** Taps the digits on the pay password keypad, as a user does. */
    static void keypad(DialogFragment pay, String digits) {
        TestApp.keypad(pay.getView().findViewById(R.id.Keyboard_pay), digits);
    }

    /** Lays out the screen's lists so their rows exist, as a shown screen has them. */
    static void layout(Activity activity) {
        // Only the layout side effect of allViews is wanted; the list it builds is dropped.
        allViews(activity.getWindow().getDecorView());
    }

    static String text(Activity activity, int id) {
        // Searches depth first, parent before children, and returns the first TextView with the
        // id; lists are laid out during the walk, so text inside their rows is found too.
        for (View v : allViews(activity.getWindow().getDecorView())) {
            if (v.getId() == id && v instanceof TextView) {
                return ((TextView) v).getText().toString();
            }
        }
        throw new AssertionError("no text view");
    }

    private static java.util.List<View> allViews(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        // A RecyclerView is laid out before its children are read, since rows not yet laid out are
        // not children.
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 720, 4000);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(allViews(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static JsonObject lastPay(JsonObject order) {
        JsonObject last = null;
        // Keeps the last payment in the server's pays array whose orderId matches, so a later
        // attempt for the same order wins over an earlier one.
        for (JsonElement e : TestApp.server().state().getAsJsonArray("pays")) {
            if (e.getAsJsonObject().get("orderId").getAsLong() == order.get("orderId").getAsLong()) {
                last = e.getAsJsonObject();
            }
        }
        assertNotNull("no payment order", last);
        return last;
    }
}
