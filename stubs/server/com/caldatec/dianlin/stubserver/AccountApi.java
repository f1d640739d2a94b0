// Stand-in for the app's backend: accounts, SMS codes, tokens, passwords, phone change and the
// user centre (ucenter/user/get.json).
package com.caldatec.dianlin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.UUID;

import static com.caldatec.dianlin.stubserver.StubServer.dec;
import static com.caldatec.dianlin.stubserver.StubServer.fail;
import static com.caldatec.dianlin.stubserver.StubServer.num;
import static com.caldatec.dianlin.stubserver.StubServer.obj;
import static com.caldatec.dianlin.stubserver.StubServer.ok;
import static com.caldatec.dianlin.stubserver.StubServer.pick;
import static com.caldatec.dianlin.stubserver.StubServer.str;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        s.route("ucenter/user/sms.json", false, q -> sms(s, q));
        s.route("login.json", false, q -> {
            JsonObject u = s.userByPhone(q.s("phone"));
            if (u == null || q.s("password") == null || !q.s("password").equals(str(u, "password"))) {
                return fail("手机号或密码错误");
            }
            return ok("登录成功", login(s, u, q));
        });
        s.route("regNew.json", false, q -> {
            String phone = q.s("phone");
            if (!codeOk(s, phone, q.s("code"))) {
                return fail("验证码错误");
            }
            JsonObject u = s.userByPhone(phone);
            if (u == null) {
                u = newUser(s, phone, null, null);
            }
            return ok("登录成功", login(s, u, q));
        });
        s.route("reg.json", false, q -> {
            String phone = q.s("phone");
            if (s.userByPhone(phone) != null) {
                return fail("该手机号已注册");
            }
            if (q.s("password") == null || q.s("password").length() < 6) {
                return fail("请输入6-16位密码");
            }
            String invite = q.s("invite");
            if (invite != null && s.where("users", o -> invite.equals(str(o, "myCode"))).isEmpty()) {
                return fail("邀请码不存在");
            }
            if (!codeOk(s, phone, q.s("code"))) {
                return fail("验证码错误");
            }
            JsonObject u = newUser(s, phone, q.s("password"), invite);
            return ok("注册成功", userBean(u, null));
        });
        s.route("findPwd.json", false, q -> {
            JsonObject u = s.userByPhone(q.s("phone"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (q.s("password") == null || q.s("password").length() < 6) {
                return fail("请输入6-16位密码");
            }
            if (!codeOk(s, q.s("phone"), q.s("code"))) {
                return fail("验证码错误");
            }
            u.addProperty("password", q.s("password"));
            return ok("密码重置成功", userBean(u, null));
        });
        s.route("loginOut.json", true, q -> {
            s.state.getAsJsonObject("tokens").remove(q.token);
            return ok("退出成功", null);
        });
        s.route("changePwd.json", true, q -> {
            JsonObject u = q.user;
            String now = str(u, "password");
            if (now != null && !now.equals(q.s("pwd"))) {
                return fail("原密码错误");
            }
            if (q.s("password") == null || q.s("password").length() < 6) {
                return fail("请输入6-16位密码");
            }
            u.addProperty("password", q.s("password"));
            return ok(now == null ? "登录密码设置成功" : "登录密码修改成功", userBean(u, q.token));
        });
        s.route("changePayPwd", true, q -> {
            JsonObject u = q.user;
            String now = str(u, "payPassword");
            String newPwd = q.s("password") != null ? q.s("password") : q.s("pwd");
            if (q.s("password") != null) {
                if (now == null) {
                    return fail("请先设置支付密码");
                }
                if (!now.equals(q.s("pwd"))) {
                    return fail("原支付密码错误");
                }
            } else if (now != null) {
                return fail("支付密码已设置");
            }
            if (newPwd == null || !newPwd.matches("\\d{6}")) {
                return fail("支付密码须为6位数字");
            }
            u.addProperty("payPassword", newPwd);
            return ok(now == null ? "支付密码设置成功" : "支付密码修改成功", null);
        });
        s.route("changePhone.json", true, q -> {
            JsonObject u = q.user;
            String phone = q.s("phone");
            if ("1".equals(q.s("count"))) {
                if (phone == null || !phone.equals(str(u, "phone"))) {
                    return fail("请输入当前绑定的手机号");
                }
                if (!codeOk(s, phone, q.s("code"))) {
                    return fail("验证码错误");
                }
                u.addProperty("phoneChecked", true);
                return ok("验证成功", null);
            }
            if (!u.has("phoneChecked")) {
                return fail("请先验证原手机号");
            }
            if (phone == null || s.userByPhone(phone) != null) {
                return fail("该手机号已注册");
            }
            if (!codeOk(s, phone, q.s("code"))) {
                return fail("验证码错误");
            }
            u.remove("phoneChecked");
            u.addProperty("phone", phone);
            return ok("手机号修改成功", userBean(u, q.token));
        });
        s.route("ucenter/user/get.json", true, q -> mineMain(s, q.user));
        s.route("ucenter/user/edit.json", true, q -> {
            JsonObject u = q.user;
            String nick = q.s("nickName");
            // Length as the app counts it: a character beyond ASCII counts 2.
            int width = nick == null ? 0 : nick.chars().map(c -> c > 0x7f ? 2 : 1).sum();
            if (nick != null && (width < 2 || width > 10)) {
                return fail("昵称长度为2-10个字符");
            }
            for (String k : new String[]{"icon", "birthday", "sex", "nickName"}) {
                if (q.s(k) != null) {
                    u.addProperty(k, q.s(k));
                }
            }
            return ok("修改成功", null);
        });
    }

    // ---------------------------------------------------------------- SMS

    /** The key the app sends: lower-case hex SHA-256 of the lower-case hex MD5 of "doforest" + phone. */
    static boolean smsKeyOk(String phone, String key) {
        if (phone == null || key == null) {
            return false;
        }
        return key.equals(StubServer.hex("SHA-256", StubServer.hex("MD5", "doforest" + phone)));
    }

    private static Object sms(StubServer s, StubServer.Req q) {
        String phone = q.s("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (!smsKeyOk(phone, q.s("key"))) {
            return fail("非法请求");
        }
        String code = String.format("%06d", StubServer.RND.nextInt(1000000));
        s.smsCodes.put(phone, code);
        s.state.getAsJsonObject("liveCodes").addProperty(phone, code);
        StubServer.log("SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送", null);
    }

    /** True when the code is the live one for this phone; a matching code is used up. */
    static boolean codeOk(StubServer s, String phone, String code) {
        JsonObject live = s.state.getAsJsonObject("liveCodes");
        if (phone == null || code == null || !live.has(phone) || !code.equals(live.get(phone).getAsString())) {
            return false;
        }
        live.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- users

    static JsonObject newUser(StubServer s, String phone, String password, String invite) {
        long id = s.nextId();
        JsonObject u = obj("userId", id, "phone", phone, "password", password,
                "nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "myCode", Long.toString(id * 7919L % 1000000L + 100000L, 36).toUpperCase(),
                "invite", invite, "sex", "0", "integral", 0, "accountId", id,
                "amount", BigDecimal.ZERO, "freezeAmount", BigDecimal.ZERO, "agentFreezeAmount", BigDecimal.ZERO,
                "coin", BigDecimal.ZERO, "createTime", StubServer.now());
        u.add("trees", new JsonObject());
        s.arr("users").add(u);
        return u;
    }

    private static JsonObject login(StubServer s, JsonObject u, StubServer.Req q) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.state.getAsJsonObject("tokens").addProperty(token, u.get("userId").getAsLong());
        if (q.s("registrationId") != null) {
            u.addProperty("registrationId", q.s("registrationId"));
        }
        regrade(s, u);
        return userBean(u, token);
    }

    /** The user part as the app's beans name it (UserBean.user / MineMainBean.data.user). */
    static JsonObject userPart(JsonObject u) {
        JsonObject o = pick(u, "userId", "phone", "nickName", "icon", "birthday", "sex", "myCode", "integral", "isAuth",
                "realName", "idCard", "createTime");
        o.addProperty("userName", str(u, "phone"));
        return o;
    }

    static JsonObject accountPart(JsonObject u) {
        return pick(u, "accountId", "amount", "freezeAmount", "agentFreezeAmount", "coin");
    }

    static JsonObject userBean(JsonObject u, String token) {
        JsonObject user = userPart(u);
        if (token != null) {
            user.addProperty("app_token", token);
        }
        if (u.has("grade")) {
            user.addProperty("lvName", str(u.getAsJsonObject("grade"), "name"));
        }
        return obj("user", user, "account", accountPart(u));
    }

    /** Sets the user's grade from integral (seed "grades": floor..upper). */
    static void regrade(StubServer s, JsonObject u) {
        int integral = num(u, "integral");
        for (var e : s.arr("grades")) {
            JsonObject g = e.getAsJsonObject();
            if (integral >= num(g, "floor") && integral <= num(g, "upper")) {
                u.add("grade", g.deepCopy());
            }
        }
    }

    /** MineMainBean: {result, success, msg, data:{user, account, address, gradeBean, ...}}. */
    static JsonObject mineMain(StubServer s, JsonObject u) {
        regrade(s, u);
        JsonObject d = new JsonObject();
        d.add("user", userPart(u));
        d.add("account", accountPart(u));
        JsonObject addr = MineApi.defaultAddress(s, u);
        if (addr != null) {
            d.add("address", addr);
        }
        if (u.has("grade")) {
            d.add("gradeBean", u.get("grade").deepCopy());
        }
        d.addProperty("allPrice", TradeApi.assetsValue(s, u));
        d.addProperty("userName", str(u, "realName"));
        d.addProperty("idCard", str(u, "idCard"));
        d.addProperty("reason", str(u, "reason"));
        d.addProperty("isSetPassword", u.has("payPassword") ? 1 : 0);
        d.addProperty("isLoginPassword", u.has("password") && !u.get("password").isJsonNull() ? 1 : 0);
        int reward = MineApi.signReward(s);
        d.addProperty("reward", reward);
        d.addProperty("backReward", reward);
        d.addProperty("isSign", MineApi.signedToday(u) ? 1 : 0);
        JsonArray msgs = new JsonArray();
        for (JsonObject m : MineApi.messagesOf(s, u)) {
            if (num(m, "readType") == 0) {
                msgs.add(m.deepCopy());
            }
        }
        d.add("messageList", msgs);
        return ok(d);
    }

    static BigDecimal balance(JsonObject u) {
        return dec(u, "amount");
    }
}
