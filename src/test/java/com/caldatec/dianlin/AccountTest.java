/*
 * Drives the account screens end to end under Robolectric through TestApp: each test seeds users
 * on the test server, launches MainActivity, taps through password login, SMS login, registration,
 * password reset or logout, and checks server state, the stored APP_TOKEN, the logged-in user and
 * the Mine tab. The static helpers are steps the tests share; sendCode must run before a code is
 * typed, because the code is only known once the server records it. After every test endScreens
 * runs.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.caldatec.dianlin.ui.activitys.LoginActivity;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.utils.SPUtils;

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

/** Account: log in by password or SMS, register, forgot password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void endScreens() {
        TestApp.endScreens();
    }

    /** Opens the Mine tab and taps one of its controls; returns the screen it opened. */
    static Activity fromMine(MainActivity main, int id) {
        // Tab index 2 is the Mine tab throughout these tests.
        TestApp.tab(main, 2);
        TestApp.click(main, id);
        return TestApp.next(main);
    }

    /** Taps "send code" and returns the code the stand-in SMS gateway sent to the phone. */
    static String sendCode(Activity screen, String phone) {
        TestApp.type(screen.getWindow().getDecorView(), R.id.edit_user_phone, phone);
        TestApp.click(screen, R.id.tv_send_code);
        // The wait ends once the server holds a code for this phone; the short settle before
        // reading it back lets the screen handle the send reply, whose toast loginWithSmsCode
        // checks.
        TestApp.waitFor(() -> TestApp.server().smsCode(phone) != null);
        TestApp.settle(100);
        return TestApp.server().smsCode(phone);
    }

    /** The Mine tab shows the logged-in user and the assets block. */
    static void assertMineShows(MainActivity main, String nickName) {
        View mine = TestApp.tab(main, 2).getView();
        // Waited on because the Mine tab fills in after a network reply; the expected name is 用户
        // plus the phone's last four digits, so 13800000501 gives 用户0501.
        TestApp.waitFor(() -> nickName.equals(TestApp.text(mine, R.id.tv_number)));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rcb_sign_out).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.cl_mine_asset).getVisibility());
    }

    static String token() {
        // Returns the empty string when no token is stored, which the mistakes test uses to show a
        // failed login saved nothing.
        return (String) SPUtils.getData("APP_TOKEN", "");
    }

    static boolean tokenLive(String token) {
        // A token counts as live while it is a key of the server state's tokens object; logging
        // out is expected to remove it.
        return TestApp.server().state().getAsJsonObject("tokens").has(token);
    }

    @Test
    public void loginWithPassword() {
        TestApp.server().addUser("13800000501", "abc123", null, BigDecimal.ZERO);
        MainActivity main = TestApp.launch();
        Activity login = fromMine(main, R.id.tv_login);
        View root = login.getWindow().getDecorView();
        TestApp.type(root, R.id.edit_user_phone, "13800000501");
        TestApp.type(root, R.id.edit_user_password, "abc123");
        TestApp.click(login, R.id.btn_login);
        TestApp.waitForLogin("13800000501");
        // The login screen closes itself on success, and the token it saved must be one the server
        // knows.
        assertTrue(login.isFinishing());
        assertTrue(tokenLive(token()));
        assertEquals("13800000501", BaseApplication.getUser_2().getUser().getPhone());
        assertMineShows(main, "用户0501");
    }

    @Test
    public void wechatLoginWithoutTheClientSaysSo() {
        MainActivity main = TestApp.launch();
        Activity login = fromMine(main, R.id.tv_login);
        TestApp.click(login, R.id.txt_wechat_login);
        // With no WeChat client present, the app is expected to toast that it is missing, keep the
        // login screen open and leave no user.
        TestApp.waitFor(() -> "您的手机未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(BaseApplication.getUser_2());
    }

    @Test
    public void loginWithSmsCode() {
        String phone = "13800000502";
        MainActivity main = TestApp.launch();
        Activity login = fromMine(main, R.id.tv_login);
        TestApp.click(login, R.id.txt_login_code);
        Activity msg = TestApp.next(login);
        assertEquals("LoginMsgActivity", msg.getClass().getSimpleName());
        String code = sendCode(msg, phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        TestApp.type(msg.getWindow().getDecorView(), R.id.edit_code, code);
        TestApp.click(msg, R.id.btn_login);
        TestApp.waitForLogin(phone);
        assertTrue(tokenLive(token()));
        // The phone had no account beforehand, so an SMS login is expected to create the server
        // user.
        assertEquals(phone, TestApp.server().user(phone).get("phone").getAsString());
        assertMineShows(main, "用户0502");
    }

    @Test
    public void registerWithInviteCode() {
        // The inviter's myCode is what the new user types as invite code; the server must then
        // store it in the new user's invite field.
        String inviter = TestApp.server().addUser("13800000503", "abc123", null, BigDecimal.ZERO)
                .get("myCode").getAsString();
        String phone = "13800000504";
        MainActivity main = TestApp.launch();
        Activity reg = fromMine(main, R.id.tv_regist);
        assertEquals("RegistActivity", reg.getClass().getSimpleName());
        // The terms link is checked first; the test then carries on in the registration screen
        // beneath it.
        TestApp.click(reg, R.id.tv_terms);
        assertEquals("WebTermsActivity", TestApp.next(reg).getClass().getSimpleName());
        View root = reg.getWindow().getDecorView();
        String code = sendCode(reg, phone);
        TestApp.type(root, R.id.edit_code, code);
        TestApp.type(root, R.id.edit_user_password, "pass1234");
        TestApp.type(root, R.id.edit_invent_code, inviter);
        // ll_select ticks the terms box; without it registration stops with a prompt, as the
        // mistakes test shows.
        TestApp.click(reg, R.id.ll_select);
        TestApp.click(reg, R.id.btn_regist);
        TestApp.waitForLogin(phone);
        assertEquals("pass1234", TestApp.server().user(phone).get("password").getAsString());
        assertEquals(inviter, TestApp.server().user(phone).get("invite").getAsString());
        assertTrue(tokenLive(token()));
        assertMineShows(main, "用户0504");
    }

    @Test
    public void forgotPasswordThenLogin() {
        String phone = "13800000505";
        TestApp.server().addUser(phone, "abc123", null, BigDecimal.ZERO);
        MainActivity main = TestApp.launch();
        Activity login = fromMine(main, R.id.tv_login);
        TestApp.click(login, R.id.txt_forget_password);
        Activity forget = TestApp.next(login);
        String code = sendCode(forget, phone);
        View root = forget.getWindow().getDecorView();
        TestApp.type(root, R.id.edit_code, code);
        TestApp.type(root, R.id.edit_user_password, "newpass9");
        TestApp.click(forget, R.id.btn_sure);
        // The reset screen closes on success; logging in with the new password then proves it took
        // effect.
        TestApp.waitFor(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass9", TestApp.server().user(phone).get("password").getAsString());
        TestApp.login(phone, "newpass9");
        assertEquals(phone, BaseApplication.getUser_2().getUser().getPhone());
    }

    @Test
    public void logOutFromMine() {
        TestApp.server().addUser("13800000506", "abc123", null, BigDecimal.ZERO);
        MainActivity main = TestApp.launch();
        TestApp.login("13800000506", "abc123");
        String token = token();
        assertMineShows(main, "用户0506");
        TestApp.click(main, R.id.rcb_sign_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Logging out needs confirming; the positive button of the latest dialog confirms it.
        confirm.findViewById(R.id.widget_ios_positive).performClick();
        TestApp.waitFor(() -> !BaseApplication.isLogin());
        View mine = TestApp.tab(main, 2).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_regist).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rcb_sign_out).getVisibility());
        // The old token must be dropped by the server too, not only by the app.
        assertFalse(tokenLive(token));
        // A screen still holding the old session: its login-only call answers 401 and opens login.
        TestApp.login("13800000506", "abc123");
        // Logs in again but puts back the revoked token, so the Mine tab's refresh sends a token
        // the server rejects.
        SPUtils.putData("APP_TOKEN", token);
        ((com.caldatec.dianlin.views.springview.widget.SpringView) mine.findViewById(R.id.sp)).callFresh();
        TestApp.waitFor(() -> !BaseApplication.isLogin());
        // On that rejection the app is expected to end the session and start LoginActivity.
        assertEquals(LoginActivity.class.getName(), TestApp.nextName(main));
    }

    @Test
    public void mistakesShowTheirMessageAndChangeNothing() {
        TestApp.server().addUser("13800000507", "abc123", null, BigDecimal.ZERO);
        MainActivity main = TestApp.launch();
        Activity login = fromMine(main, R.id.tv_login);
        View root = login.getWindow().getDecorView();
        // Empty fields are refused on the screen, so no wait is needed; the wrong password after
        // it is refused by the server, hence the wait.
        TestApp.click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        TestApp.type(root, R.id.edit_user_phone, "13800000507");
        TestApp.type(root, R.id.edit_user_password, "abc999");
        TestApp.click(login, R.id.btn_login);
        TestApp.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BaseApplication.isLogin());
        assertEquals("", token());

        // Register: terms box not ticked, then a wrong SMS code.
        TestApp.click(login, R.id.txt_register);
        Activity reg = TestApp.next(login);
        View r = reg.getWindow().getDecorView();
        String phone = "13800000508";
        sendCode(reg, phone);
        // Picks a code sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        TestApp.type(r, R.id.edit_code, "000000".equals(TestApp.server().smsCode(phone)) ? "111111" : "000000");
        TestApp.type(r, R.id.edit_user_password, "pass1234");
        // First try without the terms box ticked: the prompt comes at once, before any server
        // call.
        TestApp.click(reg, R.id.btn_regist);
        assertEquals("您需要阅读《服务条款》并勾选同意", ShadowToast.getTextOfLatestToast());
        TestApp.click(reg, R.id.ll_select);
        TestApp.click(reg, R.id.btn_regist);
        TestApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure may create the user or log anyone in.
        assertNull(TestApp.server().user(phone));
        assertFalse(BaseApplication.isLogin());
    }
}
