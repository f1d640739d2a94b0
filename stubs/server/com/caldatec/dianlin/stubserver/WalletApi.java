// Stand-in for the app's backend: account balance, fund records, recharge (Alipay/WeChat orders
// left unpaid), withdrawal, bank cards and the Alipay account.
// Withdrawal: amount >= config.withdrawMin, real name verified (isAuth 1), a card of the user;
// the fee is amount x config.withdrawRate, and amount + fee leave the balance at once.
package com.caldatec.dianlin.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

import static com.caldatec.dianlin.stubserver.StubServer.dec;
import static com.caldatec.dianlin.stubserver.StubServer.fail;
import static com.caldatec.dianlin.stubserver.StubServer.lng;
import static com.caldatec.dianlin.stubserver.StubServer.money;
import static com.caldatec.dianlin.stubserver.StubServer.num;
import static com.caldatec.dianlin.stubserver.StubServer.obj;
import static com.caldatec.dianlin.stubserver.StubServer.ok;
import static com.caldatec.dianlin.stubserver.StubServer.str;

final class WalletApi {

    /** Bank by card-number prefix (the longest match wins). */
    private static final String[][] BANKS = {
            {"622848", "中国农业银行"}, {"622202", "中国工商银行"}, {"621700", "中国建设银行"}, {"436742", "中国建设银行"},
            {"621483", "招商银行"}, {"622588", "招商银行"}, {"621661", "中国银行"}, {"622262", "交通银行"}, {"62", "银联卡"}};

    private WalletApi() {
    }

    static void register(StubServer s) {
        s.route("ucenter/user/getUserAccount", true, q -> ok(obj("amount", dec(q.user, "amount"), "freezeAmount", dec(q.user, "freezeAmount"),
                "coin", dec(q.user, "coin"), "agentFreezeAmount", dec(q.user, "agentFreezeAmount"), "accountId", lng(q.user, "accountId"),
                "allPrice", TradeApi.assetsValue(s, q.user))));
        s.route("orderController/pagelist", true, q -> {
            Integer state = q.i("state");
            List<JsonObject> mine = s.mine("records", q);
            mine.removeIf(r -> state != null && num(r, "subType") != state);
            mine.sort((a, b) -> Long.compare(lng(b, "recordId"), lng(a, "recordId")));
            return StubServer.paged(q, mine);
        });
        s.route("ucenter/bankCard/pagelist", true, q -> {
            int type = q.i("type", 1);
            List<JsonObject> cards = s.mine("cards", q);
            cards.removeIf(c -> num(c, "type") != type);
            JsonObject r = StubServer.paged(q, cards);
            r.getAsJsonObject("data").addProperty("rate", rate(s).toPlainString());
            return r;
        });
        s.route("ucenter/user/binging", true, q -> {
            String card = q.s("cardNumber");
            if (card == null || !card.matches("\\d{12,19}")) {
                return fail("请输入正确的银行卡号");
            }
            String key = StubServer.hex("SHA-256", StubServer.hex("MD5", "SALT_PLACEHOLDER" + card));
            if (!key.equals(q.s("key"))) {
                return fail("非法请求");
            }
            if (num(q.user, "isAuth") != 1 || !q.user.has("isAuth")) {
                return fail("请先完成实名认证");
            }
            if (!s.where("cards", c -> num(c, "type") == 1 && card.equals(str(c, "cardNumber"))).isEmpty()) {
                return fail("该银行卡已绑定");
            }
            String bank = "银行卡";
            int best = 0;
            for (String[] b : BANKS) {
                if (card.startsWith(b[0]) && b[0].length() > best) {
                    bank = b[1];
                    best = b[0].length();
                }
            }
            s.arr("cards").add(obj("bankCardId", s.nextId(), "userId", q.uid(), "type", 1, "cardNumber", card, "bankName", bank,
                    "bankIcon", s.url() + "img/bank-" + card.substring(0, 2) + ".png", "userName", str(q.user, "realName"),
                    "createTime", StubServer.now()));
            return ok("绑定成功", null);
        });
        s.route("ucenter/bankCard/edit.json", true, q -> {
            JsonObject c = s.find("cards", "bankCardId", q.i("bankCardId", -1));
            if (c == null || lng(c, "userId") != q.uid()) {
                return fail("银行卡不存在");
            }
            if (q.i("deleted", 0) == 1) {
                s.arr("cards").remove(c);
                return ok("解绑成功", null);
            }
            return ok("操作成功", null);
        });
        s.route("ucenter/bankCard/get", true, q -> {
            List<JsonObject> z = zfb(s, q);
            JsonObject d = z.isEmpty() ? null : z.get(0).deepCopy();
            if (d != null) {
                d.addProperty("rate", rate(s).toPlainString());
            }
            return ok(d);
        });
        s.route("ucenter/bankCard/add", true, q -> {
            String account = q.s("cardNumber");
            String name = q.s("userName");
            if (account == null || name == null) {
                return fail("请输入支付宝账号和姓名");
            }
            if (!account.matches("1\\d{10}") && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return fail("请输入正确的支付宝账号");
            }
            List<JsonObject> z = zfb(s, q);
            JsonObject c = z.isEmpty() ? null : z.get(0);
            if (c == null) {
                c = obj("bankCardId", s.nextId(), "userId", q.uid(), "type", 2, "bankName", "支付宝",
                        "bankIcon", s.url() + "img/alipay.png", "createTime", StubServer.now());
                s.arr("cards").add(c);
            }
            c.addProperty("cardNumber", account);
            c.addProperty("userName", name);
            return ok(z.isEmpty() ? "绑定成功" : "修改成功", null);
        });
    }

    private static List<JsonObject> zfb(StubServer s, StubServer.Req q) {
        List<JsonObject> cards = s.mine("cards", q);
        cards.removeIf(c -> num(c, "type") != 2);
        return cards;
    }

    static BigDecimal rate(StubServer s) {
        return dec(s.state.getAsJsonObject("config"), "withdrawRate");
    }

    /** Recharge order (creatOrder with a channel): Alipay or WeChat order info, left unpaid. */
    static Object recharge(StubServer s, StubServer.Req q) {
        BigDecimal amount = q.dec("amount");
        if (amount == null || amount.signum() <= 0) {
            return fail("请输入充值金额");
        }
        JsonObject o = OrderApi.newOrder(s, q.user, "recharge", 0);
        o.addProperty("amount", money(amount));
        o.addProperty("price", money(amount));
        o.addProperty("termName", "账户充值");
        o.addProperty("channel", q.s("channel"));
        o.addProperty("state", 0);
        JsonObject pay = obj("showOrderId", s.nextId(), "orderId", lng(o, "orderId"), "userId", q.uid(), "payWay", q.i("payWay", 0),
                "channel", q.s("channel"), "amount", money(amount), "coin", 0, "state", 0, "createTime", StubServer.now());
        s.arr("pays").add(pay);
        JsonObject d = obj("orderId", lng(o, "orderId"), "orderNo", str(o, "orderNo"), "price", money(amount), "payShoworder", pay.deepCopy());
        OrderApi.channelInfo(s, d, o, pay, "alipay".equals(q.s("channel")));
        return ok("创建成功", d);
    }

    /** Withdrawal (creatOrder type 8) to the card typeId. */
    static Object withdraw(StubServer s, StubServer.Req q) {
        JsonObject u = q.user;
        BigDecimal amount = q.dec("amount");
        BigDecimal min = dec(s.state.getAsJsonObject("config"), "withdrawMin");
        if (amount == null || amount.compareTo(min) < 0) {
            return fail("提现金额不能少于" + min.stripTrailingZeros().toPlainString() + "元");
        }
        if (!u.has("isAuth") || num(u, "isAuth") != 1) {
            return fail("请先完成实名认证");
        }
        JsonObject card = s.find("cards", "bankCardId", q.i("typeId", -1));
        if (card == null || lng(card, "userId") != q.uid()) {
            return fail("请选择提现账户");
        }
        BigDecimal fee = money(amount.multiply(rate(s)));
        if (dec(u, "amount").compareTo(amount.add(fee)) < 0) {
            return fail("余额不足");
        }
        u.addProperty("amount", money(dec(u, "amount").subtract(amount).subtract(fee)));
        JsonObject o = OrderApi.newOrder(s, u, "withdraw", 8);
        o.addProperty("amount", money(amount));
        o.addProperty("fee", fee);
        o.addProperty("bankCardId", lng(card, "bankCardId"));
        o.addProperty("state", 1);
        String tail = str(card, "cardNumber").substring(Math.max(0, str(card, "cardNumber").length() - 4));
        record(s, u, 8, amount.add(fee).negate(), "提现到" + str(card, "bankName") + "(" + tail + ")", 0);
        MineApi.message(s, u, 1, "提现申请已提交", "提现￥" + money(amount) + "，手续费￥" + fee + "。");
        return ok("提现申请已提交", obj("orderId", lng(o, "orderId"), "orderNo", str(o, "orderNo"), "data", str(o, "orderNo")));
    }

    /** A fund record: subType 1 income (+), 2 expense (-); orderMoney - coin/100 is what moved. */
    static void record(StubServer s, JsonObject u, int type, BigDecimal yuan, String title, int coinsDelta) {
        int coins = Math.abs(coinsDelta);
        boolean income = yuan.signum() > 0 || (yuan.signum() == 0 && coinsDelta > 0);
        BigDecimal gross = yuan.abs().add(income ? BigDecimal.ZERO : new BigDecimal(coins).divide(OrderApi.HUNDRED));
        String[] heads = {"充值", "活动", "商品", "认养", "兑换", "买入", "卖出", "赠送", "提现"};
        s.arr("records").add(obj("recordId", s.nextId(), "userId", lng(u, "userId"), "type", type, "subType", income ? 1 : 2,
                "orderMoney", money(gross), "coin", income ? 0 : coins, "description", title,
                "headline", type >= 0 && type < heads.length ? heads[type] : "其他", "icon", s.url() + "img/record-" + type + ".png",
                "updateDate", StubServer.now()));
    }
}
