/*
 * Drives the wallet screens end to end under Robolectric against the TestApp server. Each test
 * makes its user with account(), which seeds the server, logs in and, when asked, runs real-name
 * verification and adds a bank card and an Alipay account through the Api; it then launches
 * MainActivity and opens the account screen from tab 2. The tests click through to the fund
 * records, recharge and withdraw screens and act on their views and dialogs. They check both what
 * the UI shows (texts, toasts, started activities, chart arcs) and what the server state holds
 * (orders, balance, cards). The cardId, dialog and page helpers find server cards, shown dialog
 * fragments and hosted fragments.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.MineAccountActivity;
import com.caldatec.dianlin.ui.activitys.MineRealNameOneActivity;
import com.caldatec.dianlin.ui.activitys.MineWithDrawSucActivity;
import com.caldatec.dianlin.ui.fragments.WithDrawBankFragment;
import com.caldatec.dianlin.ui.fragments.WithDrawZfbFragment;
import com.caldatec.dianlin.utils.MD5Util;
import com.caldatec.dianlin.utils.SHA256StrJava;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: account with chart, fund records, recharge, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void endScreens() {
        // Runs after each test. Each test also uses its own phone number, so no two tests share a
        // server user.
        TestApp.endScreens();
    }

    /**
     * Logs in a user with the given balance (verified, with a bank card and an Alipay account when
     * asked), starts the app and opens the account screen from the Mine tab.
     */
    private static MineAccountActivity account(String phone, String balance, boolean verified) {
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal(balance));
        TestApp.login(phone, "abc123");
        // Verification and both payout accounts are set up through the Api before launch. ok()
        // fails the test with the server's message if any step is refused.
        if (verified) {
            ok(Api.getDefault().realName("张三", "11010519491231002X", "front.png", "back.png").toBlocking().first());
            // The card number ends in the phone number, so its last four digits equal
            // phone.substring(7): for 13900200005 the card is 6222021213900200005, and the
            // withdraw screen shows 尾号:0005.
            String card = "62220212" + phone;
            ok(Api.getDefault().addBankCard(card, SHA256StrJava.getSHA256StrJava(MD5Util.MD5("SALT_PLACEHOLDER" + card)))
                    .toBlocking().first());
            ok(Api.getDefault().addZfb("13800001111", "张三", null).toBlocking().first());
        }
        MainActivity main = TestApp.launch();
        Fragment mine = TestApp.tab(main, 2);
        // Waits until the Mine tab's level text no longer reads 雇农, taken here as the sign that
        // the user's data has loaded, before tapping the account entry.
        TestApp.waitFor(() -> !"雇农".equals(TestApp.text(mine.getView(), R.id.tv_level)));
        TestApp.click(main, R.id.tv_account);
        MineAccountActivity a = TestApp.next(main);
        // Returns only once tv_money has text, so callers can read the totals at once.
        TestApp.waitFor(() -> !TestApp.text(a.getWindow().getDecorView(), R.id.tv_money).isEmpty());
        return a;
    }

    private static void ok(BaseRespose r) {
        // Uses the response message as the failure text, so a refused call names its reason.
        assertTrue(r.getMsg(), r.isResult());
    }

    private static BigDecimal balance(String phone) {
        // Reads the balance from the server state rather than from the screen, so checks see what
        // was actually charged.
        return TestApp.server().user(phone).get("amount").getAsBigDecimal();
    }

    @Test
    public void accountShowsTotalsAndChart() {
        MineAccountActivity a = account("13900200001", "300.00", false);
        View root = a.getWindow().getDecorView();
        assertEquals("300.00", TestApp.text(root, R.id.tv_assets_num));
        assertEquals("300.00", TestApp.text(root, R.id.tv_money));
        assertEquals("林点余额：0.00", TestApp.text(root, R.id.tv_frze_money));
        // The pie chart: total, balance and frozen amount (jobs §6 item 14).
        TestApp.idleFor(1200);
        View chart = a.findViewById(R.id.pic_chart);
        // Measures and lays out the chart at a fixed 400 by 400 so it draws with a real size.
        // Drawing onto a Canvas lets its ShadowCanvas record each arc.
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Three arcs in order: shares of 300, 300 and 0 in a sum of 600 give 180, 180 and 0
        // degrees.
        assertEquals(3, drawn.getArcPaintHistoryCount());
        assertEquals(180f, drawn.getDrawnArc(0).sweepAngle, 0.5f);
        assertEquals(180f, drawn.getDrawnArc(1).sweepAngle, 0.5f);
        assertEquals(0f, drawn.getDrawnArc(2).sweepAngle, 0.01f);
    }

    @Test
    public void fundRecordsArePaged() {
        String phone = "13900200002";
        MineAccountActivity a = account(phone, "1000.00", true);
        int card = cardId(phone, 1);
        // Sixteen recharge orders of 10 to 25 on the type 1 card, one more than the first page,
        // which holds 15.
        for (int i = 0; i < 16; i++) {
            ok(Api.getDefault().createRecharge("unionpay", 0, 8, null, null, new BigDecimal(10 + i), 2, card).toBlocking().first());
        }
        TestApp.click(a, R.id.tv_fund_records);
        Activity records = TestApp.next(a);
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.recycleView);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 15);
        ((com.caldatec.dianlin.views.springview.widget.SpringView.OnFreshListener) records).onLoadmore();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 16);
        ((com.caldatec.dianlin.views.springview.widget.SpringView.OnFreshListener) records).onLoadmore();
        assertEquals(records.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(16, list.getAdapter().getItemCount());
    }

    private static int cardId(String phone, int type) {
        long uid = TestApp.server().user(phone).get("userId").getAsLong();
        // Returns the first card of this user with the given type. The Alipay withdrawal's order
        // points at the type 2 entry.
        for (com.google.gson.JsonElement e : TestApp.server().state().getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsLong() == uid && c.get("type").getAsInt() == type) {
                return c.get("bankCardId").getAsInt();
            }
        }
        throw new AssertionError("no card");
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) {
        // Finds the dialog by the tag it was shown with and requires its view to exist, so callers
        // can click inside it at once.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, d != null && d.getView() != null);
        return d;
    }

    @Test
    public void rechargeByAlipayAndWechatLeavesTheBalance() {
        String phone = "13900200003";
        MineAccountActivity a = account(phone, "50.00", false);
        TestApp.click(a, R.id.tv_recharge);
        FragmentActivity r = TestApp.next(a);
        // A preset amount (500) by Alipay: the order is made, the payment is not, so no status screen.
        GridView grid = r.findViewById(R.id.grid);
        // Grid cell 1 is the 500 preset. The adapter's own view for the cell is passed because
        // performItemClick takes one.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("500", TestApp.text(r.getWindow().getDecorView(), R.id.tv_money));
        TestApp.click(r, R.id.tv_terms);
        DialogFragment pay = dialog(r, "surePayDialog");
        // The pay dialog fills in its default channel, Alipay, before the button is used.
        TestApp.waitFor(() -> "支付宝".equals(TestApp.text(pay.getView(), R.id.choose_pay)));
        assertEquals("立即充值", TestApp.text(pay.getView(), R.id.btn_ok));
        pay.getView().findViewById(R.id.btn_ok).performClick();
        // PayTask answers resultStatus 6001, and the screen reports a failed payment and starts no
        // status screen. The order still exists on the server.
        TestApp.waitFor(() -> "支付失败,请重新支付!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestApp.nextName(r));
        JsonArray orders = TestApp.server().orders(phone);
        assertEquals(1, orders.size());
        // Uses compareTo rather than equals, because BigDecimal.equals also compares scale and
        // would tell 500 from 500.00.
        assertEquals(0, new BigDecimal("500").compareTo(orders.get(0).getAsJsonObject().get("amount").getAsBigDecimal()));
        assertEquals("alipay", orders.get(0).getAsJsonObject().get("channel").getAsString());

        // A typed amount (66.6) by WeChat: with no WeChat app the payment does not start.
        ShadowToast.reset();
        // Cell 4 is the typed-amount cell: after it is picked, the amount comes from et_money.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        TestApp.type(r.getWindow().getDecorView(), R.id.et_money, "66.6");
        TestApp.click(r, R.id.tv_terms);
        DialogFragment pay2 = dialog(r, "surePayDialog");
        TestApp.replied();
        // A new dialog starts on Alipay again, so the channel must be switched every time.
        assertEquals("支付宝", TestApp.text(pay2.getView(), R.id.choose_pay));
        pay2.getView().findViewById(R.id.choose_pay).performClick();
        TestApp.idle();
        DialogFragment way = (DialogFragment) pay2.getChildFragmentManager().findFragmentByTag("choosePayWayDialog");
        // In recharge, the pay-way list hides the rb_yue option.
        assertEquals(View.GONE, way.getView().findViewById(R.id.rb_yue).getVisibility());
        way.getView().findViewById(R.id.rb_wx).performClick();
        TestApp.idle();
        assertEquals("微信", TestApp.text(pay2.getView(), R.id.choose_pay));
        pay2.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(() -> "支付失败,请重新支付!".equals(ShadowToast.getTextOfLatestToast()));
        orders = TestApp.server().orders(phone);
        assertEquals(2, orders.size());
        assertEquals(0, new BigDecimal("66.6").compareTo(orders.get(1).getAsJsonObject().get("amount").getAsBigDecimal()));
        assertEquals("wx", orders.get(1).getAsJsonObject().get("channel").getAsString());
        // Neither order was paid, so the balance stays at 50.
        assertEquals(0, new BigDecimal("50").compareTo(balance(phone)));
    }

    @Test
    public void rechargeAmountMistakesAreRefused() {
        String phone = "13900200004";
        MineAccountActivity a = account(phone, "50.00", false);
        TestApp.click(a, R.id.tv_recharge);
        FragmentActivity r = TestApp.next(a);
        GridView grid = r.findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        TestApp.click(r, R.id.tv_terms);
        // With cell 4 picked and an empty field, the amount is refused before any dialog shows.
        assertEquals("请输入要充值的金额", ShadowToast.getTextOfLatestToast());
        TestApp.type(r.getWindow().getDecorView(), R.id.et_money, "0.00");
        TestApp.click(r, R.id.tv_terms);
        // 0.00 parses to zero and gets its own message.
        assertEquals("充值的金额不能为0", ShadowToast.getTextOfLatestToast());
        TestApp.type(r.getWindow().getDecorView(), R.id.et_money, ".");
        // A lone "." followed by a fresh pick of cell 4 is again treated as no amount.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        TestApp.click(r, R.id.tv_terms);
        assertEquals("请输入要充值的金额", ShadowToast.getTextOfLatestToast());
        // None of the three attempts opened the pay dialog or made an order.
        assertNull(r.getSupportFragmentManager().findFragmentByTag("surePayDialog"));
        assertEquals(0, TestApp.server().orders(phone).size());
    }

    private static <F extends Fragment> F page(FragmentActivity w, Class<F> cls) {
        // Takes the first fragment of the class held by the activity's support manager. The
        // withdraw screen holds the bank and Alipay pages at once, so both are found in the same
        // activity.
        for (Fragment f : w.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void withdrawToBankCardAndAlipay() {
        String phone = "13900200005";
        MineAccountActivity a = account(phone, "500.00", true);
        TestApp.click(a, R.id.tv_withdraw);
        FragmentActivity w = TestApp.next(a);
        View bank = page(w, WithDrawBankFragment.class).getView();
        TestApp.waitFor(() -> ("尾号:" + phone.substring(7)).equals(TestApp.text(bank, R.id.tv_last_num)));
        assertEquals("中国工商银行", TestApp.text(bank, R.id.tv_bank_name));
        // Typing 100 shows a fee of 1.0, and the withdrawal then takes 101 from 500, leaving 399.
        TestApp.type(bank, R.id.et_money, "100");
        assertEquals("￥1.0", TestApp.text(bank, R.id.tv_fees_money));
        bank.findViewById(R.id.tv_withdraw).performClick();
        TestApp.waitFor(() -> MineWithDrawSucActivity.class.getName().equals(TestApp.nextName(w)));
        assertEquals(0, new BigDecimal("399.00").compareTo(balance(phone)));
        TestApp.next(w);

        View zfb = page(w, WithDrawZfbFragment.class).getView();
        TestApp.waitFor(() -> "13800001111".equals(TestApp.text(zfb, R.id.tv_bind)));
        assertEquals("张三", TestApp.text(zfb, R.id.tv_zfb_name));
        // The Alipay withdrawal of 50 takes 50.50 from 399, leaving 348.50, the same 1% fee as on
        // the bank side.
        TestApp.type(zfb, R.id.et_money, "50");
        zfb.findViewById(R.id.tv_withdraw).performClick();
        TestApp.waitFor(() -> MineWithDrawSucActivity.class.getName().equals(TestApp.nextName(w)));
        assertEquals(0, new BigDecimal("348.50").compareTo(balance(phone)));
        JsonArray orders = TestApp.server().orders(phone);
        assertEquals(2, orders.size());
        // The Alipay order is the second one and carries the type 2 card id.
        assertEquals(cardId(phone, 2), orders.get(1).getAsJsonObject().get("bankCardId").getAsInt());
    }

    @Test
    public void withdrawMistakesAndUnverifiedUser() {
        String phone = "13900200006";
        MineAccountActivity a = account(phone, "500.00", true);
        TestApp.click(a, R.id.tv_withdraw);
        FragmentActivity w = TestApp.next(a);
        View bank = page(w, WithDrawBankFragment.class).getView();
        TestApp.waitFor(() -> ("尾号:" + phone.substring(7)).equals(TestApp.text(bank, R.id.tv_last_num)));
        bank.findViewById(R.id.tv_withdraw).performClick();
        // An empty amount, and an amount under 10 such as 9.99, are each refused with their own
        // message.
        assertEquals("请输入要提现的金额", ShadowToast.getTextOfLatestToast());
        TestApp.type(bank, R.id.et_money, "9.99");
        bank.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("提现金额不少于10元", ShadowToast.getTextOfLatestToast());
        // More than the balance allows after the fee is cut back to the cap.
        TestApp.type(bank, R.id.et_money, "600");
        // Typing 600 alone brings the refusal, with no tap, and sets the field back to 495.
        assertEquals("提现金额不能大于495", ShadowToast.getTextOfLatestToast());
        assertEquals("495", TestApp.text(bank, R.id.et_money));
        // Gives pending work time to finish. Still no success screen starts, and the balance stays
        // at 500.
        TestApp.settle(200);
        assertNull(TestApp.nextName(w));
        assertEquals(0, new BigDecimal("500").compareTo(balance(phone)));

        // An unverified user is sent to real-name verification instead.
        MineAccountActivity b = account("13900200007", "500.00", false);
        TestApp.click(b, R.id.tv_withdraw);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(MineRealNameOneActivity.class.getName(), TestApp.nextName(b));
        assertEquals(0, TestApp.server().orders("13900200007").size());
    }
}
