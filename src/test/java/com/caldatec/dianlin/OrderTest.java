/*
 * Runs the goods-order screens under Robolectric against the in-process server reached through
 * TestApp.server(), with ShopTest placing orders and finding dialogs, rows and texts. Each test
 * registers its own phone number, taps through the screens, then checks both what they show and
 * the order, payment, balance and address records the server holds. The private helpers share that
 * server: order and addressTexts read its JSON, paidYesterday rewrites an order inside it by
 * reflection, and reserveUnpaid and payFromRow leave orders in known unpaid states for the tests
 * to build on.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.SureOrderActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods orders, paying from the list, details by state, logistics, addresses. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @After
    public void endScreens() {
        // Runs after every test, whatever its outcome, so screens from one test do not stay open
        // into the next.
        TestApp.endScreens();
    }

    @Test
    public void orderListsShowOpenAndFinishedOrders() {
        String phone = "13700001401";
        // The third argument is the pay password later typed on the keypad; 100.00 is the starting
        // balance.
        TestApp.server().addUser(phone, "abc12345", "123456", new BigDecimal("100.00"));
        SureOrderActivity buy = ShopTest.openOrder(phone, 0, 1);
        ShopTest.pickNewAddress(buy, "李四", "13700001499", "山东省烟台市2号");
        TestApp.click(buy, R.id.btn_ok);
        // No way is chosen here, so the confirm dialog keeps the way it offers, which goes on to
        // ask for the pay password.
        ShopTest.dialog(buy, "surePayDialog").getView().findViewById(R.id.btn_ok).performClick();
        ShopTest.keypad(ShopTest.dialog(buy, "PayPassWordDialog"), "123456");
        // Payment settles asynchronously, so the order is read from the server again until its
        // state reaches 9, the value the test expects once payment is complete.
        TestApp.waitFor(() -> order(phone, 0).get("state").getAsInt() == 9);
        // Backdating the paid order lets the server move it on at its next read; a second,
        // pre-sale order is then reserved and left unpaid, so each list tab ends up with exactly
        // one row.
        paidYesterday(order(phone, 0).get("orderId").getAsLong());
        reserveUnpaid(phone);

        Activity orders = openOrders();
        RecyclerView undone = rows(orders, "MineUndoneFragment");
        // The unpaid reservation is the only unfinished order, and its row prompt asks for the
        // deposit.
        assertEquals(1, undone.getAdapter().getItemCount());
        assertEquals("待付定金", ShopTest.text(orders, R.id.tv_prompt));
        // Switching the radio button shows the finished list, which holds the backdated order.
        TestApp.click(orders, R.id.rb_finish);
        RecyclerView done = rows(orders, "MinedoneFragment");
        assertEquals(1, done.getAdapter().getItemCount());
        ShopTest.row(done, 0);
        Activity closed = TestApp.next(orders);
        assertEquals("MineOrderDetailActivity", closed.getClass().getSimpleName());
        // The detail fills its title only after a server reply, so the test waits for non-empty
        // text before comparing.
        TestApp.waitFor(() -> TestApp.text(closed.getWindow().getDecorView(), R.id.tv_title).length() > 0);
        assertEquals("苹果醋 1L", TestApp.text(closed.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("李四", TestApp.text(closed.getWindow().getDecorView(), R.id.tv_name));
        // The same order now reads as state 12, moved on from 9 after its payment was backdated
        // and the screens had loaded it.
        assertEquals(12, order(phone, 0).get("state").getAsInt());

        TestApp.click(closed, R.id.tv_look_logistics);
        Activity trace = TestApp.next(closed);
        RecyclerView traceRv = trace.findViewById(R.id.traceRv);
        assertEquals(5, traceRv.getAdapter().getItemCount());
    }

    @Test
    public void payAnOrderFromItsRow() {
        String phone = "13700001402";
        // Starting balance 50.00; 4.10 is left at the end, so the balance payment took 45.90.
        TestApp.server().addUser(phone, "abc12345", "123456", new BigDecimal("50.00"));
        SureOrderActivity buy = ShopTest.openOrder(phone, 0, 0);
        ShopTest.pickNewAddress(buy, "赵六", "13700001497", "江西省赣州市4号");
        TestApp.click(buy, R.id.btn_ok);
        DialogFragment first = ShopTest.dialog(buy, "surePayDialog");
        // Alipay is chosen for the first payment; the attempt starts another screen and leaves the
        // order unpaid in state 8.
        choose(first, "支付宝");
        first.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(() -> TestApp.nextName(buy) != null);
        assertEquals(8, order(phone, 0).get("state").getAsInt());
        Activity orders = openOrders();
        assertEquals("待支付", ShopTest.text(orders, R.id.tv_prompt));
        // A retry from the row by Alipay records a payment with payWay 2 but does not change the
        // order state.
        payFromRow(orders, "支付宝");
        TestApp.settle(500);
        assertEquals(2, ShopTest.lastPay(order(phone, 0)).get("payWay").getAsInt());
        assertEquals(8, order(phone, 0).get("state").getAsInt());
        // A retry by WeChat records payWay 6 on channel wx and still leaves state 8.
        payFromRow(orders, "微信");
        TestApp.settle(300);
        JsonObject wx = ShopTest.lastPay(order(phone, 0));
        assertEquals(6, wx.get("payWay").getAsInt());
        assertEquals("wx", wx.get("channel").getAsString());
        assertEquals(8, order(phone, 0).get("state").getAsInt());

        // With null the dialog comes back unconfirmed; it is confirmed here and the keypad
        // finishes the payment.
        DialogFragment sure = payFromRow(orders, null);
        sure.getView().findViewById(R.id.btn_ok).performClick();
        ShopTest.keypad(ShopTest.dialog((FragmentActivity) orders, "PayPassWordDialog"), "123456");
        TestApp.waitFor(() -> TestApp.nextName(orders) != null);
        Activity success = TestApp.next(orders);
        // The expected status text starts with a space, and the comparison keeps it.
        assertEquals(" 恭喜您！购买成功", ShopTest.text(success, R.id.tv_status));
        assertEquals(9, order(phone, 0).get("state").getAsInt());
        // After success, no password dialog is left among the list screen's fragments.
        assertNull(((FragmentActivity) orders).getSupportFragmentManager().findFragmentByTag("PayPassWordDialog"));
        // The list updates by itself, and the row prompt changes to 待发货.
        TestApp.waitFor(() -> "待发货".equals(ShopTest.text(orders, R.id.tv_prompt)));
        // compareTo is used instead of equals so that the scale of the server's decimal does not
        // matter: 50.00 less 45.90 is 4.10.
        assertEquals(0, new BigDecimal("4.10").compareTo(TestApp.server().user(phone).get("amount").getAsBigDecimal()));
    }

    /** On an unpaid order's detail, Alipay and WeChat reach their SDKs and end there; it stays unpaid. */
    @Test
    public void payAnOrderDetailByAlipayOrWeChat() {
        String phone = "13700001405";
        TestApp.server().addUser(phone, "abc12345", "123456", new BigDecimal("50.00"));
        reserveUnpaid(phone);
        // The payment id before this test's attempts; a different id afterwards shows the attempt
        // created a new payment record.
        long before = ShopTest.lastPay(order(phone, 0)).get("showOrderId").getAsLong();
        Activity orders = openOrders();
        ShopTest.row(rows(orders, "MineUndoneFragment"), 0);
        FragmentActivity detail = (FragmentActivity) TestApp.next(orders);
        assertEquals("MineOrderDetailDepositActivity", detail.getClass().getSimpleName());
        TestApp.waitFor(() -> TestApp.text(detail.getWindow().getDecorView(), R.id.tv_despost_money).length() > 0);

        // The Alipay attempt ends with the cancelled-payment toast.
        assertEquals("支付已取消", payOnDetail(detail, "支付宝"));
        JsonObject alipay = ShopTest.lastPay(order(phone, 0));
        assertTrue(alipay.get("showOrderId").getAsLong() != before);
        assertEquals("alipay", alipay.get("channel").getAsString());
        // The WeChat attempt ends with the not-installed toast, yet the server still holds a
        // payment on channel wx.
        assertEquals("未安装微信,无法使用微信支付", payOnDetail(detail, "微信"));
        assertEquals("wx", ShopTest.lastPay(order(phone, 0)).get("channel").getAsString());
        // Neither attempt moves the order off state 0.
        assertEquals(0, order(phone, 0).get("state").getAsInt());
    }

    @Test
    public void orderDetailsFollowTheOrderToPickup() {
        String phone = "13700001403";
        // 200.00 covers the deposit of 17.60 and the remainder of 80.40, 98.00 in all.
        TestApp.server().addUser(phone, "abc12345", "123456", new BigDecimal("200.00"));
        reserveUnpaid(phone);
        Activity orders = openOrders();
        ShopTest.row(rows(orders, "MineUndoneFragment"), 0);
        Activity deposit = TestApp.next(orders);
        assertEquals("MineOrderDetailDepositActivity", deposit.getClass().getSimpleName());
        TestApp.waitFor(() -> TestApp.text(deposit.getWindow().getDecorView(), R.id.tv_despost_money).length() > 0);
        assertEquals("￥17.60", TestApp.text(deposit.getWindow().getDecorView(), R.id.tv_despost_money));
        // Paying the deposit moves the order from state 0 to 1; ShopTest.result hands the closed
        // screen's result back to the list, after which the same row opens a different detail
        // screen.
        payHere((FragmentActivity) deposit);
        assertEquals(1, order(phone, 0).get("state").getAsInt());
        ShopTest.result(orders, deposit);

        ShopTest.row(rows(orders, "MineUndoneFragment"), 0);
        Activity last = TestApp.next(orders);
        assertEquals("MineOrderDetailLastActivity", last.getClass().getSimpleName());
        TestApp.waitFor(() -> TestApp.text(last.getWindow().getDecorView(), R.id.tv_need_last_pay).length() > 0);
        assertEquals("￥80.40", TestApp.text(last.getWindow().getDecorView(), R.id.tv_need_last_pay));
        // Paying the remainder moves the order to state 5.
        payHere((FragmentActivity) last);
        assertEquals(5, order(phone, 0).get("state").getAsInt());
        ShopTest.result(orders, last);

        ShopTest.row(rows(orders, "MineUndoneFragment"), 0);
        Activity pick = TestApp.next(orders);
        assertEquals("MineOrderDetailPickActivity", pick.getClass().getSimpleName());
        TestApp.waitFor(() -> TestApp.text(pick.getWindow().getDecorView(), R.id.tv_send_time).length() > 0);
        assertEquals("2030-11-15", TestApp.text(pick.getWindow().getDecorView(), R.id.tv_send_time));
        // With no address chosen, the pickup is refused with a toast and the state stays at 5.
        TestApp.click(pick, R.id.tv_pick);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(5, order(phone, 0).get("state").getAsInt());
        ShopTest.pickNewAddress(pick, "王五", "13700001498", "江西省赣州市3号");
        TestApp.click(pick, R.id.tv_pick);
        // The waiting detail screen starts only after the server has answered the pickup.
        TestApp.waitFor(() -> TestApp.nextName(pick) != null);
        Activity waiting = TestApp.next(pick);
        assertEquals("MineOrderDetailWaitActivity", waiting.getClass().getSimpleName());
        TestApp.waitFor(() -> TestApp.text(waiting.getWindow().getDecorView(), R.id.tv_name).length() > 0);
        assertEquals("王五", TestApp.text(waiting.getWindow().getDecorView(), R.id.tv_name));
        // Picking up moves the order to state 10 and stores the pickup date shown on the pickup
        // screen.
        assertEquals(10, order(phone, 0).get("state").getAsInt());
        assertEquals("2030-11-15", order(phone, 0).get("takeDeliveryDate").getAsString());

        // The paid-detail screen is started directly with no extras; only that it starts is
        // checked.
        android.content.Intent payed = new android.content.Intent(orders, com.caldatec.dianlin.ui.activitys.MineOrderDetailPayedActivity.class);
        assertEquals("MineOrderDetailPayedActivity", TestApp.start(com.caldatec.dianlin.ui.activitys.MineOrderDetailPayedActivity.class, payed).getClass().getSimpleName());
    }

    @Test
    public void addressesAddEditDeleteAtMostSix() {
        String phone = "13700001404";
        TestApp.server().addUser(phone, "abc12345", "123456", new BigDecimal("0"));
        TestApp.login(phone, "abc12345");
        Activity choose = TestApp.start(com.caldatec.dianlin.ui.activitys.MineChooseAddrActivity.class);
        // Each round opens the edit screen from the title icon, saves, waits for it to close and
        // passes its result back so the chooser reloads its list.
        for (int i = 1; i <= 6; i++) {
            TestApp.click(choose, R.id.widget_title_right_image);
            Activity modify = TestApp.next(choose);
            TestApp.type(modify.getWindow().getDecorView(), R.id.et_person, "收货人" + i);
            // "1370000140" + i gives the eleven-digit numbers 13700001401 to 13700001406.
            TestApp.type(modify.getWindow().getDecorView(), R.id.et_phone, "1370000140" + i);
            TestApp.type(modify.getWindow().getDecorView(), R.id.et_address, "地址" + i);
            TestApp.click(modify, R.id.btn_save);
            TestApp.waitFor(modify::isFinishing);
            ShopTest.result(choose, modify);
        }
        RecyclerView rows = choose.findViewById(R.id.recycleView);
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        // A seventh add is refused with a toast, and the server still holds six addresses.
        TestApp.click(choose, R.id.widget_title_right_image);
        assertEquals("您最多能添加6个地址", ShadowToast.getTextOfLatestToast());
        assertEquals(6, addresses(phone));

        // The list is laid out first because RecyclerView has no view holders before layout, and
        // findViewHolderForAdapterPosition would return null.
        ShopTest.layout(choose);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_modify).performClick();
        TestApp.idle();
        Activity edit = TestApp.next(choose);
        // The edit screen opens filled with the first row's contact.
        assertEquals("收货人1", TestApp.text(edit.getWindow().getDecorView(), R.id.et_person));
        TestApp.type(edit.getWindow().getDecorView(), R.id.et_address, "新地址1");
        TestApp.click(edit, R.id.btn_save);
        TestApp.waitFor(edit::isFinishing);
        ShopTest.result(choose, edit);
        assertTrue(addressTexts(phone).contains("新地址1"));

        ShopTest.layout(choose);
        // Deleting the second row removes it on the server first, then from the list.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete).performClick();
        TestApp.waitFor(() -> addresses(phone) == 5);
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 5);
    }

    // ---------------------------------------------------------------- helpers

    /** Reserves the first pre-sale goods and leaves the deposit unpaid (Alipay answers unpaid). */
    private static void reserveUnpaid(String phone) {
        SureOrderActivity order = ShopTest.openOrder(phone, 1, 0);
        TestApp.click(order, R.id.btn_ok);
        DialogFragment sure = ShopTest.dialog(order, "surePayDialog");
        choose(sure, "支付宝");
        sure.getView().findViewById(R.id.btn_ok).performClick();
        // The attempt has been handled once it starts another screen.
        TestApp.waitFor(() -> TestApp.nextName(order) != null);
        // Takes that screen's intent off the order screen, so it does not stay pending there.
        org.robolectric.Shadows.shadowOf(order).getNextStartedActivity();
    }

    /**
     * If the label already shows the wanted way, nothing is tapped; otherwise the label opens the
     * chooser and the matching radio button is tapped, with any way other than "微信" picking
     * Alipay.
     */
    private static void choose(DialogFragment sure, String way) {
        TextView label = sure.getView().findViewById(R.id.choose_pay);
        TestApp.replied();
        // contentEquals compares the string with the label's CharSequence without converting it
        // first.
        if (way.contentEquals(label.getText())) {
            return;
        }
        label.performClick();
        TestApp.idle();
        // The chooser belongs to the confirm dialog, so it is looked up in that dialog's child
        // fragment manager.
        DialogFragment ways = (DialogFragment) sure.getChildFragmentManager().findFragmentByTag("choosePayWayDialog");
        ways.getView().findViewById("微信".equals(way) ? R.id.rb_wx : R.id.rb_alipay).performClick();
        TestApp.idle();
    }

    /** Taps "pay" on the first unfinished row and confirms with the given way (null: as offered). */
    private static DialogFragment payFromRow(Activity orders, String way) {
        RecyclerView rv = rows(orders, "MineUndoneFragment");
        // Layout first so that the first row has a view holder to tap.
        ShopTest.layout(orders);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pay).performClick();
        TestApp.idle();
        DialogFragment sure = ShopTest.dialog((FragmentActivity) orders, "surePayDialog");
        // With a way, the dialog is confirmed and then dismissed, so the next lookup by the same
        // tag cannot return this instance; with null, it is returned open for the caller to
        // confirm.
        if (way != null) {
            choose(sure, way);
            sure.getView().findViewById(R.id.btn_ok).performClick();
            TestApp.idle();
            sure.dismiss();
            TestApp.idle();
        }
        return sure;
    }

    /** tv_pay on a detail screen and the given way; answers what the user is told once the spinner has gone. */
    private static String payOnDetail(FragmentActivity detail, String way) {
        // Clears earlier toasts so that the wait below ends only on a toast from this attempt.
        ShadowToast.reset();
        TestApp.click(detail, R.id.tv_pay);
        DialogFragment sure = ShopTest.dialog(detail, "surePayDialog");
        choose(sure, way);
        sure.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // By the time the toast appears, the latest dialog, the spinner, is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the next call finds a fresh confirm dialog under the same tag.
        sure.dismiss();
        TestApp.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** tv_pay on a detail screen, balance, the keypad; the screen closes with RESULT_OK. */
    private static void payHere(FragmentActivity detail) {
        TestApp.click(detail, R.id.tv_pay);
        DialogFragment sure = ShopTest.dialog(detail, "surePayDialog");
        // The label fills in asynchronously; waiting for the balance way makes the confirmation go
        // to the password keypad.
        TestApp.waitFor(() -> ((TextView) sure.getView().findViewById(R.id.choose_pay)).getText().toString().contains("余额"));
        sure.getView().findViewById(R.id.btn_ok).performClick();
        ShopTest.keypad(ShopTest.dialog(detail, "PayPassWordDialog"), "123456");
        TestApp.waitFor(detail::isFinishing);
        // Callers pass this RESULT_OK to the list through ShopTest.result.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    private static Activity openOrders() {
        MainActivity main = TestApp.launch();
        // Tab 2 is the Mine tab, which holds the orders entry.
        TestApp.tab(main, 2);
        TestApp.click(main, R.id.tv_order);
        return TestApp.next(main);
    }

    private static RecyclerView rows(Activity orders, String fragment) {
        // A one-element array lets the lambda hand the list back, since a captured local must be
        // effectively final.
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
                // A fragment whose view is not created yet is skipped; once found, the wait goes
                // on until its adapter has at least one row.
                if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.recycleView);
                    return found[0].getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
        // Lays the rows out so callers can reach their view holders.
        ShopTest.layout(orders);
        return found[0];
    }

    /** Moves the order's payment a day back, as if a day had passed (the server ships it then). */
    private static void paidYesterday(long orderId) {
        try {
            // Reads the server's private state field and edits the matching orders in place; if no
            // order matches, nothing changes.
            java.lang.reflect.Field f = TestApp.server().getClass().getDeclaredField("state");
            f.setAccessible(true);
            for (JsonElement e : ((JsonObject) f.get(TestApp.server())).getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("orderId").getAsLong() == orderId) {
                    // A fixed timestamp in the past makes the payment look old to the server.
                    e.getAsJsonObject().addProperty("updateDate", "2020-01-01 00:00:00");
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the test fails at this point.
            throw new AssertionError(e);
        }
    }

    private static JsonObject order(String phone, int index) {
        // index is a position in the server's order list for that phone; an index past its end
        // throws.
        return TestApp.server().orders(phone).get(index).getAsJsonObject();
    }

    private static int addresses(String phone) {
        return addressTexts(phone).size();
    }

    private static java.util.List<String> addressTexts(String phone) {
        // Keeps only the addresses whose userId is this user's, in the order the server stores
        // them.
        long uid = TestApp.server().user(phone).get("userId").getAsLong();
        java.util.List<String> out = new java.util.ArrayList<>();
        for (JsonElement e : TestApp.server().state().getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == uid) {
                out.add(e.getAsJsonObject().get("address").getAsString());
            }
        }
        return out;
    }
}
