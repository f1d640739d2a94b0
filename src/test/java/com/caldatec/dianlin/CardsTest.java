/*
 * Runs the Mine tab's identity and payout flows end to end under Robolectric: real-name
 * verification with two ID photos, adding, listing, unbinding and choosing bank cards, and binding
 * the Alipay account. Each test seeds a user under its own phone number, logs in and launches
 * MainActivity, then taps through screens while TestApp waits on replies; assertions read both
 * screen text and the server's JSON state. The helpers build on each other: verified runs info,
 * submitRealName and refreshInfo in turn, and addCard expects the caller to have tapped the add
 * button already. The app only shows a new verification status after the Mine tab reloads, which
 * is why refreshInfo exists.
 */
package com.caldatec.dianlin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.MineAddBankCardActivity;
import com.caldatec.dianlin.ui.activitys.MineBindResultActivity;
import com.caldatec.dianlin.ui.activitys.MineBnakCardManagerActivity;
import com.caldatec.dianlin.ui.activitys.MineChooseBankActivity;
import com.caldatec.dianlin.ui.activitys.MineInfoActivity;
import com.caldatec.dianlin.ui.activitys.MineRealNameFaiActivity;
import com.caldatec.dianlin.ui.activitys.MineRealNameOneActivity;
import com.caldatec.dianlin.ui.activitys.MineRealNameShowActivity;
import com.caldatec.dianlin.ui.activitys.MineRealNameSucActivity;
import com.caldatec.dianlin.ui.activitys.MineRealNameTwoActivity;
import com.caldatec.dianlin.ui.activitys.MineRealNameWaitActivity;
import com.google.gson.JsonArray;
import com.caldatec.dianlin.views.dialog.PickPicDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards, the Alipay account and real-name verification, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @After
    public void endScreens() {
        TestApp.endScreens();
    }

    /**
     * The tests expect the server to accept GOOD_ID, setting isAuth to 1, and to reject BAD_ID,
     * setting isAuth to 2 with a reason.
     */
    private static final String GOOD_ID = "11010519491231002X";
    private static final String BAD_ID = "110105194912310021";

    /** Logs in, starts the app and opens 个人资料 from the Mine tab. */
    private static MineInfoActivity info(String phone) {
        // Seeds the user with password abc123 and a balance of 500, and logs in before launching
        // so the Mine tab opens logged in.
        TestApp.server().addUser(phone, "abc123", "123456", new BigDecimal("500"));
        TestApp.login(phone, "abc123");
        MainActivity main = TestApp.launch();
        TestApp.tab(main, 2);
        // Gives the Mine tab time to load before rl_info is tapped.
        TestApp.settle(300);
        TestApp.click(main, R.id.rl_info);
        return TestApp.next(main);
    }

    /** Answers the camera the way Android does: the picture is written to the file it was given. */
    private static void takePhoto(Activity two, int slot) throws Exception {
        TestApp.click(two, slot);
        Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.tv_take_photo).performClick();
        // The shadow keeps the camera intent the dialog started for a result; replying with that
        // same intent routes the result back to the request it belongs to.
        Intent camera = shadowOf(two).getNextStartedActivityForResult().intent;
        Bitmap bmp = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        // The result below carries a null intent, so the 64×40 PNG must already sit at
        // PickPicDialog.picPath when it arrives.
        try (FileOutputStream out = new FileOutputStream(new File(PickPicDialog.picPath))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(two).receiveResult(camera, Activity.RESULT_OK, null);
        // Lets the result handling finish before the next photo slot is tapped.
        TestApp.idle();
    }

    /** Real-name steps one and two through the app: name and ID number, both photos, submit. */
    private static Activity submitRealName(Activity from, String name, String id) throws Exception {
        // Camera and storage permissions are granted before the flow starts, as taking a photo
        // uses the camera and writes the picture file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The caller must already have tapped the row that opens step one; it is read here as
        // from's next started screen.
        Activity one = TestApp.next(from);
        TestApp.type(one.getWindow().getDecorView(), R.id.edit_user_name, name);
        TestApp.type(one.getWindow().getDecorView(), R.id.edit_user_id, id);
        TestApp.click(one, R.id.btn_next);
        Activity two = TestApp.next(one);
        assertTrue(two instanceof MineRealNameTwoActivity);
        TestApp.settle(300);
        takePhoto(two, R.id.iv_positive);
        takePhoto(two, R.id.iv_back);
        TestApp.click(two, R.id.btn_next);
        // Submission is done once step two starts another screen; callers read that screen, such
        // as the waiting screen, from the returned activity.
        TestApp.waitFor(() -> TestApp.nextName(two) != null);
        return two;
    }

    /** Pulls the Mine tab down, as a user refreshes it, and opens 个人资料 again. */
    private static MineInfoActivity refreshInfo(String phone) {
        MainActivity main = TestApp.launch();
        TestApp.tab(main, 2);
        // Calls MineFragment.onRefresh directly instead of performing a drag on the list.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.caldatec.dianlin.ui.fragments.MineFragment) {
                ((com.caldatec.dianlin.ui.fragments.MineFragment) f).onRefresh();
            }
        }
        // Gives the reloaded user, with its new verification status, time to reach the tab before
        // 个人资料 opens.
        TestApp.settle(600);
        TestApp.click(main, R.id.rl_info);
        return TestApp.next(main);
    }

    /** A user verified through the app's own real-name flow; returns 个人资料 after the Mine tab reloaded. */
    private static MineInfoActivity verified(String phone, String id) throws Exception {
        MineInfoActivity info = info(phone);
        TestApp.click(info, R.id.ll_real_name);
        // The outcome depends on id: with BAD_ID the user ends up rejected, not verified, as the
        // rejection test shows.
        submitRealName(info, "张三", id);
        return refreshInfo(phone);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void clickRow(Activity a, int position) {
        // Clicks the row's whole item view; an inner view such as rl_top needs its own click, as
        // chooseTheWithdrawalCard does.
        TestApp.row(a.findViewById(R.id.recycleView), position).performClick();
        TestApp.idle();
    }

    /**
     * Adds a card on MineAddBankCardActivity as a user types it; a bound card shows the bind result,
     * whose countdown closes both screens. Returns the add screen.
     */
    private static Activity addCard(Activity from, String number) {
        Activity add = TestApp.next(from);
        TestApp.type(root(add), R.id.edit_card_num, number);
        TestApp.click(add, R.id.btn_next);
        // Two outcomes end the wait: a bound card starts the result screen, a refused number only
        // toasts.
        TestApp.waitFor(() -> TestApp.nextName(add) != null || ShadowToast.getTextOfLatestToast() != null);
        if (TestApp.nextName(add) != null) {
            Activity result = TestApp.next(add);
            assertTrue(result instanceof MineBindResultActivity);
            // The result screen counts down to 0s and then closes itself and the add screen, so
            // the test waits for that instead of tapping.
            TestApp.waitFor(add::isFinishing);
            assertTrue(result.isFinishing());
            assertEquals("0s后自动跳转", TestApp.text(root(result), R.id.finish));
            // Robolectric does not deliver activity results on its own, so the calling screen is
            // given RESULT_OK for the request that opened the add screen; the list tests then
            // expect it to reload.
            shadowOf(from).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
            TestApp.settle(400);
        }
        // Returned even when it stayed open, so callers can check a refusal on it.
        return add;
    }

    @Test
    public void realNameIsUploadedSubmittedAndShownVerified() throws Exception {
        String phone = "13812000001";
        MineInfoActivity info = info(phone);
        // A newly seeded user starts unverified.
        assertEquals("未认证", TestApp.text(root(info), R.id.tv_real_name));
        TestApp.click(info, R.id.ll_real_name);
        Activity two = submitRealName(info, "张三", GOOD_ID);
        Activity wait = TestApp.next(two);
        assertTrue(wait instanceof MineRealNameWaitActivity);
        JsonObject u = TestApp.server().user(phone);
        // Right after submit the server holds isAuth 1 with the typed name and ID number.
        assertEquals(1, u.get("isAuth").getAsInt());
        assertEquals("张三", u.get("realName").getAsString());
        assertEquals(GOOD_ID, u.get("idCard").getAsString());
        String front = u.get("frontPhoto").getAsString();
        // The front photo's file name, the part after its last slash, must appear among the
        // server's uploads, showing the picture was uploaded before submit.
        assertTrue(TestApp.server().state().getAsJsonArray("uploads").toString().contains(front.substring(front.lastIndexOf('/') + 1)));
        TestApp.click(wait, R.id.tv_complete);
        // tv_complete closes both the waiting screen and step two.
        assertTrue(wait.isFinishing() && two.isFinishing());
        // Until the Mine tab reloads, the app holds the request as pending.
        info = TestApp.start(MineInfoActivity.class);
        assertEquals("审核中", TestApp.text(root(info), R.id.tv_real_name));
        TestApp.click(info, R.id.ll_real_name);
        assertEquals("审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        // After the reload the status reads verified and the row opens the details screen with
        // name and ID number.
        info = refreshInfo(phone);
        assertEquals("已认证", TestApp.text(root(info), R.id.tv_real_name));
        TestApp.click(info, R.id.ll_real_name);
        Activity show = TestApp.next(info);
        assertTrue(show instanceof MineRealNameShowActivity);
        assertEquals("张三", TestApp.text(root(show), R.id.tv_name));
        assertEquals(GOOD_ID, TestApp.text(root(show), R.id.tv_card));
    }

    @Test
    public void rejectedRealNameShowsTheReasonAndRetries() throws Exception {
        String phone = "13812000002";
        MineInfoActivity info = verified(phone, BAD_ID);
        JsonObject u = TestApp.server().user(phone);
        // BAD_ID leaves the user rejected on the server with isAuth 2 and a reason, which the
        // failure screen shows as is.
        assertEquals(2, u.get("isAuth").getAsInt());
        assertEquals("未通过", TestApp.text(root(info), R.id.tv_real_name));
        TestApp.click(info, R.id.ll_real_name);
        Activity fail = TestApp.next(info);
        assertTrue(fail instanceof MineRealNameFaiActivity);
        assertEquals(u.get("reason").getAsString(), TestApp.text(root(fail), R.id.tv_reson));
        // Retrying opens step one again and closes the failure screen.
        TestApp.click(fail, R.id.tv_again_auth);
        assertEquals(MineRealNameOneActivity.class.getName(), TestApp.nextName(fail));
        assertTrue(fail.isFinishing());
    }

    @Test
    public void successScreenMarksVerifiedAndOpensAddCardWithTheHolderName() throws Exception {
        String phone = "13812000003";
        // The user here is rejected, so the success screen is opened directly; tapping add bank
        // must still set isAuth to 1 on the app's user.
        verified(phone, BAD_ID);
        Activity suc = TestApp.start(MineRealNameSucActivity.class);
        TestApp.click(suc, R.id.tv_add_bank);
        assertTrue(suc.isFinishing());
        assertEquals(Integer.valueOf(1), BaseApplication.getUser_2().getUser().getIsAuth());
        Activity add = TestApp.next(suc);
        assertTrue(add instanceof MineAddBankCardActivity);
        String reason = TestApp.server().user(phone).get("reason").getAsString();
        // The holder name on the add screen must not show the server's rejection reason.
        assertFalse(TestApp.text(root(add), R.id.tv_bank_card_name).contains(reason));
    }

    @Test
    public void addBankCardAsTheVerifiedHolder() throws Exception {
        String phone = "13812000004";
        MineInfoActivity info = verified(phone, GOOD_ID);
        TestApp.click(info, R.id.ll_bank_car);
        Activity list = TestApp.next(info);
        TestApp.settle(300);
        // A verified user with no cards sees the empty message.
        assertEquals("暂无银行卡信息", TestApp.text(root(list), R.id.tv_msg));
        // For a verified user the title's right icon opens the add screen;
        // mistakesAreShownAndNothingIsStored shows the prompt an unverified user gets instead.
        TestApp.click(list, R.id.widget_title_right_image);
        assertEquals(MineAddBankCardActivity.class.getName(), TestApp.nextName(list));
        Activity add = addCard(list, "6222021234567890123");
        assertEquals("张三", TestApp.text(root(add), R.id.tv_bank_card_name));
        JsonArray cards = TestApp.server().state().getAsJsonArray("cards");
        // The newest card is last in the server's array; only the number was typed, so the holder
        // and bank name were filled in without user input.
        JsonObject card = cards.get(cards.size() - 1).getAsJsonObject();
        assertEquals("6222021234567890123", card.get("cardNumber").getAsString());
        assertEquals("张三", card.get("userName").getAsString());
        assertEquals("中国工商银行", card.get("bankName").getAsString());
        RecyclerView rv = list.findViewById(R.id.recycleView);
        // One row shows the list reloaded after addCard reported RESULT_OK.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void listAndUnbindABankCard() throws Exception {
        String phone = "13812000005";
        MineInfoActivity info = verified(phone, GOOD_ID);
        TestApp.click(info, R.id.ll_bank_car);
        Activity list = TestApp.next(info);
        TestApp.settle(300);
        TestApp.click(list, R.id.widget_title_right_image);
        addCard(list, "6228481234567890");
        clickRow(list, 0);
        Activity manager = TestApp.next(list);
        assertTrue(manager instanceof MineBnakCardManagerActivity);
        // The manager screen shows the last four digits: 6228481234567890 gives 尾号7890.
        assertEquals("尾号7890", TestApp.text(root(manager), R.id.tv_end_card_num));
        TestApp.click(manager, R.id.unbinding);
        TestApp.waitFor(manager::isFinishing);
        assertFalse(TestApp.server().state().getAsJsonArray("cards").toString().contains("6228481234567890"));
        // As in addCard, the result for the list's last started request is delivered by hand,
        // after which the list must show it is empty.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TestApp.settle(400);
        assertEquals("暂无银行卡信息", TestApp.text(root(list), R.id.tv_msg));
    }

    @Test
    public void chooseTheWithdrawalCard() throws Exception {
        String phone = "13812000006";
        verified(phone, GOOD_ID);
        MainActivity main = TestApp.launch();
        TestApp.tab(main, 2);
        TestApp.click(main, R.id.tv_account);
        Activity account = TestApp.next(main);
        TestApp.click(account, R.id.tv_withdraw);
        Activity withdraw = TestApp.next(account);
        TestApp.settle(300);
        TestApp.click(withdraw, R.id.ll_bind_bank);
        Activity choose = TestApp.next(withdraw);
        assertTrue(choose instanceof MineChooseBankActivity);
        TestApp.settle(300);
        assertEquals("暂无银行卡信息", TestApp.text(root(choose), R.id.tv_msg));
        TestApp.click(choose, R.id.widget_title_right_image);
        addCard(choose, "6217001234567891");
        // Tapping rl_top inside row 0 picks that card: the choose screen finishes with a result
        // intent, which is then handed to the withdraw screen.
        TestApp.row(choose.findViewById(R.id.recycleView), 0).findViewById(R.id.rl_top).performClick();
        assertTrue(choose.isFinishing());
        Intent picked = shadowOf(choose).getResultIntent();
        shadowOf(withdraw).receiveResult(choose.getIntent(), Activity.RESULT_OK, picked);
        TestApp.idle();
        // The withdraw screen shows 尾号: plus the last four digits, so 6217001234567891 gives
        // 尾号:7891, along with the card's bank name.
        assertEquals("尾号:7891", TestApp.text(root(withdraw), R.id.tv_last_num));
        assertEquals("中国建设银行", TestApp.text(root(withdraw), R.id.tv_bank_name));
    }

    @Test
    public void bindAndChangeTheAlipayAccount() throws Exception {
        String phone = "13812000007";
        MineInfoActivity info = info(phone);
        TestApp.click(info, R.id.ll_bind_zfb);
        Activity zfb = TestApp.next(info);
        TestApp.type(root(zfb), R.id.edit_user_name, "李四");
        TestApp.type(root(zfb), R.id.edit_zfb_account, "lisi@example.com");
        TestApp.click(zfb, R.id.btn_sure);
        TestApp.waitFor(zfb::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        TestApp.click(info, R.id.ll_bind_zfb);
        Activity again = TestApp.next(info);
        TestApp.settle(300);
        // Reopening shows the saved account, and the same screen then changes it.
        assertEquals("lisi@example.com", TestApp.text(root(again), R.id.edit_zfb_account));
        TestApp.type(root(again), R.id.edit_zfb_account, phone);
        TestApp.click(again, R.id.btn_sure);
        TestApp.waitFor(again::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Collects this user's entries from the server's cards array, where the Alipay account is
        // stored next to bank cards.
        JsonArray mine = new JsonArray();
        long uid = TestApp.server().user(phone).get("userId").getAsLong();
        TestApp.server().state().getAsJsonArray("cards").forEach(c -> {
            if (c.getAsJsonObject().get("userId").getAsLong() == uid) {
                mine.add(c);
            }
        });
        // Changing the account replaces the entry instead of adding one: a single entry now holds
        // the phone as its number and keeps the first holder name.
        assertEquals(1, mine.size());
        assertEquals(phone, mine.get(0).getAsJsonObject().get("cardNumber").getAsString());
        assertEquals("李四", mine.get(0).getAsJsonObject().get("userName").getAsString());
    }

    @Test
    public void mistakesAreShownAndNothingIsStored() throws Exception {
        String phone = "13812000008";
        MineInfoActivity info = info(phone);
        // Adding a card before the real name is verified leads to the verification prompt.
        TestApp.click(info, R.id.ll_bank_car);
        Activity list = TestApp.next(info);
        TestApp.click(list, R.id.widget_title_right_image);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("绑定银行卡需进行实名认证", ((TextView) prompt.findViewById(R.id.tv_msg)).getText().toString());
        // Only the prompt dialog appears; no add screen is started.
        assertNull(TestApp.nextName(list));
        // Step two without photos submits nothing.
        TestApp.click(info, R.id.ll_real_name);
        Activity one = TestApp.next(info);
        TestApp.type(root(one), R.id.edit_user_name, "张三");
        TestApp.type(root(one), R.id.edit_user_id, GOOD_ID);
        TestApp.click(one, R.id.btn_next);
        Activity two = TestApp.next(one);
        TestApp.click(two, R.id.btn_next);
        // Step two refuses to submit without photos, before any server call.
        assertEquals("身份证照片不能为空", ShadowToast.getTextOfLatestToast());
        // A malformed Alipay account is refused by the server.
        TestApp.click(info, R.id.ll_bind_zfb);
        Activity zfb = TestApp.next(info);
        TestApp.type(root(zfb), R.id.edit_user_name, "张三");
        TestApp.type(root(zfb), R.id.edit_zfb_account, "zhangsan");
        TestApp.click(zfb, R.id.btn_sure);
        // The server refuses the account, its message is toasted and the screen stays open.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast().equals("请输入正确的支付宝账号"));
        assertFalse(zfb.isFinishing());
        JsonObject u = TestApp.server().user(phone);
        // isAuth must be absent or null and no card entry may carry this userId, so none of the
        // three attempts stored anything.
        assertFalse(u.has("isAuth") && !u.get("isAuth").isJsonNull());
        assertFalse(TestApp.server().state().getAsJsonArray("cards").toString().contains("\"userId\":" + u.get("userId")));
    }

    @Test
    public void aWrongCardNumberIsRefused() throws Exception {
        String phone = "13812000009";
        MineInfoActivity info = verified(phone, GOOD_ID);
        TestApp.click(info, R.id.ll_bank_car);
        Activity list = TestApp.next(info);
        TestApp.click(list, R.id.widget_title_right_image);
        // The number 1234 is refused: addCard sees only the toast and returns the add screen still
        // open.
        Activity add = addCard(list, "1234");
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertFalse(TestApp.server().state().getAsJsonArray("cards").toString().contains("\"1234\""));
    }
}
