// Stand-in for the app's backend: orders (creatOrder), payment orders (creatShowOrder) and balance
// payment (payAccount). Money rules:
//  - 100 林点 (coin) = 1 yuan. An offset is taken only when isCoin=1 and is capped by the item's
//    linRate: terms carry a percent (10 = 10%), goods a fraction (0.1), as the app's screens read them.
//  - Alipay / WeChat payment orders are created with order info computed from the order and stay
//    unpaid (there is no payment gateway here). Balance payment needs the pay password.
package com.caldatec.dianlin.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.caldatec.dianlin.stubserver.StubServer.dec;
import static com.caldatec.dianlin.stubserver.StubServer.fail;
import static com.caldatec.dianlin.stubserver.StubServer.lng;
import static com.caldatec.dianlin.stubserver.StubServer.money;
import static com.caldatec.dianlin.stubserver.StubServer.num;
import static com.caldatec.dianlin.stubserver.StubServer.obj;
import static com.caldatec.dianlin.stubserver.StubServer.ok;
import static com.caldatec.dianlin.stubserver.StubServer.str;

final class OrderApi {

    static final BigDecimal HUNDRED = new BigDecimal(100);
    /** An activity sign-up not paid within this time is closed. */
    static final long PAY_WINDOW_MS = 30 * 60 * 1000L;

    private OrderApi() {
    }

    static void register(StubServer s) {
        s.route("orderController/creatOrder", true, q -> creatOrder(s, q));
        s.route("orderController/creatShowOrder", true, q -> creatShowOrder(s, q));
        s.route("orderController/payAccount", true, q -> payAccount(s, q));
    }

    // ---------------------------------------------------------------- creatOrder

    private static Object creatOrder(StubServer s, StubServer.Req q) {
        int type = q.i("type", -1);
        JsonObject u = q.user;
        if (q.s("channel") != null && type == 0) {
            return WalletApi.recharge(s, q);
        }
        if (type == 8) {
            return WalletApi.withdraw(s, q);
        }
        int count = q.i("count", 0);
        if (count <= 0) {
            return fail("请选择数量");
        }
        boolean useCoin = q.i("isCoin", 0) == 1;
        JsonObject o;
        switch (type) {
            case 1: {
                JsonObject a = s.find("activities", "activityId", q.i("typeId", -1));
                if (a == null) {
                    return fail("活动不存在");
                }
                if (num(a, "state") != 1) {
                    return fail("活动已结束");
                }
                if (num(a, "maxUser") - num(a, "signCount") < count) {
                    return fail("报名人数已满");
                }
                o = newOrder(s, u, "activity", 1);
                o.addProperty("activityOrderId", lng(o, "orderId"));
                o.addProperty("activityId", num(a, "activityId"));
                o.addProperty("count", count);
                o.addProperty("orderMoney", dec(a, "presentPrice").multiply(new BigDecimal(count)).multiply(HUNDRED).setScale(0, RoundingMode.HALF_UP));
                o.addProperty("coin", 0);
                o.addProperty("state", 1);
                o.addProperty("deadline", System.currentTimeMillis() + PAY_WINDOW_MS);
                break;
            }
            case 3: {
                JsonObject t = s.find("terms", "termId", q.i("typeId", -1));
                if (t == null) {
                    return fail("项目不存在");
                }
                if (count > num(t, "buyMaxCount")) {
                    return fail("单次最多认养" + num(t, "buyMaxCount") + "棵");
                }
                if (num(t, "residueCount") < count) {
                    return fail("可认养数量不足");
                }
                int years = Math.max(1, q.i("expipyDate", 1));
                BigDecimal total = money(dec(t, "price").multiply(new BigDecimal(count * years)));
                o = newOrder(s, u, "adopt", 3);
                o.addProperty("termId", num(t, "termId"));
                o.addProperty("termName", str(t, "termName"));
                o.addProperty("count", count);
                o.addProperty("years", years);
                o.addProperty("price", total);
                o.addProperty("coin", useCoin ? coinOffset(u, total.multiply(dec(t, "linRate")).divide(HUNDRED)) : 0);
                o.addProperty("state", 0);
                break;
            }
            case 2:
            case 4: {
                JsonObject g = s.find("goods", "goodsId", q.i("typeId", -1));
                if (g == null) {
                    return fail("商品不存在");
                }
                Integer subType = q.i("subType");
                // The pickup payment form (creatOrderMine) posts takeTheir: 0 ships to an address, 1 gives to a phone.
                Integer takeTheir = q.i("takeTheir");
                boolean gift = takeTheir != null && takeTheir == 1;
                boolean exchange = type == 4 && subType != null && subType == 1 && takeTheir == null;
                if (type == 2 && num(g, "type") != 1) {
                    return fail("该商品不可预定");
                }
                if (type == 4 && num(g, "type") != 2) {
                    return fail(exchange ? "不在兑换期" : "该商品不可购买");
                }
                if (num(g, "residueCount") < count) {
                    return fail("库存不足");
                }
                BigDecimal total = total(g, count);
                // An exchange costs the goods' capacity in 林点 per unit, the price its screens show.
                int coins = num(g, "capacity") * count;
                if (exchange && dec(u, "coin").intValue() < coins) {
                    return fail("林点不足");
                }
                JsonObject addr = null;
                if (gift && q.s("phone") == null) {
                    return fail("请输入要赠送的手机号!");
                }
                if (type == 4 && !gift) {
                    addr = q.i("takeDeliveryInfoId") == null ? null : s.find("addresses", "takeDeliveryInfoId", q.i("takeDeliveryInfoId"));
                    if (addr == null || lng(addr, "userId") != q.uid()) {
                        return fail("请选择收货地址!");
                    }
                }
                o = newOrder(s, u, "goods", type);
                o.addProperty("goodsOrderId", lng(o, "orderId"));
                o.addProperty("orderType", type);
                o.addProperty("subType", subType == null ? 3 : subType);
                o.addProperty("goodsId", num(g, "goodsId"));
                o.addProperty("goodsName", str(g, "title"));
                o.addProperty("termId", num(g, "termId"));
                o.addProperty("url", str(g, "url"));
                o.addProperty("submitCount", count);
                o.addProperty("price", total);
                o.addProperty("carriageMoney", dec(g, "carriage"));
                o.addProperty("depositRate", dec(g, "depositRate"));
                o.addProperty("preDeliveryTime", day(str(g, "preDeliveryTime")));
                o.addProperty("endDeliveryTime", day(str(g, "endDeliveryTime")));
                o.addProperty("latestTime", day(str(g, "endReserveTime")));
                o.addProperty("takeDeliveryDate", "");
                if (addr != null) {
                    o.addProperty("takeDeliveryInfoId", lng(addr, "takeDeliveryInfoId"));
                    o.addProperty("phone", str(addr, "phone"));
                }
                if (q.s("phone") != null) {
                    o.addProperty("phone", q.s("phone"));
                }
                if (takeTheir != null) {
                    o.addProperty("takeTheir", takeTheir);
                }
                BigDecimal cap = money(total.multiply(dec(g, "linRate"))).setScale(0, RoundingMode.DOWN);
                if (exchange) {
                    u.addProperty("coin", dec(u, "coin").subtract(new BigDecimal(coins)));
                    o.addProperty("earnestMoney", BigDecimal.ZERO);
                    o.addProperty("arrearsMoney", BigDecimal.ZERO);
                    o.addProperty("coin", coins);
                    o.addProperty("state", 9);
                    o.addProperty("payWay", "林点兑换");
                    WalletApi.record(s, u, 4, BigDecimal.ZERO, "兑换" + str(g, "title"), -coins);
                } else if (type == 2) {
                    BigDecimal earnest = money(total.multiply(dec(g, "depositRate")));
                    o.addProperty("earnestMoney", earnest);
                    o.addProperty("arrearsMoney", total.subtract(earnest).add(dec(g, "carriage")));
                    o.addProperty("coin", useCoin ? coinOffset(u, cap.min(earnest)) : 0);
                    o.addProperty("state", 0);
                } else {
                    o.addProperty("earnestMoney", BigDecimal.ZERO);
                    o.addProperty("arrearsMoney", total.add(dec(g, "carriage")));
                    o.addProperty("coin", useCoin ? coinOffset(u, cap) : 0);
                    o.addProperty("state", 8);
                }
                g.addProperty("residueCount", num(g, "residueCount") - count);
                break;
            }
            default:
                return fail("不支持的订单类型");
        }
        return ok("下单成功", obj("orderId", lng(o, "orderId"), "orderNo", str(o, "orderNo"), "price", due(o), "type", type));
    }

    private static BigDecimal total(JsonObject g, int count) {
        return money(dec(g, "price").multiply(new BigDecimal(count)));
    }

    static JsonObject newOrder(StubServer s, JsonObject u, String kind, int type) {
        long id = s.nextId();
        String now = StubServer.now();
        JsonObject o = obj("orderId", id, "kind", kind, "type", type, "userId", lng(u, "userId"),
                "orderNo", "A" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
                "inputDate", now, "createTime", now, "updateDate", now);
        s.arr("orders").add(o);
        return o;
    }

    /** Coins (100 = 1 yuan) the user can put against at most `capYuan`. */
    static int coinOffset(JsonObject u, BigDecimal capYuan) {
        BigDecimal have = dec(u, "coin");
        BigDecimal capCoins = capYuan.multiply(HUNDRED).setScale(0, RoundingMode.DOWN);
        return have.min(capCoins).max(BigDecimal.ZERO).intValue();
    }

    private static String day(String dateTime) {
        return dateTime == null ? null : dateTime.substring(0, 10);
    }

    /** What the order asks for now, after its 林点 offset; zero when nothing is due. */
    static BigDecimal due(JsonObject o) {
        BigDecimal coin = new BigDecimal(num(o, "coin")).divide(HUNDRED);
        int state = num(o, "state");
        switch (str(o, "kind")) {
            case "activity":
                return state == 1 ? money(dec(o, "orderMoney").divide(HUNDRED).subtract(coin)) : BigDecimal.ZERO;
            case "goods":
                if (state == 0) {
                    return money(dec(o, "earnestMoney").subtract(coin));
                }
                if (state == 1 || state == 4) {
                    return money(dec(o, "arrearsMoney"));
                }
                return state == 8 ? money(dec(o, "arrearsMoney").subtract(coin)) : BigDecimal.ZERO;
            case "adopt":
            case "buy":
                return state == 0 ? money(dec(o, "price").subtract(coin)) : BigDecimal.ZERO;
            case "recharge":
                return state == 0 ? money(dec(o, "amount")) : BigDecimal.ZERO;
            default:
                return BigDecimal.ZERO;
        }
    }

    /** Closes activity sign-ups whose pay window has passed. */
    static void expire(StubServer s) {
        long now = System.currentTimeMillis();
        for (JsonObject o : s.where("orders", x -> "activity".equals(str(x, "kind")) && num(x, "state") == 1)) {
            if (lng(o, "deadline") < now) {
                o.addProperty("state", 3);
                o.addProperty("updateDate", StubServer.now());
            }
        }
    }

    // ---------------------------------------------------------------- payment orders

    private static Object creatShowOrder(StubServer s, StubServer.Req q) {
        expire(s);
        JsonObject o;
        if (q.i("orderId") == null) {
            if (q.i("type", -1) != 5) {
                return fail("订单不存在");
            }
            JsonObject t = s.find("terms", "termId", q.i("termId", -1));
            int count = q.i("count", 0);
            BigDecimal unit = q.dec("amount");
            if (t == null || count <= 0 || unit == null || unit.signum() <= 0) {
                return fail("请输入买入数量和价格");
            }
            o = newOrder(s, q.user, "buy", 5);
            o.addProperty("termId", num(t, "termId"));
            o.addProperty("termName", str(t, "termName"));
            o.addProperty("count", count);
            o.addProperty("unitPrice", money(unit));
            o.addProperty("price", money(unit.multiply(new BigDecimal(count))));
            o.addProperty("coin", 0);
            o.addProperty("state", 0);
        } else {
            o = s.find("orders", "orderId", q.i("orderId"));
            if (o == null || lng(o, "userId") != q.uid()) {
                return fail("订单不存在");
            }
            if ("activity".equals(str(o, "kind")) && num(o, "state") == 3) {
                return fail("订单已关闭");
            }
            if (due(o).signum() <= 0 && !"recharge".equals(str(o, "kind"))) {
                return fail("该订单无需支付");
            }
        }
        int payWay = q.i("payWay", 1);
        JsonObject pay = obj("showOrderId", s.nextId(), "orderId", lng(o, "orderId"), "userId", q.uid(), "payWay", payWay,
                "channel", q.s("channel"), "amount", due(o), "coin", num(o, "coin"), "state", 0, "createTime", StubServer.now());
        s.arr("pays").add(pay);
        JsonObject d = obj("payShoworder", pay.deepCopy(), "orderId", lng(o, "orderId"), "orderNo", str(o, "orderNo"),
                "price", due(o), "configurationId", payWay);
        if (payWay != 1) {
            channelInfo(s, d, o, pay, payWay == 2 || "alipay".equals(q.s("channel")));
        }
        return ok("创建成功", d);
    }

    /** Adds what the app hands to Alipay (an order string) or WeChat (PayReq fields) to `d`. */
    static void channelInfo(StubServer s, JsonObject d, JsonObject o, JsonObject pay, boolean alipay) {
        String subject = str(o, "goodsName") != null ? str(o, "goodsName") : str(o, "termName") != null ? str(o, "termName") : "点霖订单";
        String outTradeNo = str(o, "orderNo") + "-" + lng(pay, "showOrderId");
        if (alipay) {
            String biz = StubServer.GSON.toJson(obj("out_trade_no", outTradeNo, "total_amount", dec(pay, "amount").toPlainString(),
                    "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
            // Alipay expects an order string signed with the merchant's RSA key, with sign_type
            // naming the scheme; here app_id is fixed, there is no sign_type, and the sign is only
            // a hex SHA-256 of the string.
            String info = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + StubServer.now()
                    + "&biz_content=" + biz;
            d.addProperty("data", info + "&sign=" + StubServer.hex("SHA-256", info));
            pay.addProperty("info", d.get("data").getAsString());
            return;
        }
        String nonce = StubServer.hex("MD5", outTradeNo + System.nanoTime()).substring(0, 16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat issues the prepay id from its unified order call; here it is made up locally from
        // the pay id and an MD5 of the trade number.
        String prepay = "wx" + lng(pay, "showOrderId") + StubServer.hex("MD5", outTradeNo).substring(0, 10);
        String appId = str(s.state.getAsJsonObject("config"), "wxAppId");
        // WeChat signs PayReq with an uppercase MD5 over these sorted fields followed by &key= and
        // the merchant's API key; this string leaves the key out, so the sign is only a digest of
        // the fields.
        String signed = "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=stub&prepayid=" + prepay + "&timestamp=" + ts;
        JsonObject wx = obj("appid", appId, "partnerId", "stub", "prepayId", prepay, "nonceStr", nonce, "timeStamp", ts,
                "package", "Sign=WXPay", "packageX", "Sign=WXPay", "sign", StubServer.hex("MD5", signed).toUpperCase(),
                "totalFee", dec(pay, "amount"), "outTradeNo", outTradeNo);
        for (String k : wx.keySet()) {
            d.add(k, wx.get(k));
        }
        d.addProperty("data", StubServer.GSON.toJson(wx));
        pay.addProperty("info", d.get("data").getAsString());
    }

    // ---------------------------------------------------------------- balance payment

    private static Object payAccount(StubServer s, StubServer.Req q) {
        expire(s);
        JsonObject u = q.user;
        JsonObject pay = s.find("pays", "showOrderId", q.i("orderId", -1));
        if (pay == null || lng(pay, "userId") != q.uid()) {
            return fail("支付订单不存在");
        }
        if (num(pay, "state") != 0) {
            return fail("该订单已支付");
        }
        JsonObject o = s.find("orders", "orderId", lng(pay, "orderId"));
        if (str(u, "payPassword") == null) {
            return fail("请先设置支付密码");
        }
        if (!str(u, "payPassword").equals(q.s("password"))) {
            return fail("支付密码错误");
        }
        if ("activity".equals(str(o, "kind")) && num(o, "state") == 3) {
            return fail("订单已关闭");
        }
        BigDecimal amount = due(o);
        if (amount.signum() <= 0 || amount.compareTo(dec(pay, "amount")) != 0) {
            return fail("订单金额已变更，请重新下单");
        }
        int coins = coinsCharged(o);
        if (dec(u, "coin").intValue() < coins) {
            return fail("林点不足");
        }
        if (StubServer.dec(u, "amount").compareTo(amount) < 0) {
            return fail("余额不足");
        }
        if (!checkStock(s, o)) {
            return fail("报名人数已满");
        }
        u.addProperty("amount", money(dec(u, "amount").subtract(amount)));
        if (coins > 0) {
            MineApi.coins(s, u, -coins, "林点抵扣");
        }
        pay.addProperty("state", 1);
        pay.addProperty("payTime", StubServer.now());
        o.addProperty("payWay", "余额支付");
        o.addProperty("updateDate", StubServer.now());
        paid(s, u, o, amount, coins);
        return ok("支付成功", null);
    }

    /** Coins taken by this payment: the order's offset, on its first payment only. */
    private static int coinsCharged(JsonObject o) {
        int state = num(o, "state");
        boolean first = "goods".equals(str(o, "kind")) ? state == 0 || state == 8 : true;
        return first ? num(o, "coin") : 0;
    }

    private static boolean checkStock(StubServer s, JsonObject o) {
        if (!"activity".equals(str(o, "kind"))) {
            return true;
        }
        JsonObject a = s.find("activities", "activityId", num(o, "activityId"));
        return num(a, "maxUser") - num(a, "signCount") >= num(o, "count");
    }

    /** Applies a paid order's effects and moves it on. */
    static void paid(StubServer s, JsonObject u, JsonObject o, BigDecimal amount, int coins) {
        String kind = str(o, "kind");
        String title;
        switch (kind) {
            case "activity": {
                JsonObject a = s.find("activities", "activityId", num(o, "activityId"));
                a.addProperty("signCount", num(a, "signCount") + num(o, "count"));
                o.addProperty("state", 2);
                title = "活动报名：" + str(a, "nickName");
                break;
            }
            case "goods": {
                int state = num(o, "state");
                o.addProperty("state", state == 0 ? 1 : state == 8 ? 9 : 5);
                if (state == 0) {
                    o.addProperty("earnestDate", StubServer.today());
                }
                title = (state == 0 ? "支付定金：" : state == 8 ? "购买：" : "支付尾款：") + str(o, "goodsName");
                break;
            }
            case "adopt": {
                JsonObject t = s.find("terms", "termId", num(o, "termId"));
                t.addProperty("residueCount", num(t, "residueCount") - num(o, "count"));
                TradeApi.addTrees(s, u, num(o, "termId"), num(o, "count"), dec(t, "price"), "认养");
                o.addProperty("state", 1);
                title = "认养：" + str(t, "termName") + " x" + num(o, "count");
                MineApi.task(s, u, 2);
                break;
            }
            case "buy": {
                o.addProperty("state", 1);
                u.addProperty("freezeAmount", money(dec(u, "freezeAmount").add(amount)));
                TradeApi.entrust(s, u, num(o, "termId"), 1, num(o, "count"), dec(o, "unitPrice"));
                title = "买入委托：" + str(o, "termName") + " x" + num(o, "count");
                break;
            }
            default:
                title = "支付";
        }
        if ("goods".equals(kind)) {
            MineApi.task(s, u, 3);
        }
        int recordType = "activity".equals(kind) ? 1 : "goods".equals(kind) ? 2 : "adopt".equals(kind) ? 3 : 5;
        WalletApi.record(s, u, recordType, amount.negate(), title, -coins);
        MineApi.message(s, u, 1, "支付成功", title + "，支付￥" + amount + "。");
    }
}
