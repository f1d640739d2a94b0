// Stand-in for the app's backend: holdings, tree trading, gifts, harvest pickup and reward goods.
// Rules:
//  - Trees are held per project (user.trees[termId]); a sell entrustment freezes the trees
//    (user.frozenTrees), a buy entrustment freezes price x count of money (freezeAmount).
//  - A new entrustment deals with the other users' open entrustments of the opposite direction on
//    the same project at the same price, oldest first: trees go to the buyer, money to the seller,
//    and the project's nowPrice becomes the deal price. Entrustment states: 0 open, 1 stopped,
//    2 completed. Stopping returns what is still frozen.
//  - Harvest: each held tree yields the project's "yield" kg of produce (the repertory); pickups
//    take from what is left.
package com.caldatec.dianlin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.caldatec.dianlin.stubserver.StubServer.dec;
import static com.caldatec.dianlin.stubserver.StubServer.fail;
import static com.caldatec.dianlin.stubserver.StubServer.lng;
import static com.caldatec.dianlin.stubserver.StubServer.money;
import static com.caldatec.dianlin.stubserver.StubServer.num;
import static com.caldatec.dianlin.stubserver.StubServer.obj;
import static com.caldatec.dianlin.stubserver.StubServer.ok;
import static com.caldatec.dianlin.stubserver.StubServer.str;

final class TradeApi {

    private TradeApi() {
    }

    static void register(StubServer s) {
        s.route("trade/transaction/add", true, q -> {
            JsonObject t = s.find("terms", "termId", q.i("termId", -1));
            int count = q.i("count", 0);
            int dir = q.i("direction", 0);
            BigDecimal price = q.dec("price");
            if (t == null) {
                return fail("项目不存在");
            }
            if (count <= 0 || price == null || price.signum() <= 0) {
                return fail("请输入数量和价格");
            }
            price = money(price);
            if (dir == 0 && held(q.user, num(t, "termId")) < count) {
                return fail("可出售数量不足");
            }
            BigDecimal total = price.multiply(new BigDecimal(count));
            if (dir == 1) {
                if (dec(q.user, "amount").compareTo(total) < 0) {
                    return fail("余额不足");
                }
                q.user.addProperty("amount", money(dec(q.user, "amount").subtract(total)));
                q.user.addProperty("freezeAmount", money(dec(q.user, "freezeAmount").add(total)));
            }
            JsonObject e = entrust(s, q.user, num(t, "termId"), dir, count, price);
            return ok(dir == 0 ? "出售委托已提交" : "买入委托已提交", obj("transactionId", lng(e, "transactionId"), "dealCount", num(e, "dealCount")));
        });
        s.route("trade/transaction/pagelist", true, q -> {
            List<JsonObject> mine = s.mine("entrusts", q);
            mine.sort((a, b) -> Long.compare(lng(b, "transactionId"), lng(a, "transactionId")));
            List<JsonObject> out = new ArrayList<>();
            mine.forEach(e -> out.add(entrustView(s, e)));
            return StubServer.paged(q, out);
        });
        s.route("trade/transaction/get", true, q -> {
            JsonObject e = s.find("entrusts", "transactionId", q.i("tradeTransactionId", -1));
            if (e == null || lng(e, "userId") != q.uid()) {
                return fail("委托不存在");
            }
            JsonObject d = entrustView(s, e);
            JsonArray list = new JsonArray();
            for (JsonObject deal : dealsOf(s, e)) {
                list.add(obj("dealCount", num(deal, "count"), "price", dec(deal, "price"), "inputDate", str(deal, "createTime")));
            }
            d.add("orderList", list);
            return ok(d);
        });
        s.route("trade/transaction/edit", true, q -> {
            JsonObject e = s.find("entrusts", "transactionId", q.i("transactionId", -1));
            if (e == null || lng(e, "userId") != q.uid()) {
                return fail("委托不存在");
            }
            if (num(e, "state") != 0) {
                return fail("委托已结束");
            }
            int left = num(e, "count") - num(e, "dealCount");
            JsonObject u = q.user;
            if (num(e, "direction") == 0) {
                move(u, "frozenTrees", "trees", num(e, "termId"), left);
            } else {
                BigDecimal back = dec(e, "price").multiply(new BigDecimal(left));
                u.addProperty("freezeAmount", money(dec(u, "freezeAmount").subtract(back)));
                u.addProperty("amount", money(dec(u, "amount").add(back)));
            }
            e.addProperty("state", 1);
            e.addProperty("updateDate", StubServer.now());
            return ok("委托已终止", null);
        });
        s.route("trade/tradeTransactionOrder/pagelist", true, q -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> deals = new ArrayList<>(s.where("deals", d -> lng(d, "buyerId") == q.uid() || lng(d, "sellerId") == q.uid()));
            deals.sort((a, b) -> Long.compare(lng(b, "dealId"), lng(a, "dealId")));
            for (JsonObject d : deals) {
                boolean buyer = lng(d, "buyerId") == q.uid();
                JsonObject e = s.find("entrusts", "transactionId", lng(d, buyer ? "buyTransactionId" : "sellTransactionId"));
                out.add(obj("transactionOrderId", lng(d, "dealId"), "orderType", buyer ? 1 : 0, "price", dec(d, "price"),
                        "dealCount", num(d, "count"), "termId", num(d, "termId"), "inputDate", str(d, "createTime"),
                        "transaction", e == null ? null : entrustView(s, e)));
            }
            return StubServer.paged(q, out);
        });
        s.route("forest/tree/selectProjectAssets.json", true, q -> ok(assets(s, q.user)));
        s.route("forest/tree/selectTermDetails", true, q -> {
            JsonObject t = s.find("terms", "termId", q.i("termId", -1));
            if (t == null) {
                return fail("项目不存在");
            }
            JsonObject u = q.user;
            int termId = num(t, "termId");
            int hold = held(u, termId) + num(map(u, "frozenTrees"), String.valueOf(termId));
            JsonObject term = ShopApi.term(s, t);
            term.addProperty("fixForestry", num(t, "yield"));
            term.addProperty("fixForestryUnits", "kg/棵");
            term.addProperty("capacityIcon", str(t, "icon"));
            term.addProperty("balanceDate", str(t, "transactionTime"));
            term.addProperty("deliveryTime", str(t, "transactionTime"));
            BigDecimal cost = dec(map(u, "treeCost"), String.valueOf(termId));
            BigDecimal value = dec(t, "nowPrice").multiply(new BigDecimal(hold));
            return ok(obj("count", hold, "price", dec(t, "nowPrice"), "repertoryId", termId, "termId", termId,
                    "allForestry", hold * num(t, "yield"), "holdIncome", money(value.subtract(cost)), "term", term));
        });
        s.route("forest/termEarnRecord/brokenLine", false, q -> {
            JsonObject t = s.find("terms", "termId", q.i("termId", -1));
            if (t == null) {
                return fail("项目不存在");
            }
            JsonArray pts = new JsonArray();
            pts.add(obj("closePrice", dec(t, "price"), "createTime", str(t, "createTime")));
            for (JsonObject d : s.where("deals", d -> num(d, "termId") == num(t, "termId"))) {
                pts.add(obj("closePrice", dec(d, "price"), "createTime", str(d, "createTime")));
            }
            if (pts.size() == 1) {
                pts.add(obj("closePrice", dec(t, "nowPrice"), "createTime", StubServer.now()));
            }
            return ok(obj("data", pts));
        });
        s.route("forest/tree/presenteTree", true, q -> {
            JsonObject to = s.userByPhone(q.s("phone"));
            int count = q.i("count", 0);
            int termId = q.i("termId", -1);
            if (to == null) {
                return fail("该手机号未注册");
            }
            if (lng(to, "userId") == q.uid()) {
                return fail("不能赠送给自己");
            }
            if (count <= 0 || held(q.user, termId) < count) {
                return fail("可赠送数量不足");
            }
            JsonObject t = s.find("terms", "termId", termId);
            BigDecimal unitCost = unitCost(q.user, termId);
            add(q.user, "trees", termId, -count);
            add(q.user, "treeCost", termId, unitCost.multiply(new BigDecimal(-count)));
            addTrees(s, to, termId, count, unitCost, null);
            MineApi.message(s, to, 1, "收到赠送", str(q.user, "nickName") + "赠送给您" + count + "棵" + str(t, "termName") + "。");
            return ok("赠送成功", null);
        });
        s.route("forest/tree/usertreelist", true, q -> {
            int termId = q.i("termId", -1);
            JsonObject t = s.find("terms", "termId", termId);
            List<JsonObject> trees = new ArrayList<>();
            int n = held(q.user, termId) + num(map(q.user, "frozenTrees"), String.valueOf(termId));
            for (int i = 1; t != null && i <= n; i++) {
                trees.add(obj("treeId", termId * 100000L + lng(q.user, "userId") % 1000 * 100 + i, "termId", termId,
                        "treeName", str(t, "termName") + " " + i + "号", "icon", str(t, "icon")));
            }
            return StubServer.paged(q, trees);
        });
        s.route("forest/tree/deliverygoodslist.json", true, q -> StubServer.paged(q, pickable(s, q.user)));
        s.route("forest/takeDeliveryRecord/adddelivery", true, q -> {
            int termId = q.i("termId", -1);
            int count = q.i("count", 0);
            JsonObject t = s.find("terms", "termId", termId);
            if (t == null || count <= 0) {
                return fail("请选择提货数量");
            }
            if (q.s("address") == null || q.s("phone") == null || q.s("userName") == null) {
                return fail("请选择收货地址");
            }
            if (left(q.user, t) < count) {
                return fail("可提货数量不足");
            }
            add(q.user, "picked", termId, count);
            s.arr("pickups").add(obj("takeDeliveryRecordId", s.nextId(), "userId", q.uid(), "termId", termId, "count", count,
                    "goodsName", str(t, "termName") + "果实", "icon", str(t, "icon"), "address", q.s("address"), "phone", q.s("phone"),
                    "userName", q.s("userName"), "state", 0, "createTime", StubServer.now()));
            return ok("提货申请已提交", null);
        });
        s.route("forest/takeDeliveryRecord/pagelist", true, q -> {
            List<JsonObject> mine = s.mine("pickups", q);
            mine.sort((a, b) -> Long.compare(lng(b, "takeDeliveryRecordId"), lng(a, "takeDeliveryRecordId")));
            return StubServer.paged(q, mine);
        });
        s.route("forest/tree/goodsRecord", true, q -> {
            List<JsonObject> reps = repertories(s, q.user);
            JsonObject r = StubServer.paged(q, reps);
            JsonObject d = r.getAsJsonObject("data");
            int left = 0;
            for (JsonObject rep : reps) {
                left += num(rep, "count") - num(rep, "hasCount");
            }
            d.addProperty("repertory", left);
            List<JsonObject> goods = new ArrayList<>();
            s.where("goods", g -> num(g, "type") == 2).forEach(g -> goods.add(ShopApi.goods(s, g)));
            d.add("goodsList", StubServer.array(goods));
            JsonArray terms = new JsonArray();
            for (JsonElement e : s.arr("terms")) {
                JsonObject t = ShopApi.term(s, e.getAsJsonObject());
                t.addProperty("state", held(q.user, num(t, "termId")) > 0 ? 1 : 0);
                terms.add(t);
            }
            d.add("termList", terms);
            return r;
        });
        s.route("forest/tree/goodsRecordDetails", true, q -> {
            int termId = q.i("repertoryId", -1);
            JsonObject rep = null;
            for (JsonObject r : repertories(s, q.user)) {
                if (num(r, "repertoryId") == termId) {
                    rep = r;
                }
            }
            if (rep == null) {
                return fail("暂无分润记录");
            }
            if (!q.form.containsKey("page.currentPage")) {
                List<JsonObject> picks = new ArrayList<>();
                for (JsonObject p : s.mine("pickups", q)) {
                    if (num(p, "termId") == termId) {
                        picks.add(obj("orderType", 0, "state", 13, "submitCount", num(p, "count"), "phone", str(p, "phone"),
                                "inputDate", str(p, "createTime")));
                    }
                }
                // Paid pickup-payment orders: shipped (13, own) or given and waiting for the friend (18).
                for (JsonObject o : s.mine("orders", q)) {
                    if (o.has("takeTheir") && num(o, "termId") == termId && num(o, "state") == 9) {
                        picks.add(obj("orderType", num(o, "takeTheir"), "state", num(o, "takeTheir") == 1 ? 18 : 13,
                                "submitCount", num(o, "submitCount"), "phone", str(o, "phone"), "inputDate", str(o, "updateDate")));
                    }
                }
                return StubServer.paged(q, picks);
            }
            List<JsonObject> goods = new ArrayList<>();
            s.where("goods", g -> num(g, "termId") == termId).forEach(g -> goods.add(ShopApi.goods(s, g)));
            JsonObject r = StubServer.paged(q, goods);
            r.getAsJsonObject("data").add("repertory", rep);
            return r;
        });
    }

    // ---------------------------------------------------------------- holdings

    static JsonObject map(JsonObject u, String key) {
        if (!u.has(key)) {
            u.add(key, new JsonObject());
        }
        return u.getAsJsonObject(key);
    }

    static void add(JsonObject u, String key, int termId, int n) {
        JsonObject m = map(u, key);
        m.addProperty(String.valueOf(termId), num(m, String.valueOf(termId)) + n);
    }

    static void add(JsonObject u, String key, int termId, BigDecimal v) {
        JsonObject m = map(u, key);
        m.addProperty(String.valueOf(termId), money(dec(m, String.valueOf(termId)).add(v)));
    }

    static void move(JsonObject u, String from, String to, int termId, int n) {
        add(u, from, termId, -n);
        add(u, to, termId, n);
    }

    static int held(JsonObject u, int termId) {
        return num(map(u, "trees"), String.valueOf(termId));
    }

    private static BigDecimal unitCost(JsonObject u, int termId) {
        int n = held(u, termId) + num(map(u, "frozenTrees"), String.valueOf(termId));
        return n == 0 ? BigDecimal.ZERO : dec(map(u, "treeCost"), String.valueOf(termId)).divide(new BigDecimal(n), 2, java.math.RoundingMode.HALF_UP);
    }

    /** Gives trees bought at unitPrice; a non-null reason also sends the user a message. */
    static void addTrees(StubServer s, JsonObject u, int termId, int count, BigDecimal unitPrice, String reason) {
        add(u, "trees", termId, count);
        add(u, "treeCost", termId, unitPrice.multiply(new BigDecimal(count)));
        if (reason != null) {
            JsonObject t = s.find("terms", "termId", termId);
            MineApi.message(s, u, 1, reason + "成功", "您已持有" + str(t, "termName") + " " + (held(u, termId)) + "棵。");
        }
    }

    static int treeCount(JsonObject u) {
        int n = 0;
        for (String k : new String[]{"trees", "frozenTrees"}) {
            for (Map.Entry<String, JsonElement> e : map(u, k).entrySet()) {
                n += e.getValue().getAsInt();
            }
        }
        return n;
    }

    /** Balance + frozen money + held trees at the projects' current price. */
    static BigDecimal assetsValue(StubServer s, JsonObject u) {
        BigDecimal v = dec(u, "amount").add(dec(u, "freezeAmount"));
        for (JsonElement e : s.arr("terms")) {
            JsonObject t = e.getAsJsonObject();
            String k = String.valueOf(num(t, "termId"));
            int n = num(map(u, "trees"), k) + num(map(u, "frozenTrees"), k);
            v = v.add(dec(t, "nowPrice").multiply(new BigDecimal(n)));
        }
        return money(v);
    }

    private static JsonObject assets(StubServer s, JsonObject u) {
        JsonArray list = new JsonArray();
        int projects = 0;
        int kgLeft = 0;
        int kgPicked = 0;
        for (JsonElement e : s.arr("terms")) {
            JsonObject t = e.getAsJsonObject();
            int termId = num(t, "termId");
            int n = held(u, termId) + num(map(u, "frozenTrees"), String.valueOf(termId));
            if (n == 0) {
                continue;
            }
            projects++;
            kgLeft += left(u, t);
            kgPicked += num(map(u, "picked"), String.valueOf(termId));
            BigDecimal value = dec(t, "nowPrice").multiply(new BigDecimal(n));
            BigDecimal cost = dec(map(u, "treeCost"), String.valueOf(termId));
            list.add(obj("termId", termId, "holdCount", n, "preciprice", money(value), "yesterdayIncome", money(value.subtract(cost)),
                    "term", ShopApi.term(s, t)));
        }
        return obj("count", treeCount(u), "treeCount", projects, "treeList", list, "absenceCount", kgLeft * 1000,
                "bringCount", kgLeft, "hasCount", kgPicked, "allPrice", assetsValue(s, u));
    }

    private static int left(JsonObject u, JsonObject t) {
        String k = String.valueOf(num(t, "termId"));
        int n = num(map(u, "trees"), k) + num(map(u, "frozenTrees"), k);
        return Math.max(0, n * num(t, "yield") - num(map(u, "picked"), k));
    }

    private static List<JsonObject> pickable(StubServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("terms")) {
            JsonObject t = e.getAsJsonObject();
            int left = left(u, t);
            if (left > 0) {
                out.add(obj("termId", num(t, "termId"), "title", str(t, "termName") + "果实", "icon", str(t, "icon"),
                        "fixForestryAccount", left, "fixForestryUnits", "kg", "deliveryTime", str(t, "transactionTime")));
            }
        }
        return out;
    }

    /** Reward stock (分润) per held project: count = trees x yield, hasCount = picked up. */
    private static List<JsonObject> repertories(StubServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("terms")) {
            JsonObject t = e.getAsJsonObject();
            String k = String.valueOf(num(t, "termId"));
            int n = num(map(u, "trees"), k) + num(map(u, "frozenTrees"), k);
            if (n > 0) {
                JsonObject term = ShopApi.term(s, t);
                term.addProperty("capacityIcon", str(t, "icon"));
                out.add(obj("repertoryId", num(t, "termId"), "termId", num(t, "termId"), "termName", str(t, "termName"),
                        "icon", str(t, "icon"), "count", n * num(t, "yield"), "hasCount", num(map(u, "picked"), k),
                        "state", num(t, "state"), "term", term));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- entrustments

    /** Opens an entrustment (trees or money already frozen by the caller for buys) and deals it. */
    static JsonObject entrust(StubServer s, JsonObject u, int termId, int dir, int count, BigDecimal price) {
        if (dir == 0) {
            move(u, "trees", "frozenTrees", termId, count);
        }
        JsonObject t = s.find("terms", "termId", termId);
        JsonObject e = obj("transactionId", s.nextId(), "userId", lng(u, "userId"), "termId", termId, "termName", str(t, "termName"),
                "url", str(t, "url"), "direction", dir, "count", count, "dealCount", 0, "price", money(price), "state", 0,
                "createTime", StubServer.now(), "updateDate", StubServer.now());
        s.arr("entrusts").add(e);
        for (JsonObject other : s.where("entrusts", o -> num(o, "state") == 0 && num(o, "termId") == termId
                && num(o, "direction") != dir && lng(o, "userId") != lng(u, "userId") && dec(o, "price").compareTo(money(price)) == 0)) {
            int n = Math.min(num(e, "count") - num(e, "dealCount"), num(other, "count") - num(other, "dealCount"));
            if (n > 0) {
                deal(s, dir == 0 ? e : other, dir == 0 ? other : e, n);
            }
        }
        return e;
    }

    private static void deal(StubServer s, JsonObject sell, JsonObject buy, int n) {
        JsonObject seller = s.userById(lng(sell, "userId"));
        JsonObject buyer = s.userById(lng(buy, "userId"));
        int termId = num(sell, "termId");
        BigDecimal price = dec(sell, "price");
        BigDecimal total = price.multiply(new BigDecimal(n));
        BigDecimal sellerCost = unitCost(seller, termId).multiply(new BigDecimal(n));
        add(seller, "frozenTrees", termId, -n);
        add(seller, "treeCost", termId, sellerCost.negate());
        seller.addProperty("amount", money(dec(seller, "amount").add(total)));
        buyer.addProperty("freezeAmount", money(dec(buyer, "freezeAmount").subtract(total)));
        addTrees(s, buyer, termId, n, price, null);
        for (JsonObject e : new JsonObject[]{sell, buy}) {
            e.addProperty("dealCount", num(e, "dealCount") + n);
            e.addProperty("updateDate", StubServer.now());
            if (num(e, "dealCount") >= num(e, "count")) {
                e.addProperty("state", 2);
            }
        }
        JsonObject t = s.find("terms", "termId", termId);
        t.addProperty("nowPrice", price);
        s.arr("deals").add(obj("dealId", s.nextId(), "termId", termId, "price", price, "count", n, "sellerId", lng(seller, "userId"),
                "buyerId", lng(buyer, "userId"), "sellTransactionId", lng(sell, "transactionId"),
                "buyTransactionId", lng(buy, "transactionId"), "createTime", StubServer.now()));
        WalletApi.record(s, seller, 6, total, "卖出" + str(t, "termName") + " x" + n, 0);
        MineApi.message(s, seller, 2, "卖出成交", str(t, "termName") + "成交" + n + "棵，单价￥" + price + "。");
        MineApi.message(s, buyer, 2, "买入成交", str(t, "termName") + "成交" + n + "棵，单价￥" + price + "。");
    }

    private static List<JsonObject> dealsOf(StubServer s, JsonObject e) {
        long id = lng(e, "transactionId");
        return s.where("deals", d -> lng(d, "sellTransactionId") == id || lng(d, "buyTransactionId") == id);
    }

    private static JsonObject entrustView(StubServer s, JsonObject e) {
        JsonObject v = e.deepCopy();
        List<JsonObject> deals = dealsOf(s, e);
        BigDecimal dealMoney = BigDecimal.ZERO;
        for (JsonObject d : deals) {
            dealMoney = dealMoney.add(dec(d, "price").multiply(new BigDecimal(num(d, "count"))));
        }
        int left = num(e, "count") - num(e, "dealCount");
        v.addProperty("dealPrice", money(dealMoney));
        v.addProperty("freezeMoney", num(e, "direction") == 1 && num(e, "state") == 0 ? money(dec(e, "price").multiply(new BigDecimal(left))) : BigDecimal.ZERO);
        v.addProperty("freezeAllMoney", money(dec(e, "price").multiply(new BigDecimal(num(e, "count")))));
        return v;
    }
}
