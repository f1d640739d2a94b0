/*
 * Drives the harvest-pickup, reward-goods and goods-form screens under Robolectric against the
 * in-process server. mine() registers a user with a 500 balance and trees of project 101, logs in,
 * stores an address through the app's Api when one is given, and opens the Mine tab; goodsForm
 * builds on it to open the form for goods 203. The tests tap through from there, read screens
 * through the small view helpers, and check records the server holds, such as the pickups filtered
 * to one user.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.beans.GoodsDetailBean;
import com.caldatec.dianlin.ui.activitys.DianLinProDetailActivity;
import com.caldatec.dianlin.ui.activitys.GoodsExchangeDetailActivity;
import com.caldatec.dianlin.ui.activitys.HadProWelfareActivity;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.MineCanPickUpActivity;
import com.caldatec.dianlin.ui.activitys.MineGiveGoodsDetailActivity;
import com.caldatec.dianlin.ui.activitys.MineGoodsBuyActivity;
import com.caldatec.dianlin.ui.activitys.MinePickUpDetailActivity;
import com.caldatec.dianlin.ui.activitys.MinePickedUpActivity;
import com.caldatec.dianlin.ui.activitys.MineRedempRecordActivity;
import com.caldatec.dianlin.ui.activitys.MineTreeRewardDetailActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Harvest pickup, gift/reward goods and the goods forms, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class PickupTest {

    @After
    public void endScreens() {
        // Runs after every test, whatever its outcome, so screens from one test do not stay open
        // into the next.
        TestApp.endScreens();
    }

    /** A user holding trees of project 101 (and an address when given), logged in, on the Mine tab. */
    private static MainActivity mine(String phone, int trees, String address) {
        // "123456" is the pay password that payFromBalance types on the keypad.
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("500"));
        TestApp.server().addTrees(phone, 101, trees);
        TestApp.login(phone, "abc123");
        if (address != null) {
            // The address goes through the app's own Api, blocking on its first reply, and must
            // succeed before any screen loads it.
            assertTrue(Api.getDefault().addAddress("王五", phone, address).toBlocking().first().isResult());
        }
        MainActivity main = TestApp.launch();
        TestApp.tab(main, 2);
        TestApp.settle(300);
        return main;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View row(Activity a, int position) {
        // The row at that position in the screen's recycleView list.
        return TestApp.row(a.findViewById(R.id.recycleView), position);
    }

    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    private static JsonArray pickups(String phone) {
        // Keeps only this user's pickups, in the order the server stores them.
        long uid = TestApp.server().user(phone).get("userId").getAsLong();
        JsonArray out = new JsonArray();
        TestApp.server().state().getAsJsonArray("pickups").forEach(p -> {
            if (p.getAsJsonObject().get("userId").getAsLong() == uid) {
                out.add(p);
            }
        });
        return out;
    }

    @Test
    public void pickUpTheHarvestAndSeeItPickedUp() {
        String phone = "13816000001";
        // Two trees and a stored address, so the pickup goes straight to confirmation.
        MainActivity main = mine(phone, 2, "北京市朝阳区建国路1号");
        TestApp.click(main, R.id.tv_have_tree);
        Activity trees = TestApp.next(main);
        TestApp.click(trees, R.id.ll_can_pick);
        Activity can = TestApp.next(trees);
        assertTrue(can instanceof MineCanPickUpActivity);
        TestApp.settle(300);
        View item = row(can, 0);
        assertEquals("赣南脐橙树果实", text(item, R.id.tv_title));
        assertEquals("100kg", text(item, R.id.tv_num));
        item.findViewById(R.id.tv_pick_up).performClick();
        Activity detail = TestApp.next(can);
        assertTrue(detail instanceof MinePickUpDetailActivity);
        TestApp.settle(300);
        assertEquals("北京市朝阳区建国路1号", TestApp.text(root(detail), R.id.tv_address));
        TestApp.click(detail, R.id.tv_pick_up);
        Dialog sure = ShadowDialog.getLatestDialog();
        // The confirm dialog joins the contact name and the phone with three spaces.
        assertEquals("王五   " + phone, text(sure.getWindow().getDecorView(), R.id.tv_msg));
        sure.findViewById(R.id.tv_sure).performClick();
        // The detail screen closes once the pickup has been sent.
        TestApp.waitFor(detail::isFinishing);
        JsonArray picks = pickups(phone);
        // Exactly one pickup is stored, for the full 100 of project 101, at the address shown.
        assertEquals(1, picks.size());
        JsonObject p = picks.get(0).getAsJsonObject();
        assertEquals(100, p.get("count").getAsInt());
        assertEquals(101, p.get("termId").getAsInt());
        assertEquals("北京市朝阳区建国路1号", p.get("address").getAsString());
        // After closing, the detail screen has started the picked-up list.
        Activity picked = TestApp.next(detail);
        assertTrue(picked instanceof MinePickedUpActivity);
        TestApp.settle(300);
        View done = row(picked, 0);
        assertEquals("赣南脐橙树果实", text(done, R.id.tv_title));
        assertEquals("王五   " + phone, text(done, R.id.tv_msg));
        // Pulled down, the pickable list has nothing left.
        ((MineCanPickUpActivity) can).onRefresh();
        TestApp.settle(300);
        // The refreshed list shows its empty-state text.
        assertEquals("暂无记录", TestApp.text(root(can), R.id.tv_msg));
    }

    @Test
    public void rewardGoodsOpenAnItemTheProjectAndTheExchangeRecords() {
        String phone = "13816000002";
        // Three trees and no address, which the reward screens do not need.
        MainActivity main = mine(phone, 3, null);
        TestApp.click(main, R.id.tv_fenrun);
        Activity give = TestApp.next(main);
        TestApp.settle(300);
        View item = row(give, 0);
        assertEquals("赣南脐橙树", text(item, R.id.title));
        assertEquals("150", text(item, R.id.money_num));
        item.performClick();
        TestApp.idle();
        Activity reward = TestApp.next(give);
        assertTrue(reward instanceof MineTreeRewardDetailActivity);
        TestApp.settle(300);
        assertEquals("赣南脐橙树", TestApp.text(root(reward), R.id.tv_tree_info));
        assertEquals("150", TestApp.text(root(reward), R.id.money_num));
        assertEquals("0", TestApp.text(root(reward), R.id.tv_get));
        // Position 0 is the header; the goods of project 101 follow.
        View goods = row(reward, 1);
        goods.findViewById(R.id.ll_content).performClick();
        // getNextStartedActivity returns the intent without starting the screen, so only its
        // target and extras are checked.
        Intent exchange = shadowOf(reward).getNextStartedActivity();
        assertEquals(GoodsExchangeDetailActivity.class.getName(), exchange.getComponent().getClassName());
        // Either goods of the project may come first in the list, so both ids are accepted.
        assertTrue(exchange.getExtras().getInt("forestGoodsId") == 201 || exchange.getExtras().getInt("forestGoodsId") == 203);
        TestApp.click(reward, R.id.tv_tree_info);
        Intent project = shadowOf(reward).getNextStartedActivity();
        assertEquals(DianLinProDetailActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(101, project.getExtras().getInt("termId"));
        TestApp.click(reward, R.id.widget_title_right_text);
        Activity records = TestApp.next(reward);
        assertTrue(records instanceof MineRedempRecordActivity);
        TestApp.settle(300);
        // No exchanges have been made, so the records screen shows its empty text.
        assertEquals("暂无兑换记录", TestApp.text(root(records), R.id.tv_msg));
    }

    /** The gift detail of project 101, then the ship-or-give form for goods 203 over it, as their intents start them. */
    private static MineGoodsBuyActivity goodsForm(String phone, String address) {
        mine(phone, 1, address);
        // The gift detail for repertoryId 101 is started first; the goods form then takes the
        // goods detail as a Parcelable-style extra, fetched through the Api with a blocking call.
        TestApp.start(MineGiveGoodsDetailActivity.class, new Intent().putExtra("repertoryId", 101));
        TestApp.settle(300);
        GoodsDetailBean goods = Api.getDefault().getGoodsDetail(203).toBlocking().first().getData();
        MineGoodsBuyActivity buy = TestApp.start(MineGoodsBuyActivity.class, new Intent().putExtra("goodsDetailBean", goods));
        TestApp.settle(300);
        return buy;
    }

    /**
     * total is the price the confirm dialog shows; for goods 203 it is 45.90, above the form's
     * 39.90.
     */
    private static void payFromBalance(MineGoodsBuyActivity buy, String total) {
        TestApp.click(buy, R.id.btn_ok);
        View sure = TestApp.dialog(buy, "surePayDialog").getView();
        assertEquals("￥" + total, TestApp.text(sure, R.id.price));
        // The label fills in asynchronously; the balance way is the one that leads to the password
        // keypad.
        TestApp.waitFor(() -> TestApp.text(sure, R.id.choose_pay).startsWith("余额"));
        sure.findViewById(R.id.btn_ok).performClick();
        TestApp.keypad(TestApp.dialog(buy, "PayPassWordDialog").getView(), "123456");
        TestApp.waitFor(buy::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shipGoodsToTheAddressAndPayFromTheBalance() {
        String phone = "13816000003";
        MineGoodsBuyActivity buy = goodsForm(phone, "上海市浦东新区世纪大道2号");
        assertEquals("脐橙果干 500g", TestApp.text(root(buy), R.id.name));
        assertEquals("上海市浦东新区世纪大道2号", TestApp.text(root(buy), R.id.add_address));
        assertEquals("￥39.90", TestApp.text(root(buy), R.id.pay_price));
        payFromBalance(buy, "45.90");
        JsonObject order = TestApp.server().orders(phone).get(0).getAsJsonObject();
        assertEquals(203, order.get("goodsId").getAsInt());
        assertEquals(9, order.get("state").getAsInt());
        // takeTheir is 0 when the goods are shipped and 1 when they are given, as the giving test
        // checks.
        assertEquals(0, order.get("takeTheir").getAsInt());
        // compareTo ignores scale: 500 less 45.90 is 454.10.
        assertEquals(0, new BigDecimal("454.10").compareTo(TestApp.server().user(phone).get("amount").getAsBigDecimal()));
    }

    /** Asking for 100 more of goods 203 than are left orders what is left, and the price shown is for those. */
    @Test
    public void quantityAboveTheStockIsPricedAtTheStock() {
        MineGoodsBuyActivity buy = goodsForm("13816000006", "上海市浦东新区世纪大道2号");
        int left = Api.getDefault().getGoodsDetail(203).toBlocking().first().getData().getResidueCount();
        // Types into the num field inside the add_sub stepper.
        TestApp.type(buy.findViewById(R.id.add_sub), R.id.num, String.valueOf(left + 100));
        // multiply keeps scale 2, so if 50 were left, 150 would be typed and the text expected
        // would be ￥1995.00.
        assertEquals("￥" + new BigDecimal("39.90").multiply(new BigDecimal(left)), TestApp.text(root(buy), R.id.pay_price));
    }

    @Test
    public void giveGoodsToAPhoneThenSeeItInTheGiftDetail() {
        String phone = "13816000005";
        MineGoodsBuyActivity buy = goodsForm(phone, null);
        // rb_2 switches the form to giving.
        TestApp.click(buy, R.id.rb_2);
        // Giving needs the friend's phone number first.
        TestApp.click(buy, R.id.btn_ok);
        assertEquals("请输入要赠送的手机号!", ShadowToast.getTextOfLatestToast());
        TestApp.click(buy, R.id.ll_phone);
        Dialog input = ShadowDialog.getLatestDialog();
        TestApp.type(input.getWindow().getDecorView(), R.id.et_msg, "13900000009");
        input.findViewById(R.id.tv_sure).performClick();
        // The number typed in the dialog is copied onto the form.
        assertEquals("13900000009", TestApp.text(root(buy), R.id.tv_phone));
        payFromBalance(buy, "45.90");
        JsonObject order = TestApp.server().orders(phone).get(0).getAsJsonObject();
        assertEquals("13900000009", order.get("phone").getAsString());
        assertEquals(1, order.get("takeTheir").getAsInt());
        Activity detail = TestApp.start(MineGiveGoodsDetailActivity.class, new Intent().putExtra("repertoryId", 101));
        TestApp.settle(300);
        View gift = row(detail, 0);
        // The gift title runs the phone number straight into the quantity text.
        assertEquals("赠送给139000000091斤", text(gift, R.id.tv_title));
        assertEquals("待领取", text(gift, R.id.tv_get_state));
    }

    @Test
    public void welfareFormSwitchesBetweenMineAndFriend() {
        // Its result is unused; the call comes before the screen starts.
        TestApp.server();
        Activity form = TestApp.start(HadProWelfareActivity.class);
        // Choosing a friend hides the address row and shows the friend count; choosing mine
        // reverses both.
        TestApp.click(form, R.id.rb_friend);
        assertEquals(View.GONE, form.findViewById(R.id.rl_address).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_friend_num).getVisibility());
        TestApp.click(form, R.id.rb_mine);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_address).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_friend_num).getVisibility());
    }

    @Test
    public void pickUpWithoutAnAddressIsRefused() {
        String phone = "13816000004";
        // One tree and no address.
        MainActivity main = mine(phone, 1, null);
        TestApp.click(main, R.id.tv_have_tree);
        Activity trees = TestApp.next(main);
        TestApp.click(trees, R.id.ll_can_pick);
        Activity can = TestApp.next(trees);
        TestApp.settle(300);
        row(can, 0).findViewById(R.id.tv_pick_up).performClick();
        Activity detail = TestApp.next(can);
        TestApp.settle(300);
        // The detail shows its no-address hint.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_address).getVisibility());
        TestApp.click(detail, R.id.tv_pick_up);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen, keeps the detail open and stores no pickup.
        assertNull(TestApp.nextName(detail));
        assertFalse(detail.isFinishing());
        assertEquals(0, pickups(phone).size());
    }
}
