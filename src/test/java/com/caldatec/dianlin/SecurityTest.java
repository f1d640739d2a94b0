/*
 * Exercises the account security screens (login password, pay password, phone number, switch
 * account) under Robolectric. Each outcome is checked twice: by the toast shown and by the user
 * record on the test server from TestApp.server(). openSafety brings a test to the security screen
 * after logging in. fill types into a row of field ids and taps btn_next, and field reads one
 * property of the stored user. Each test uses its own phone number, and the pay test reuses
 * ShopTest.openOrder, dialog and keypad to pay from the balance.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldatec.dianlin.ui.activitys.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Security: login password, pay password, phone number, switch account. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * JUnit runs this after every test, failing ones included, so TestApp.endScreens ends the
     * screens a test opened before the next one launches.
     */
    @After
    public void endScreens() {
        TestApp.endScreens();
    }

    /** Logs in, lets the Mine tab load the user, and opens 账户安全 from it. */
    static Activity openSafety(MainActivity main, String phone, String password) {
        // A null password selects login by SMS code from Mine's login screen;
        // setThenChangeLoginPassword passes null and never adds its phone with a password, so a
        // code is its only way in.
        if (password == null) {
            Activity login = AccountTest.fromMine(main, R.id.tv_login);
            TestApp.click(login, R.id.txt_login_code);
            Activity msg = TestApp.next(login);
            String code = AccountTest.sendCode(msg, phone);
            TestApp.type(msg.getWindow().getDecorView(), R.id.edit_code, code);
            TestApp.click(msg, R.id.btn_login);
            TestApp.waitForLogin(phone);
        } else {
            TestApp.login(phone, password);
        }
        // Mine shows 用户 plus the phone from index 7 on, so 13800001301 must show 用户1301; a phone
        // shorter than seven characters makes substring throw.
        AccountTest.assertMineShows(main, "用户" + phone.substring(7));
        TestApp.click(main, R.id.tv_safe_psw);
        return TestApp.next(main);
    }

    /** Types the texts into the fields in order, taps btn_next and returns the screen it opened. */
    static Activity fill(Activity screen, int[] ids, String... texts) {
        // ids and texts pair by index: texts needs at least ids.length entries or an
        // ArrayIndexOutOfBoundsException follows, and any extra texts are ignored.
        for (int i = 0; i < ids.length; i++) {
            TestApp.type(screen.getWindow().getDecorView(), ids[i], texts[i]);
        }
        TestApp.click(screen, R.id.btn_next);
        return TestApp.next(screen);
    }

    /**
     * ONE fits the set screens and their confirm step, which take one entry each; THREE fits the
     * modify screens, in the order old, new, repeated new.
     */
    static final int[] ONE = {R.id.edit_user_password};
    static final int[] THREE = {R.id.edit_user_password, R.id.edit_new_password, R.id.edit_sure_password};

    /**
     * Returns null when the property is missing or JSON null, else its string form. user(phone)
     * yields null for a phone the server no longer holds (see changePhoneNumber), and get on it
     * then throws, so call this only for existing users.
     */
    static String field(String phone, String name) {
        com.google.gson.JsonElement e = TestApp.server().user(phone).get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Test
    public void setThenChangeLoginPassword() {
        String phone = "13800001301";
        MainActivity main = TestApp.launch();
        Activity safe = openSafety(main, phone, null);
        TestApp.click(safe, R.id.tv_modify_log_psw);
        Activity first = TestApp.next(safe);
        assertEquals("MineSetLogPswActivity", first.getClass().getSimpleName());
        // With no login password yet, setting takes two screens: fill returns the confirm screen
        // opened from the first, and both must finish once the second entry matches.
        Activity sure = fill(first, ONE, "first123");
        fill(sure, ONE, "first123");
        TestApp.waitFor(sure::isFinishing);
        assertEquals("登录密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        assertEquals("first123", field(phone, "password"));

        // Now that a password exists, the same row opens MineModifyPswActivity instead of the set
        // screen, and it needs old, new and repeated new.
        TestApp.click(safe, R.id.tv_modify_log_psw);
        Activity modify = TestApp.next(safe);
        assertEquals("MineModifyPswActivity", modify.getClass().getSimpleName());
        fill(modify, THREE, "first123", "second45", "second45");
        TestApp.waitFor(modify::isFinishing);
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("second45", field(phone, "password"));
        // Clearing the cached user and logging in again with second45 shows the server accepts the
        // new password, not only that it stores it.
        BaseApplication.setUser(null);
        TestApp.login(phone, "second45");
    }

    @Test
    public void setThenChangePayPassword() {
        String phone = "13800001302";
        // A null pay password and a balance of 100 make the first tap on tv_modify_pay_psw open
        // the set screen.
        TestApp.server().addUser(phone, "abc12345", null, new BigDecimal("100"));
        MainActivity main = TestApp.launch();
        Activity safe = openSafety(main, phone, "abc12345");
        TestApp.click(safe, R.id.tv_modify_pay_psw);
        Activity first = TestApp.next(safe);
        assertEquals("MineSetPayPswActivity", first.getClass().getSimpleName());
        Activity sure = fill(first, ONE, "135790");
        fill(sure, ONE, "135790");
        TestApp.waitFor(sure::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", field(phone, "payPassword"));

        TestApp.click(safe, R.id.tv_modify_pay_psw);
        Activity modify = TestApp.next(safe);
        assertEquals("MineModifyPayPswActivity", modify.getClass().getSimpleName());
        fill(modify, THREE, "135790", "246801", "246801");
        TestApp.waitFor(modify::isFinishing);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246801", field(phone, "payPassword"));
        // The next balance payment (a pre-sale reserve from the shop) takes the new pay password.
        android.support.v4.app.FragmentActivity order = ShopTest.openOrder(phone, 1, 0);
        TestApp.click(order, R.id.btn_ok);
        ShopTest.dialog(order, "surePayDialog").getView().findViewById(R.id.btn_ok).performClick();
        ShopTest.keypad(ShopTest.dialog(order, "PayPassWordDialog"), "246801");
        TestApp.waitFor(() -> TestApp.nextName(order) != null);
        assertEquals("OrderSuccessActivity", TestApp.next(order).getClass().getSimpleName());
        assertEquals(1, TestApp.server().orders(phone).size());
        // Only a drop below 100 is asserted: the balance paid for the reserve, so the new pay
        // password was taken.
        assertTrue(new BigDecimal("100").compareTo(TestApp.server().user(phone).get("amount").getAsBigDecimal()) > 0);
    }

    @Test
    public void changePhoneNumber() {
        String phone = "13800001303";
        String newPhone = "13800001304";
        TestApp.server().addUser(phone, "abc123", null, BigDecimal.ZERO);
        MainActivity main = TestApp.launch();
        Activity safe = openSafety(main, phone, "abc123");
        TestApp.click(safe, R.id.tv_modify_phone_num);
        Activity old = TestApp.next(safe);
        TestApp.type(old.getWindow().getDecorView(), R.id.edit_code, AccountTest.sendCode(old, phone));
        TestApp.click(old, R.id.btn_next);
        TestApp.waitFor(() -> TestApp.nextName(old) != null);
        Activity fresh = TestApp.next(old);
        assertEquals("MineModifyTelNewActivity", fresh.getClass().getSimpleName());
        TestApp.type(fresh.getWindow().getDecorView(), R.id.edit_code, AccountTest.sendCode(fresh, newPhone));
        TestApp.click(fresh, R.id.btn_next);
        TestApp.waitFor(fresh::isFinishing);
        // Finishing the new-number screen must also finish the old-number one behind it.
        assertTrue(old.isFinishing());
        // The account moves rather than copies: the old phone has no user left and the new one
        // keeps the login password abc123.
        assertNull(TestApp.server().user(phone));
        assertEquals("abc123", field(newPhone, "password"));
        BaseApplication.setUser(null);
        TestApp.login(newPhone, "abc123");
        assertEquals(newPhone, BaseApplication.getUser_2().getUser().getPhone());
    }

    @Test
    public void switchAccountShowsItsRows() {
        TestApp.server().addUser("13800001305", "abc123", null, BigDecimal.ZERO);
        MainActivity main = TestApp.launch();
        Activity safe = openSafety(main, "13800001305", "abc123");
        TestApp.click(safe, R.id.tv_change_account);
        Activity sw = TestApp.next(safe);
        assertEquals("SwitchAccountsActivity", sw.getClass().getSimpleName());
        RecyclerView list = sw.findViewById(R.id.recycleView);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void mistakesShowTheirMessageAndChangeNothing() {
        String phone = "13800001306";
        // This user starts with pay password 111111, so the pay row opens the modify screen that
        // takes three entries.
        TestApp.server().addUser(phone, "abc123", "111111", BigDecimal.ZERO);
        MainActivity main = TestApp.launch();
        Activity safe = openSafety(main, phone, "abc123");
        // Login password: wrong old password is refused by the server.
        TestApp.click(safe, R.id.tv_modify_log_psw);
        Activity modify = TestApp.next(safe);
        fill(modify, THREE, "wrong999", "second45", "second45");
        // The refusal comes with the server reply, so the test waits for its toast; the screen
        // staying open and the password still abc123 show nothing changed.
        TestApp.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        assertEquals("abc123", field(phone, "password"));
        // Pay password: the two new entries differ, then a wrong old one.
        TestApp.click(safe, R.id.tv_modify_pay_psw);
        Activity pay = TestApp.next(safe);
        fill(pay, THREE, "111111", "222222", "333333");
        // The mismatch toast is asserted right after fill with no wait, and the same screen is
        // then reused for the wrong-old-password try.
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        fill(pay, THREE, "999999", "222222", "222222");
        TestApp.waitFor(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("111111", field(phone, "payPassword"));
        // Phone change: a wrong code on the old number keeps the user on the first step.
        TestApp.click(safe, R.id.tv_modify_phone_num);
        Activity old = TestApp.next(safe);
        String code = AccountTest.sendCode(old, phone);
        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code
        // happens to be 000000.
        TestApp.type(old.getWindow().getDecorView(), R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        TestApp.click(old, R.id.btn_next);
        TestApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A null nextName means no further screen was started, so the user is still on the
        // old-number step.
        assertNull(TestApp.nextName(old));
        assertEquals(phone, field(phone, "phone"));
    }
}
