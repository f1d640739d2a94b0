/*
 * Robolectric tests of holding, selling, buying, giving and cancelling trees of project 101. Each
 * test adds users and trees to StubServer, logs in through the real login screen and then drives
 * the Mine screens, dialogs and activities by clicks and typed text. other() creates a second user
 * whose entrustment, placed directly through Api, gives the test user's buy or sell a counterpart.
 * After each flow the checks read the server's JSON state (trees, frozenTrees, amount,
 * freezeAmount, entrusts, pays) instead of relying on the screen alone. Each test uses its own
 * phone numbers, because users added to the one server TestApp keeps can remain there.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.MineBuyDetailActivity;
import com.caldatec.dianlin.ui.activitys.MineBuyDetailCmpActivity;
import com.caldatec.dianlin.ui.activitys.MineDealRecordActivity;
import com.caldatec.dianlin.ui.activitys.MineSellDetailActivity;
import com.caldatec.dianlin.ui.activitys.MineTransactionActivity;
import com.caldatec.dianlin.ui.activitys.MineIncomeActivity;
import com.caldatec.dianlin.ui.activitys.MineMyTreeActivity;
import com.caldatec.dianlin.ui.activitys.MineSendTreeSuccActivity;
import com.caldatec.dianlin.ui.activitys.MineTreeBuySellSucActivity;
import com.caldatec.dianlin.ui.activitys.WebTermsActivity;
import com.caldatec.dianlin.ui.fragments.MineSellFragment;
import com.caldatec.dianlin.ui.fragments.MineTraOrderFragment;
import com.caldatec.dianlin.ui.fragments.MineTraRecordFragment;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Holdings and tree trading. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    @After
    public void endScreens() {
        // Ends the subscriptions of the screens started in this test, so their late replies can't
        // reach the next test.
        TestApp.endScreens();
    }

    /** A user holding trees of project 101, logged in, on the Mine tab once its data is loaded. */
    private static MainActivity mine(String phone, int trees) {
        // Every user gets the login password abc123, the pay password 123456 that the keypad types
        // later, and a balance of 2000.
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("2000"));
        if (trees > 0) {
            TestApp.server().addTrees(phone, 101, trees);
        }
        // Logging in before launch means MainActivity starts with the user already held, so the
        // Mine tab loads that user's data.
        TestApp.login(phone, "abc123");
        MainActivity main = TestApp.launch();
        TestApp.tab(main, 2);
        TestApp.settle(300);
        return main;
    }

    /** Another user places an entrustment (direction 1 buy, 0 sell) through the app's Api, then logs out. */
    private static void other(String phone, int direction, int count, BigDecimal price) {
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("2000"));
        // A seller needs the trees it offers; a buyer gets none and pays from its balance.
        TestApp.server().addTrees(phone, 101, direction == 0 ? count : 0);
        TestApp.login(phone, "abc123");
        // toBlocking().first() waits on this thread for the reply, so the entrustment exists
        // before the test user acts.
        assertTrue(Api.getDefault().selfGoods(count, direction, price, 101).toBlocking().first().isResult());
        // Clearing the user logs the helper account out before the test user logs in.
        BaseApplication.setUser(null);
    }

    private static BigDecimal nowPrice() {
        // The price is read from the server state, so expected amounts follow whatever price
        // project 101 was seeded with.
        for (com.google.gson.JsonElement t : TestApp.server().state().getAsJsonArray("terms")) {
            if (t.getAsJsonObject().get("termId").getAsInt() == 101) {
                return t.getAsJsonObject().get("nowPrice").getAsBigDecimal();
            }
        }
        throw new AssertionError();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View row(Activity a, int position) {
        return TestApp.row(a.findViewById(R.id.recycleView), position);
    }

    private static ShadowCanvas drawn(Activity a) {
        View chart = a.findViewById(R.id.lineChart);
        // The chart is given an exact 600x400 size because a view that was never laid out would
        // draw nothing.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // The returned shadow is the canvas's Robolectric record, whose path-paint history counts
        // the lines the chart drew.
        return shadowOf(canvas);
    }

    private static int trees(String phone, String key) {
        JsonObject m = TestApp.server().user(phone).getAsJsonObject(key);
        // A missing map, or a map with no entry for 101, counts as zero trees. The key is trees or
        // frozenTrees.
        return m == null || !m.has("101") ? 0 : m.get("101").getAsInt();
    }

    private static BigDecimal amount(String phone) {
        return TestApp.server().user(phone).get("amount").getAsBigDecimal();
    }

    /** Mine → 我的资产 → the held project (state 6) → its income screen. */
    private static MineIncomeActivity income(MainActivity main) {
        TestApp.click(main, R.id.cl_mine_asset);
        Activity assets = TestApp.next(main);
        TestApp.settle(300);
        // Row 0 is the held project 101; the other project in the list is still in adoption.
        row(assets, 0).performClick();
        MineIncomeActivity income = TestApp.next(assets);
        // The project name is filled in from a reply, so a non-empty name shows the income data
        // has arrived.
        TestApp.waitFor(() -> !TestApp.text(root(income), R.id.tv_project_name).isEmpty());
        return income;
    }

    @Test
    public void assetsListTheProjectsWithAChartAndOpenTheIncome() {
        MainActivity main = mine("13815000001", 3);
        // Project 102 adds one tree in a project that is still in adoption, so the list has two
        // rows.
        TestApp.server().addTrees("13815000001", 102, 1);
        TestApp.click(main, R.id.cl_mine_asset);
        Activity assets = TestApp.next(main);
        TestApp.settle(300);
        // The count is the total across projects, shown with two decimals: 3 trees of 101 plus 1
        // of 102 reads 4.00.
        assertEquals("4.00", TestApp.text(root(assets), R.id.tv_project_count));
        // The balance and the four trees at their current prices.
        assertEquals("3160.00", TestApp.text(root(assets), R.id.tv_money));
        // A project still in adoption (state 3) opens its project page.
        View adopting = row(assets, 1);
        assertEquals("烟台苹果树", TestApp.text(adopting, R.id.tv_project_name));
        adopting.performClick();
        // getNextStartedActivity only takes the intent; the project page is never started, and the
        // test stays on the assets screen.
        android.content.Intent project = shadowOf(assets).getNextStartedActivity();
        assertEquals("com.caldatec.dianlin.ui.activitys.DianLinProDetailActivity", project.getComponent().getClassName());
        assertEquals(3, project.getIntExtra("state", -1));
        // Row 0 is project 101 in state 6, with its three held trees.
        View item = row(assets, 0);
        assertEquals("赣南脐橙树", TestApp.text(item, R.id.tv_project_name));
        assertEquals("3", TestApp.text(item, R.id.tv_have_count));
        // The three lines of the chart (jobs §6 item 14).
        assertEquals(3, drawn(assets).getPathPaintHistoryCount());
        item.performClick();
        Activity income = TestApp.next(assets);
        assertTrue(income instanceof MineIncomeActivity);
        TestApp.waitFor(() -> !TestApp.text(root(income), R.id.tv_project_name).isEmpty());
        // The income screen repeats the name and the holding of 3.
        assertEquals("赣南脐橙树", TestApp.text(root(income), R.id.tv_project_name));
        assertEquals("3", TestApp.text(root(income), R.id.tv_hold));
        assertEquals("150", TestApp.text(root(income), R.id.tv_capacity));
        TestApp.settle(300);
        // After settling for the chart's data, the income chart draws a single path.
        assertEquals(1, drawn(income).getPathPaintHistoryCount());
    }

    @Test
    public void sellFromTheIncomeScreenDealsWithABuyer() {
        // The buyer's offer for 2 trees at the current price comes first, so the sell below
        // matches it in full.
        BigDecimal price = nowPrice();
        other("13815000012", 1, 2, price);
        String phone = "13815000002";
        BigDecimal before = new BigDecimal("2000");
        MineIncomeActivity income = income(mine(phone, 3));
        TestApp.click(income, R.id.ll_sell);
        DialogFragment detail = TestApp.dialog(income, "dianLinSaleDetailDialog");
        // The sheet starts at one tree, so one tap on add makes two. The confirm dialog then shows
        // 2 and twice the price.
        detail.getView().findViewById(R.id.num_subadd).findViewById(R.id.add).performClick();
        detail.getView().findViewById(R.id.btn_ok).performClick();
        DialogFragment sure = TestApp.dialog(income, "saleSurelDialog");
        assertEquals("2", TestApp.text(sure.getView(), R.id.tv_count));
        assertEquals("￥" + price.multiply(new BigDecimal(2)), TestApp.text(sure.getView(), R.id.tv_count_money));
        sure.getView().findViewById(R.id.btn_ok).performClick();
        // tv_hold falling from 3 to 1 shows the sell reply was handled and the screen reloaded.
        TestApp.waitFor(() -> "1".equals(TestApp.text(root(income), R.id.tv_hold)));
        assertEquals("出售委托已提交", ShadowToast.getTextOfLatestToast());
        // The deal settles at once: nothing stays frozen, the seller gains twice the price, and
        // the buyer holds the 2 trees.
        assertEquals(1, trees(phone, "trees"));
        assertEquals(0, trees(phone, "frozenTrees"));
        // compareTo ignores scale, so 2.0 and 2.00 count as equal where equals would not.
        assertEquals(0, amount(phone).compareTo(before.add(price.multiply(new BigDecimal(2)))));
        assertEquals(2, trees("13815000012", "trees"));
    }

    @Test
    public void buyMoreFromTheIncomeScreenAndOpenTheRewards() {
        String phone = "13815000003";
        BigDecimal price = nowPrice();
        // One tree offered at the current price lets the buy of one below deal at once.
        other("13815000013", 0, 1, price);
        MineIncomeActivity income = income(mine(phone, 1));
        TestApp.click(income, R.id.ll_buy);
        DialogFragment buy = TestApp.dialog(income, "projectDetailDialog");
        buy.getView().findViewById(R.id.btn_ok).performClick();
        DialogFragment pay = TestApp.dialog(income, "surePayDialog");
        // The pay dialog fills in its payment way from a reply. Waiting until its text contains 余额
        // shows that choice is in place before paying.
        TestApp.waitFor(() -> TestApp.text(pay.getView(), R.id.choose_pay).contains("余额"));
        pay.getView().findViewById(R.id.btn_ok).performClick();
        // The keypad digits are the pay password given to addUser.
        TestApp.keypad(TestApp.dialog(income, "PayPassWordDialog").getView(), "123456");
        // The wait ends on either a started screen or a toast; a null toast then shows the success
        // path was taken.
        TestApp.waitFor(() -> TestApp.nextName(income) != null || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        Activity done = TestApp.next(income);
        assertEquals("com.caldatec.dianlin.ui.activitys.DianLinProSuccessActivity", done.getClass().getName());
        // Buyer: 1 + 1 trees and 2000 minus one price. Seller: the frozen tree is released and one
        // price is added to 2000.
        assertEquals(2, trees(phone, "trees"));
        assertEquals(0, amount(phone).compareTo(new BigDecimal("2000").subtract(price)));
        assertEquals(0, trees("13815000013", "frozenTrees"));
        assertEquals(0, amount("13815000013").compareTo(new BigDecimal("2000").add(price)));
        // The rewards entry of the same income screen opens the reward detail.
        TestApp.click(income, R.id.ll_get_count);
        Activity reward = TestApp.next(income);
        assertEquals("com.caldatec.dianlin.ui.activitys.MineTreeRewardDetailActivity", reward.getClass().getName());
    }

    /** Project 101 sells at most 10 trees a buy: an eleventh tap on the buy sheet leaves 10 and their total. */
    @Test
    public void buySheetStopsAtTheBuyLimit() {
        MineIncomeActivity income = income(mine("13815000021", 1));
        TestApp.click(income, R.id.ll_buy);
        View sheet = TestApp.dialog(income, "projectDetailDialog").getView();
        // total_money is parsed as a BigDecimal, so the sheet must show a plain number there, with
        // no currency sign.
        BigDecimal one = new BigDecimal(TestApp.text(sheet, R.id.total_money));
        for (int i = 0; i < 10; i++) {
            sheet.findViewById(R.id.num_subadd).findViewById(R.id.add).performClick();
        }
        // Ten taps would reach eleven from one, but the total stops at ten times the single price;
        // compareTo ignores any trailing zeros.
        assertEquals(0, one.multiply(new BigDecimal(10)).compareTo(new BigDecimal(TestApp.text(sheet, R.id.total_money))));
    }

    /** Mine → 我的树 → the project's tree detail. */
    private static MineMyTreeActivity myTree(MainActivity main) {
        TestApp.click(main, R.id.tv_have_tree);
        Activity have = TestApp.next(main);
        TestApp.settle(300);
        // The header counts three trees, so myTree is only used with users holding 3 of project
        // 101.
        assertEquals("我的树（共3棵)", TestApp.text(root(have), R.id.tv_mine_tree));
        row(have, 0).performClick();
        MineMyTreeActivity tree = TestApp.next(have);
        // The title comes from a reply, so the wait ensures the tree detail is loaded.
        TestApp.waitFor(() -> "赣南脐橙树".equals(TestApp.text(root(tree), R.id.tv_title)));
        return tree;
    }

    @Test
    public void giveTreesToAPhoneNumber() {
        String phone = "13815000004";
        String friend = "13815000014";
        // The friend has no pay password and a zero balance; only receiving trees is needed.
        TestApp.server().addUser(friend, "abc123", null, BigDecimal.ZERO);
        MineMyTreeActivity tree = myTree(mine(phone, 3));
        assertEquals("3", TestApp.text(root(tree), R.id.tv_num));
        TestApp.click(tree, R.id.ll_send);
        DialogFragment number = TestApp.dialog(tree, "projectDetailDialog");
        TestApp.type(number.getView(), R.id.et_msg, friend);
        number.getView().findViewById(R.id.tv_sure).performClick();
        // The number sheet is replaced by the send sheet under the same tag. A different, non-null
        // fragment under that tag means the send sheet is up.
        TestApp.waitFor(() -> tree.getSupportFragmentManager().findFragmentByTag("projectDetailDialog") != number
                && tree.getSupportFragmentManager().findFragmentByTag("projectDetailDialog") != null);
        DialogFragment send = TestApp.dialog(tree, "projectDetailDialog");
        assertEquals(friend, TestApp.text(send.getView(), R.id.tv_phone));
        // One add tap takes the count from 1 to 2: the sender ends with 3 - 2 = 1 and the friend
        // with 2.
        send.getView().findViewById(R.id.num_subadd).findViewById(R.id.add).performClick();
        send.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(() -> TestApp.nextName(tree) != null);
        assertTrue(TestApp.next(tree) instanceof MineSendTreeSuccActivity);
        assertEquals(1, trees(phone, "trees"));
        assertEquals(2, trees(friend, "trees"));
    }

    @Test
    public void sellFromMyTreesAndOpenAHeldTreeCard() {
        String phone = "13815000005";
        MineMyTreeActivity tree = myTree(mine(phone, 3));
        TestApp.click(tree, R.id.ll_sell);
        DialogFragment detail = TestApp.dialog(tree, "dianLinSaleDetailDialog");
        // dou_num takes the price per tree. With the default count of one, the confirm total reads
        // ￥350.00.
        TestApp.type(detail.getView(), R.id.dou_num, "350");
        detail.getView().findViewById(R.id.btn_ok).performClick();
        DialogFragment sure = TestApp.dialog(tree, "saleSurelDialog");
        assertEquals("￥350.00", TestApp.text(sure.getView(), R.id.tv_count_money));
        sure.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(() -> TestApp.nextName(tree) != null);
        Activity suc = TestApp.next(tree);
        assertTrue(suc instanceof MineTreeBuySellSucActivity);
        assertEquals("恭喜您！卖树申请成功", TestApp.text(root(suc), R.id.tv_prompt));
        // No buyer exists, so the one tree moves from trees into frozenTrees: 3 becomes 2 plus 1
        // frozen.
        assertEquals(2, trees(phone, "trees"));
        assertEquals(1, trees(phone, "frozenTrees"));
        // tv_num opens the list of held trees, and each row opens that tree's card page.
        TestApp.click(tree, R.id.tv_num);
        Activity hold = TestApp.next(tree);
        TestApp.settle(300);
        row(hold, 0).performClick();
        Activity card = TestApp.next(hold);
        assertTrue(card instanceof WebTermsActivity);
        // The card URL must carry a token of word characters, termId 101 and a numeric treeId.
        assertTrue(card.getIntent().getStringExtra("url").matches("https://h5\\.app\\.example/tree2\\.html\\?token=\\w+&termId=101&treeId=\\d+"));
    }

    @Test
    public void buyFromMyTreesWithAlipayEndsWithAlipaysAnswer() {
        String phone = "13815000009";
        MineMyTreeActivity tree = myTree(mine(phone, 3));
        TestApp.click(tree, R.id.ll_buy);
        TestApp.dialog(tree, "projectDetailDialog").getView().findViewById(R.id.btn_ok).performClick();
        DialogFragment pay = TestApp.dialog(tree, "surePayDialog");
        // replied waits until the loading spinner is gone, so the pay dialog's data is in place
        // before choose_pay is tapped.
        TestApp.replied();
        pay.getView().findViewById(R.id.choose_pay).performClick();
        TestApp.idle();
        // The payment-way chooser is a child of the pay dialog, so it is looked up in the pay
        // dialog's child fragment manager.
        DialogFragment ways = (DialogFragment) pay.getChildFragmentManager().findFragmentByTag("choosePayWayDialog");
        ways.getView().findViewById(R.id.rb_alipay).performClick();
        TestApp.idle();
        pay.getView().findViewById(R.id.btn_ok).performClick();
        // Alipay is started with the order string and its answer ends the wait (jobs §6 item 13).
        TestApp.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown while paying must be closed once the cancel toast appears.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        long uid = TestApp.server().user(phone).get("userId").getAsLong();
        JsonObject last = null;
        for (com.google.gson.JsonElement e : TestApp.server().state().getAsJsonArray("pays")) {
            // The loop keeps overwriting last, so the user's latest pay record is the one checked.
            if (e.getAsJsonObject().get("userId").getAsLong() == uid) {
                last = e.getAsJsonObject();
            }
        }
        // That record must hold payWay 2 and state 0, while the trees and the 2000 balance stay
        // unchanged.
        assertEquals(2, last.get("payWay").getAsInt());
        assertEquals(0, last.get("state").getAsInt());
        assertEquals(3, trees(phone, "trees"));
        assertEquals(0, amount(phone).compareTo(new BigDecimal("2000")));
    }

    private static android.support.v4.app.Fragment page(FragmentActivity a, Class<?> cls) {
        // Returns the first fragment of the given type among the activity's fragments; pager pages
        // are found this way.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no page " + cls);
    }

    private static View row(android.support.v4.app.Fragment f, int position) {
        return TestApp.row(f.getView().findViewById(R.id.recycleView), position);
    }

    private static JsonObject entrust(String phone, int index) {
        long uid = TestApp.server().user(phone).get("userId").getAsLong();
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        TestApp.server().state().getAsJsonArray("entrusts").forEach(e -> {
            if (e.getAsJsonObject().get("userId").getAsLong() == uid) {
                mine.add(e.getAsJsonObject());
            }
        });
        // The order is the server's listing order for this user; an index past the end throws.
        return mine.get(index);
    }

    /** The user's own entrustments: a completed buy at the current price, then an open sell at 360. */
    private static MineTransactionActivity trades(String phone, String seller) {
        BigDecimal price = nowPrice();
        // The seller's offer comes first so the user's buy of one deals at once. The sell at 360
        // then stays open.
        other(seller, 0, 1, price);
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("2000"));
        TestApp.server().addTrees(phone, 101, 3);
        TestApp.login(phone, "abc123");
        assertTrue(Api.getDefault().selfGoods(1, 1, price, 101).toBlocking().first().isResult());
        // Holdings: 3 seeded, +1 bought, then 1 frozen by the open sell, leaving 3 free and 1
        // frozen.
        assertTrue(Api.getDefault().selfGoods(1, 0, new BigDecimal("360"), 101).toBlocking().first().isResult());
        MainActivity main = TestApp.launch();
        TestApp.tab(main, 2);
        TestApp.settle(300);
        TestApp.click(main, R.id.tv_transaction);
        MineTransactionActivity t = TestApp.next(main);
        TestApp.settle(300);
        return t;
    }

    @Test
    public void tradesListOpenAndCancelAPendingSellAndShowACompletedBuy() {
        String phone = "13815000006";
        MineTransactionActivity t = trades(phone, "13815000016");
        android.support.v4.app.Fragment orders = page(t, MineTraOrderFragment.class);
        // The open sell, placed last, is row 0, ahead of the finished buy in row 1; 0/1 means none
        // of its one tree has dealt.
        View pending = row(orders, 0);
        assertEquals("卖", TestApp.text(pending, R.id.tv_buy_sell));
        assertEquals("交易中", TestApp.text(pending, R.id.tv_status));
        assertEquals("0/1", TestApp.text(pending, R.id.tv_count));
        View done = row(orders, 1);
        assertEquals("买", TestApp.text(done, R.id.tv_buy_sell));
        assertEquals("已完成", TestApp.text(done, R.id.tv_status));
        // The records page shows the buy with a dealt count of 1.
        assertTrue(TestApp.text(row(page(t, MineTraRecordFragment.class), 0), R.id.tv_count).endsWith("成交数量(棵)：1"));
        pending.performClick();
        Activity sell = TestApp.next(t);
        assertTrue(sell instanceof MineSellDetailActivity);
        TestApp.settle(300);
        assertEquals("360.00", TestApp.text(root(sell), R.id.tv_price));
        assertEquals("1", TestApp.text(root(sell), R.id.tv_frezz_num));
        TestApp.click(sell, R.id.tv_finish);
        // The cancel asks for confirmation in a dialog, and tv_sure accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TestApp.waitFor(() -> TestApp.nextName(sell) != null);
        Activity stopped = TestApp.next(sell);
        assertTrue(stopped instanceof MineBuyDetailCmpActivity);
        // Index 1 is the sell, the second entrustment this user placed. After the cancel its state
        // is 1, and its frozen tree returns, bringing trees from 3 back to 4.
        assertEquals(1, entrust(phone, 1).get("state").getAsInt());
        assertEquals(0, trees(phone, "frozenTrees"));
        assertEquals(4, trees(phone, "trees"));
        done.performClick();
        Activity cmp = TestApp.next(t);
        assertTrue(cmp instanceof MineBuyDetailCmpActivity);
        TestApp.settle(300);
        assertEquals("1", TestApp.text(root(cmp), R.id.tv_deal_num));
        // setScale(2) gives the price the two decimals the ￥ text shows.
        assertEquals("￥" + nowPrice().setScale(2), TestApp.text(root(cmp), R.id.tv_deal_quota));
    }

    @Test
    public void cancelAPendingBuyReturnsTheMoney() {
        String phone = "13815000007";
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("2000"));
        TestApp.login(phone, "abc123");
        // A buy of 2 at 100 holds back 200, leaving 1800 of the 2000.
        assertTrue(Api.getDefault().selfGoods(2, 1, new BigDecimal("100"), 101).toBlocking().first().isResult());
        assertEquals(0, amount(phone).compareTo(new BigDecimal("1800")));
        MainActivity main = TestApp.launch();
        TestApp.tab(main, 2);
        TestApp.settle(300);
        TestApp.click(main, R.id.tv_transaction);
        MineTransactionActivity t = TestApp.next(main);
        TestApp.settle(300);
        row(page(t, MineTraOrderFragment.class), 0).performClick();
        Activity buy = TestApp.next(t);
        assertTrue(buy instanceof MineBuyDetailActivity);
        TestApp.settle(300);
        assertEquals("2", TestApp.text(root(buy), R.id.tv_buy_num));
        TestApp.click(buy, R.id.bt_buy);
        // The confirmation dialog's tv_sure accepts the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TestApp.waitFor(() -> TestApp.nextName(buy) != null);
        assertTrue(TestApp.next(buy) instanceof MineBuyDetailCmpActivity);
        assertEquals(1, entrust(phone, 0).get("state").getAsInt());
        // The cancel returns the 200, and signum is 0 for a zero of any scale.
        assertEquals(0, amount(phone).compareTo(new BigDecimal("2000")));
        assertEquals(0, TestApp.server().user(phone).get("freezeAmount").getAsBigDecimal().signum());
    }

    @Test
    public void dealRecordsShowBuyAndSellPages() {
        // The server is started first so the app points at it before the screen makes any calls.
        TestApp.server();
        MineDealRecordActivity d = TestApp.start(MineDealRecordActivity.class);
        assertEquals(2, ((android.support.v4.view.ViewPager) d.findViewById(R.id.vp_content)).getAdapter().getCount());
        // rb_commissioned moves the pager to page 1, whose MineSellFragment must then have a view.
        TestApp.click(d, R.id.rb_commissioned);
        assertEquals(1, ((android.support.v4.view.ViewPager) d.findViewById(R.id.vp_content)).getCurrentItem());
        assertNotNull(page(d, MineSellFragment.class).getView());
    }

    /** Mistakes the code checks: selling more than held, giving to a number that has no account. */
    @Test
    public void sellingMoreThanHeldAndGivingToAnUnknownNumberChangeNothing() {
        String phone = "13815000008";
        MineMyTreeActivity tree = myTree(mine(phone, 3));
        TestApp.click(tree, R.id.ll_sell);
        DialogFragment detail = TestApp.dialog(tree, "dianLinSaleDetailDialog");
        // 4 is more than the 3 held. The check runs without waiting for a reply, so the toast is
        // already there and no confirm dialog opens.
        TestApp.type(detail.getView(), R.id.num, "4");
        detail.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals("超出最大持有棵树", ShadowToast.getTextOfLatestToast());
        assertNull(tree.getSupportFragmentManager().findFragmentByTag("saleSurelDialog"));
        // Dismissing the sell sheet leaves the give flow as the only dialog under its tags.
        detail.dismiss();
        TestApp.idle();
        TestApp.click(tree, R.id.ll_send);
        DialogFragment number = TestApp.dialog(tree, "projectDetailDialog");
        TestApp.type(number.getView(), R.id.et_msg, "13815009999");
        number.getView().findViewById(R.id.tv_sure).performClick();
        TestApp.waitFor(() -> tree.getSupportFragmentManager().findFragmentByTag("projectDetailDialog") != number
                && tree.getSupportFragmentManager().findFragmentByTag("projectDetailDialog") != null);
        TestApp.dialog(tree, "projectDetailDialog").getView().findViewById(R.id.btn_ok).performClick();
        // The unknown number is only rejected after confirming, so the test polls until the
        // server's answer is shown.
        TestApp.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // No success screen was asked for, and the 3 trees are neither moved nor frozen.
        assertNull(TestApp.nextName(tree));
        assertEquals(3, trees(phone, "trees"));
        assertEquals(0, trees(phone, "frozenTrees"));
    }
}
