/*
 * Tests the green wood tab (tab index 4), whose AntForestView shows task balls, along with the 林点
 * exchange centre, records, wallet and grade screens, checking views against the server's coin,
 * order and energy records. greenWood seeds a user on the server, logs in, and calls show, which
 * launches the app and waits for the balls. sureOrder walks from the tab to the exchange confirm
 * screen, optionally adding an address and checking the share URL. Some setup skips the UI by
 * calling Api.getDefault() methods synchronously with toBlocking().first() while logged in. Each
 * test uses its own phone number, so server state from other tests does not mix in.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.ui.activitys.GoodsExchangeDetailActivity;
import com.caldatec.dianlin.ui.activitys.GreenWoodActivity;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.MineExchangeDetailActivity;
import com.caldatec.dianlin.ui.activitys.MineLdRecordActivity;
import com.caldatec.dianlin.ui.activitys.MineLinWalletActivity;
import com.caldatec.dianlin.ui.activitys.SureOrderExchangeActivity;
import com.caldatec.dianlin.ui.activitys.UnLockGLActivity;
import com.caldatec.dianlin.ui.activitys.WebTermsActivity;
import com.caldatec.dianlin.views.walter.AntForestView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Green wood energy and 林点 exchange. */
@RunWith(RobolectricTestRunner.class)
public class GreenWoodTest {

    @After
    public void endScreens() {
        TestApp.endScreens();
    }

    /** A new user (with trees and 林点 when given), logged in, on the green wood tab with its balls shown. */
    private static Fragment greenWood(String phone, int trees, int coins) {
        // Every user gets pay password 123456 and a balance of 100. Trees are added on 101, the
        // same id that collectTheTaskBallLeftByAnAdoption passes to creatOrder.
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("100"));
        // Zero skips seeding; with no trees, tv_gl shows the unlock text instead of a count, as
        // the exchange-centre test checks.
        if (trees > 0) {
            TestApp.server().addTrees(phone, 101, trees);
        }
        if (coins > 0) {
            TestApp.server().addCoins(phone, coins);
        }
        TestApp.login(phone, "abc123");
        return show();
    }

    private static Fragment show() {
        MainActivity main = TestApp.launch();
        Fragment g = TestApp.tab(main, 4);
        AntForestView balls = g.getView().findViewById(R.id.wc_task);
        // Balls are added as children only after the tab's data arrives; settle then gives their
        // layout time before a test taps them.
        TestApp.waitFor(() -> balls.getChildCount() > 0);
        TestApp.settle(200);
        return g;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View row(Activity a, int id, int position) {
        return TestApp.row(a.findViewById(id), position);
    }

    /**
     * Each ball is a ViewGroup whose child 1 holds its name and child 0 its amount, such as +10. A
     * ball without a click listener is skipped, so this returns null both when the named ball is
     * gone and when it is no longer clickable.
     */
    private static View ball(AntForestView balls, String name) {
        for (int i = 0; i < balls.getChildCount(); i++) {
            ViewGroup b = (ViewGroup) balls.getChildAt(i);
            if (name.equals(((TextView) b.getChildAt(1)).getText().toString()) && b.hasOnClickListeners()) {
                return b;
            }
        }
        return null;
    }

    /**
     * The user's 林点 count as the server stores it, read fresh on each call.
     */
    private static int coin(String phone) {
        return TestApp.server().user(phone).get("coin").getAsInt();
    }

    @Test
    public void tapTheSignInBallToCollectItsEnergy() {
        String phone = "13817000001";
        Fragment g = greenWood(phone, 2, 0);
        View v = g.getView();
        // tv_lq shows collected energy, starting at 0; tv_gl shows the 2 seeded trees.
        assertEquals("0", TestApp.text(v, R.id.tv_lq));
        assertEquals("2", TestApp.text(v, R.id.tv_gl));
        AntForestView balls = v.findViewById(R.id.wc_task);
        View sign = ball(balls, "每日签到");
        assertEquals("+10", ((TextView) ((ViewGroup) sign).getChildAt(0)).getText().toString());
        sign.performClick();
        // Waits until the sign-in ball can no longer be tapped; its 10 then shows in tv_lq and in
        // the server coin.
        TestApp.waitFor(() -> ball(balls, "每日签到") == null);
        assertEquals("10", TestApp.text(v, R.id.tv_lq));
        assertEquals(10, coin(phone));
        TestApp.idleFor(1000);
        // The collected ball is removed from the view within 1000 ms of idle time.
        assertTrue(balls.indexOfChild(sign) < 0);
    }

    @Test
    public void collectTheTaskBallLeftByAnAdoption() {
        String phone = "13817000008";
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("1000"));
        TestApp.login(phone, "abc123");
        // Adopts and pays for a tree through the API before the tab is shown, so show() loads the
        // 认养果树 task ball worth 50. Each call is blocking and must succeed in order: order, show
        // order, then payment with the pay password.
        Integer order = Api.getDefault().creatOrder(null, 0, 101, 3, null, 1, null, 1).toBlocking().first().getData().getOrderId();
        Integer pay = Api.getDefault().creatShowOrder(order, null, 1, 3, null, null, 1, null, 101).toBlocking().first()
                .getData().getPayShoworder().getShowOrderId();
        assertTrue(Api.getDefault().payAccount(pay, 3, "123456", 1, null).toBlocking().first().isResult());
        Fragment g = show();
        AntForestView balls = g.getView().findViewById(R.id.wc_task);
        View task = ball(balls, "认养果树");
        assertEquals("+50", ((TextView) ((ViewGroup) task).getChildAt(0)).getText().toString());
        task.performClick();
        TestApp.waitFor(() -> ball(balls, "认养果树") == null);
        assertEquals("50", TestApp.text(g.getView(), R.id.tv_lq));
        assertEquals(50, coin(phone));
        // The server's energy list is shared by all users, so only this user's 认养果树 record is
        // checked, and it must be marked received (isReceive 1).
        for (com.google.gson.JsonElement e : TestApp.server().state().getAsJsonArray("energy")) {
            if ("认养果树".equals(e.getAsJsonObject().get("taskConfigName").getAsString())
                    && e.getAsJsonObject().get("userId").getAsLong() == TestApp.server().user(phone).get("userId").getAsLong()) {
                assertEquals(1, e.getAsJsonObject().get("isReceive").getAsInt());
            }
        }
    }

    @Test
    public void guideAndLevelPagesOpen() {
        Fragment g = greenWood("13817000002", 0, 0);
        // Both pages are started from the main activity, so each one is read with
        // TestApp.next(main).
        Activity main = g.getActivity();
        g.getView().findViewById(R.id.icon_raiders).performClick();
        Activity guide = TestApp.next(main);
        assertTrue(guide instanceof WebTermsActivity);
        assertEquals("https://h5.greentree.example/GreenTreeRaiders.html", guide.getIntent().getStringExtra("url"));
        g.getView().findViewById(R.id.im_head).performClick();
        TestApp.idle();
        Activity level = TestApp.next(main);
        // A new user is at level 1, so the level page's URL ends with lv=1.
        assertEquals("https://h5.greentree.example/level.html?lv=1", level.getIntent().getStringExtra("url"));
    }

    /** The share icon opens the share panel, whose WeChat button reports the client missing. */
    @Test
    public void shareIconOpensTheSharePanel() {
        Fragment g = greenWood("13817000010", 0, 0);
        g.getView().findViewById(R.id.im_share).performClick();
        TestApp.idle();
        // The share panel is a child fragment of the tab, so it is looked up in the tab's child
        // fragment manager.
        android.support.v4.app.DialogFragment panel = (android.support.v4.app.DialogFragment) g.getChildFragmentManager().findFragmentByTag("SharePanel");
        panel.getView().findViewById(R.id.btn_wechat).performClick();
        TestApp.waitFor(() -> "请先安装微信或者升级到最新版".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exchangeCentreShowsBalanceGoodsRecordsAndUnlockList() {
        String phone = "13817000003";
        Fragment g = greenWood(phone, 0, 120);
        Activity main = g.getActivity();
        // With no trees seeded, tv_gl shows 解锁果篮 instead of a count.
        assertEquals("解锁果篮", TestApp.text(g.getView(), R.id.tv_gl));
        g.getView().findViewById(R.id.rl_lq).performClick();
        Activity ex = TestApp.next(main);
        assertTrue(ex instanceof MineExchangeDetailActivity);
        TestApp.settle(300);
        // The 120 林点 seeded by greenWood appear as the exchange centre's balance.
        assertEquals("120", TestApp.text(root(ex), R.id.ld_num));
        // rl_lock is visible because the user has no trees, and its tv_lock opens the unlock
        // screen.
        assertEquals(View.VISIBLE, ex.findViewById(R.id.rl_lock).getVisibility());
        assertEquals("脐橙果干 500g", TestApp.text(row(ex, R.id.recycleView, 0), R.id.title));
        TestApp.click(ex, R.id.tv_lock);
        Activity unlock = TestApp.next(ex);
        assertTrue(unlock instanceof UnLockGLActivity);
        // The title's right text opens the 林点 record list.
        TestApp.click(ex, R.id.widget_title_right_text);
        Activity rec = TestApp.next(ex);
        assertTrue(rec instanceof MineLdRecordActivity);
        TestApp.settle(300);
        View r = row(rec, R.id.recycleView, 0);
        assertEquals("赠送", TestApp.text(r, R.id.title));
        // The seeded coins show as a single 赠送 record of + 120.
        assertEquals("+ 120", TestApp.text(r, R.id.num));
    }

    /** Exchange centre → an item → its detail page → confirm with the default address. */
    private static SureOrderExchangeActivity sureOrder(String phone, int coins, boolean address) {
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("100"));
        TestApp.server().addTrees(phone, 101, 1);
        TestApp.server().addCoins(phone, coins);
        TestApp.login(phone, "abc123");
        if (address) {
            // The address is added through the API before launch, so the confirm screen picks it
            // up as the default address.
            assertTrue(Api.getDefault().addAddress("赵六", phone, "上海市浦东新区世纪大道1号").toBlocking().first().isResult());
        }
        MainActivity main = TestApp.launch();
        TestApp.tab(main, 4);
        TestApp.tab(main, 0);
        // Shown again, the tab reloads the user (getUserData).
        Fragment g = TestApp.tab(main, 4);
        TestApp.settle(500);
        g.getView().findViewById(R.id.rl_gl).performClick();
        Activity ex = TestApp.next(main);
        TestApp.settle(300);
        // The first exchange row's ll_content opens that item's detail page.
        row(ex, R.id.recycleView, 0).findViewById(R.id.ll_content).performClick();
        Activity detail = TestApp.next(ex);
        assertTrue(detail instanceof GoodsExchangeDetailActivity);
        if (address) {
            // The share panel gets the item's page (jobs §6 item 12).
            TestApp.click(detail, R.id.share);
            android.support.v4.app.DialogFragment panel = TestApp.dialog((android.support.v4.app.FragmentActivity) detail, "WXSharePanel");
            try {
                // The panel keeps its share URL in a private field named url, read here by
                // reflection. The URL must carry goods id 203 and this user's userId, followed by
                // more parameters after the &.
                java.lang.reflect.Field url = panel.getClass().getDeclaredField("url");
                url.setAccessible(true);
                assertTrue(String.valueOf(url.get(panel)), String.valueOf(url.get(panel)).startsWith("https://h5.mall.example/mall2.html?id=203&userId="
                        + TestApp.server().user(phone).get("userId").getAsLong() + "&"));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // Dismissed so that the btn_go click below goes to the detail page, not the panel.
            panel.dismiss();
            TestApp.idle();
        }
        TestApp.click(detail, R.id.btn_go);
        // The confirm screen loads the address and price, and settle(500) gives it time before the
        // caller reads them.
        SureOrderExchangeActivity sure = TestApp.next(detail);
        TestApp.settle(500);
        return sure;
    }

    private static JsonArray orders(String phone) {
        return TestApp.server().orders(phone);
    }

    /** The exchange takes exactly the 林点 that the confirm screen shows. */
    @Test
    public void exchangeAnItemWithAnAddress() {
        String phone = "13817000004";
        SureOrderExchangeActivity sure = sureOrder(phone, 4000, true);
        assertEquals("脐橙果干 500g", TestApp.text(root(sure), R.id.name));
        assertEquals("上海市浦东新区世纪大道1号", TestApp.text(root(sure), R.id.add_address));
        // pay_price shows the cost as a whole number of 林点.
        int shown = Integer.parseInt(TestApp.text(root(sure), R.id.pay_price));
        TestApp.click(sure, R.id.btn_ok);
        // The result dialog is ready once it has a tv_content view; only then are its texts read.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("兑换成功", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
        JsonObject o = orders(phone).get(0).getAsJsonObject();
        // The exchange is stored as an order with orderType 4, one item, for goods 203.
        assertEquals(4, o.get("orderType").getAsInt());
        assertEquals(1, o.get("submitCount").getAsInt());
        assertEquals(203, o.get("goodsId").getAsInt());
        // 4000 − 2000 leaves 2000, so the coins taken equal the price the confirm screen showed.
        assertEquals(4000 - shown, coin(phone));
        assertEquals(2000, shown);
    }

    /** What the exchange checks: an address must be chosen; the 林点 must cover the item. */
    @Test
    public void exchangeWithoutAddressOrEnoughLinDianChangesNothing() {
        String phone = "13817000005";
        SureOrderExchangeActivity sure = sureOrder(phone, 4000, false);
        // Without an address, the label invites the user to add one, and confirming only shows a
        // toast.
        assertEquals("未设置地址,点击添加", TestApp.text(root(sure), R.id.add_address));
        TestApp.click(sure, R.id.btn_ok);
        assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());
        // Clears the user held by BaseApplication before the second user logs in within the same
        // test.
        BaseApplication.setUser(null);
        String poor = "13817000015";
        // 100 林点 is far below the 2000 price, so the server refuses the exchange.
        SureOrderExchangeActivity sure2 = sureOrder(poor, 100, true);
        TestApp.click(sure2, R.id.btn_ok);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("兑换失败", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("林点不足", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        // Neither attempt created an order or changed coins; both users keep their seeded 4000 and
        // 100.
        assertEquals(0, orders(phone).size());
        assertEquals(0, orders(poor).size());
        assertEquals(4000, coin(phone));
        assertEquals(100, coin(poor));
    }

    /** A pre-sale item opened from a project's rewards is outside its exchange period. */
    @Test
    public void aPreSaleItemIsOutsideItsExchangePeriod() {
        String phone = "13817000009";
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("100"));
        TestApp.server().addTrees(phone, 101, 1);
        TestApp.login(phone, "abc123");
        MainActivity main = TestApp.launch();
        // The Mine tab is shown first so that its tv_fenrun is on screen for the click below.
        TestApp.tab(main, 2);
        TestApp.settle(300);
        TestApp.click(main, R.id.tv_fenrun);
        Activity give = TestApp.next(main);
        TestApp.settle(300);
        // The first row of the list opened by tv_fenrun opens a rewards list, whose row 1 is the
        // pre-sale item.
        row(give, R.id.recycleView, 0).performClick();
        TestApp.idle();
        Activity reward = TestApp.next(give);
        TestApp.settle(300);
        View preSale = row(reward, R.id.recycleView, 1);
        assertEquals("赣南脐橙 5kg 预售", TestApp.text(preSale, R.id.title));
        preSale.findViewById(R.id.ll_content).performClick();
        Activity detail = TestApp.next(reward);
        assertTrue(detail instanceof GoodsExchangeDetailActivity);
        TestApp.click(detail, R.id.btn_go);
        // There is no wait here: the refusal dialog is already the latest dialog right after the
        // click.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("不在兑换期", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("该商品为预售商品，不能兑换", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        // No confirm screen was started and no order exists.
        assertNull(TestApp.nextName(detail));
        assertEquals(0, orders(phone).size());
    }

    @Test
    public void linWalletSignsInAndCollectsTasks() {
        String phone = "13817000006";
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("100"));
        TestApp.login(phone, "abc123");
        MineLinWalletActivity w = TestApp.start(MineLinWalletActivity.class);
        TestApp.settle(500);
        // The head, then the goods.
        assertEquals(3, ((RecyclerView) w.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals("脐橙果干 500g", TestApp.text(row(w, R.id.recycleView, 1), R.id.title));
        // rl_get sits in the head row (child 0) and fills with task buttons once loaded; its first
        // button signs in.
        ViewGroup get = (ViewGroup) ((RecyclerView) w.findViewById(R.id.recycleView)).getChildAt(0).findViewById(R.id.rl_get);
        TestApp.waitFor(() -> get.getChildCount() > 0);
        get.getChildAt(0).performClick();
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Signing in from the wallet gives the same 10 林点 as the sign-in ball on the tab.
        assertEquals("签到成功，获得10林点", ShadowToast.getTextOfLatestToast());
        assertEquals(10, coin(phone));
    }

    @Test
    public void gradeListShowsCollectedEnergy() {
        String phone = "13817000007";
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("100"));
        TestApp.login(phone, "abc123");
        // Signs in through the API before the screen opens, so its list holds exactly one energy
        // entry.
        assertTrue(Api.getDefault().taskSign(null).toBlocking().first().isResult());
        GreenWoodActivity a = TestApp.start(GreenWoodActivity.class);
        TestApp.settle(500);
        android.widget.ListView list = a.findViewById(R.id.recycleView);
        assertEquals(1, list.getAdapter().getCount());
        // Calls the ListView adapter's getView directly, so the row is built without needing a
        // layout pass.
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("每日签到获得10林点", TestApp.text(item, R.id.tv_content));
    }
}
