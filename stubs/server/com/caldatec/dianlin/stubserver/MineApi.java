// Stand-in for the app's backend: addresses, goods and activity orders of the user, messages,
// feedback, real-name verification, daily sign-in, tasks (energy), 林点 records and grades.
// Real-name rule: the name must be 2-15 Chinese characters and the 18-character ID number must
// carry a valid birth date and the GB 11643 check digit (weights 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2
// mod 11 -> "10X98765432"). Both hold -> isAuth 1 (verified); otherwise isAuth 2 (failed) with the
// reason. Both ID photos are required. The decision is made on submission.
// Sign-in: once per calendar day, config.signReward 林点. Tasks: adopting (2) or buying goods (3)
// leave an energy ball (task execution) whose reward is collected with taskSign(taskExecuteId).
// Every reward is 林点, so balls carry type 0 (the app's 零钱 ball; other types fill the basket).
package com.caldatec.dianlin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.caldatec.dianlin.stubserver.StubServer.dec;
import static com.caldatec.dianlin.stubserver.StubServer.fail;
import static com.caldatec.dianlin.stubserver.StubServer.lng;
import static com.caldatec.dianlin.stubserver.StubServer.num;
import static com.caldatec.dianlin.stubserver.StubServer.obj;
import static com.caldatec.dianlin.stubserver.StubServer.ok;
import static com.caldatec.dianlin.stubserver.StubServer.str;

/**
 * Serves the user's addresses (at most six), goods and activity orders, feedback, real-name
 * checks, sign-in, task rewards, 林点 records and grades from the shared StubServer arrays, and
 * exposes helpers that the other stub APIs call. Listing or reading goods orders first runs
 * ship(), which moves due orders to state 12, and activity orders first run OrderApi.expire. Every
 * 林点 change goes through coins(), which updates coin, adds gains to integral, regrades the user
 * and appends a coinLog entry. Energy balls left by task() stay unclaimed until executeTask is
 * called with their taskExecuteId.
 */
final class MineApi {

    static final int MAX_ADDRESSES = 6;
    private static final List<Integer> OPEN_STATES = List.of(0, 1, 4, 5, 8, 9, 10, 11);

    private MineApi() {
    }

    static void register(StubServer s) {
        // ---------------------------------------------------------------- addresses
        s.route("ucenter/takeDeliveryInfo/list", true, q -> ok(StubServer.array(copies(s.mine("addresses", q)))));
        s.route("ucenter/takeDeliveryInfo/add", true, q -> {
            if (s.mine("addresses", q).size() >= MAX_ADDRESSES) {
                return fail("最多只能添加" + MAX_ADDRESSES + "个收货地址");
            }
            String bad = checkAddress(q);
            if (bad != null) {
                return fail(bad);
            }
            s.arr("addresses").add(obj("takeDeliveryInfoId", s.nextId(), "userId", q.uid(), "userAddressName", q.s("userAddressName"),
                    "phone", q.s("phone"), "address", q.s("address"), "createTime", StubServer.now()));
            return ok("添加成功", null);
        });
        s.route("ucenter/takeDeliveryInfo/edit", true, q -> {
            JsonObject a = s.find("addresses", "takeDeliveryInfoId", q.i("takeDeliveryInfoId", -1));
            if (a == null || lng(a, "userId") != q.uid()) {
                return fail("地址不存在");
            }
            String bad = checkAddress(q);
            if (bad != null) {
                return fail(bad);
            }
            for (String k : new String[]{"userAddressName", "phone", "address"}) {
                a.addProperty(k, q.s(k));
            }
            return ok("修改成功", null);
        });
        s.route("ucenter/takeDeliveryInfo/del", true, q -> {
            JsonObject a = s.find("addresses", "takeDeliveryInfoId", q.i("takeDeliveryInfoId", -1));
            if (a == null || lng(a, "userId") != q.uid()) {
                return fail("地址不存在");
            }
            s.arr("addresses").remove(a);
            return ok("删除成功", null);
        });

        // ---------------------------------------------------------------- goods orders
        s.route("trade/goodsOrder/pagelist", true, q -> {
            boolean finished = q.i("finish", 0) == 1;
            List<JsonObject> list = goodsOrders(s, q);
            list.removeIf(o -> OPEN_STATES.contains(num(o, "state")) == finished || num(o, "subType") == 1);
            return StubServer.paged(q, list);
        });
        s.route("trade/goodsOrder/get", true, q -> {
            JsonObject o = s.find("orders", "goodsOrderId", q.i("tradeGoodsOrderId", -1));
            if (o == null || lng(o, "userId") != q.uid()) {
                return fail("订单不存在");
            }
            ship(s);
            JsonObject d = obj("goodsOrder", o.deepCopy());
            JsonObject a = o.has("takeDeliveryInfoId") ? s.find("addresses", "takeDeliveryInfoId", lng(o, "takeDeliveryInfoId")) : null;
            if (a != null) {
                d.add("deliveryRecord", obj("takeDeliveryRecordId", lng(o, "goodsOrderId"), "goodsOrderId", lng(o, "goodsOrderId"),
                        "userId", q.uid(), "count", num(o, "submitCount"), "termId", num(o, "termId"), "goodsId", num(o, "goodsId"),
                        "state", num(o, "state"), "address", str(a, "address"), "phone", str(a, "phone"),
                        "userName", str(a, "userAddressName"), "createTime", str(o, "updateDate")));
            }
            return ok(d);
        });
        s.route("trade/goodsOrder/edit.json", true, q -> {
            JsonObject o = s.find("orders", "goodsOrderId", q.i("goodsOrderId", -1));
            if (o == null || lng(o, "userId") != q.uid()) {
                return fail("订单不存在");
            }
            JsonObject a = q.i("takeDeliveryInfoId") == null ? null : s.find("addresses", "takeDeliveryInfoId", q.i("takeDeliveryInfoId"));
            if (a == null || lng(a, "userId") != q.uid()) {
                return fail("请选择收货地址");
            }
            int state = num(o, "state");
            if (state == 8 || state == 9) {
                o.addProperty("takeDeliveryInfoId", lng(a, "takeDeliveryInfoId"));
                o.addProperty("phone", str(a, "phone"));
                return ok("收货地址已修改", null);
            }
            if (state != 5 && state != 11) {
                return fail("当前订单不能提货");
            }
            String date = q.s("takeDeliveryDate");
            if (date == null || date.length() < 10) {
                return fail("请选择提货日期");
            }
            date = date.substring(0, 10);
            if (date.compareTo(StubServer.today()) < 0 || (str(o, "endDeliveryTime") != null && date.compareTo(str(o, "endDeliveryTime")) > 0)) {
                return fail("提货日期不在可选范围内");
            }
            o.addProperty("takeDeliveryInfoId", lng(a, "takeDeliveryInfoId"));
            o.addProperty("phone", str(a, "phone"));
            o.addProperty("takeDeliveryDate", date);
            o.addProperty("state", q.i("state", 10));
            o.addProperty("updateDate", StubServer.now());
            return ok("预约提货成功", null);
        });
        s.route("trade/goodsOrder/exchangePagelist.json", true, q -> {
            List<JsonObject> list = goodsOrders(s, q);
            list.removeIf(o -> num(o, "subType") != 1);
            for (JsonObject o : list) {
                JsonObject g = s.find("goods", "goodsId", num(o, "goodsId"));
                o.addProperty("capacity", num(g, "capacity"));
                o.addProperty("icon", str(g, "icon"));
            }
            return StubServer.paged(q, list);
        });

        // ---------------------------------------------------------------- activity orders
        StubServer.Handler activityOrders = q -> {
            OrderApi.expire(s);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.mine("orders", q)) {
                if ("activity".equals(str(o, "kind"))) {
                    out.add(activityOrder(s, o));
                }
            }
            out.sort((a, b) -> Long.compare(lng(b, "activityOrderId"), lng(a, "activityOrderId")));
            return StubServer.paged(q, out);
        };
        s.route("trade/activityOrder/pagelist.json", true, activityOrders);
        s.route("trade/activityOrder/pagelist", true, activityOrders);
        s.route("trade/activityOrder/get.json", true, q -> {
            OrderApi.expire(s);
            JsonObject o = s.find("orders", "activityOrderId", q.i("tradeActivityOrderId", -1));
            if (o == null || lng(o, "userId") != q.uid()) {
                return fail("报名记录不存在");
            }
            JsonObject v = activityOrder(s, o);
            return ok(obj("activityOrder", v, "activity", v.getAsJsonObject("activity").get("activity").deepCopy()));
        });

        // ---------------------------------------------------------------- feedback, real name
        s.route("feedback/add.json", true, q -> {
            String c = q.s("content");
            if (c == null || c.trim().length() < 10 || c.trim().length() > 200) {
                return fail("请输入10-200字的意见");
            }
            s.arr("feedback").add(obj("feedbackId", s.nextId(), "userId", q.uid(), "content", c.trim(), "createTime", StubServer.now()));
            return ok("感谢您的反馈", null);
        });
        s.route("ucenter/user/auth.json", true, q -> {
            JsonObject u = q.user;
            if (num(u, "isAuth") == 1 && u.has("isAuth")) {
                return fail("您已通过实名认证");
            }
            String name = q.s("userName");
            String id = q.s("idCard") == null ? null : q.s("idCard").trim().toUpperCase();
            if (name == null || id == null) {
                return fail("请填写姓名和身份证号");
            }
            if (q.s("frontPhoto") == null || q.s("backPhoto") == null) {
                return fail("请上传身份证正反面照片");
            }
            String reason = realNameProblem(name.trim(), id);
            u.addProperty("realName", name.trim());
            u.addProperty("idCard", id);
            u.addProperty("frontPhoto", q.s("frontPhoto"));
            u.addProperty("backPhoto", q.s("backPhoto"));
            u.addProperty("isAuth", reason == null ? 1 : 2);
            if (reason == null) {
                u.remove("reason");
                message(s, u, 1, "实名认证通过", "您的实名认证已通过。");
            } else {
                u.addProperty("reason", reason);
                message(s, u, 1, "实名认证未通过", reason);
            }
            return ok("提交成功，请等待审核", null);
        });

        // ---------------------------------------------------------------- sign-in, tasks, 林点
        s.route("forest/taskConfig/executeTask.json", true, q -> {
            JsonObject u = q.user;
            Integer execId = q.i("taskExecuteId");
            if (execId == null) {
                if (signedToday(u)) {
                    return fail("今日已签到");
                }
                int reward = signReward(s);
                u.addProperty("lastSign", StubServer.today());
                coins(s, u, reward, "每日签到");
                s.arr("energy").add(obj("taskExecuteId", s.nextId(), "userId", q.uid(), "taskConfigId", 1, "taskConfigName", "每日签到",
                        "type", 0, "subType", 0, "taskExecuteType", 1, "reward", reward, "isReceive", 1, "executeDate", StubServer.now()));
                return ok("签到成功，获得" + reward + "林点", null);
            }
            JsonObject e = s.find("energy", "taskExecuteId", execId);
            if (e == null || lng(e, "userId") != q.uid()) {
                return fail("任务不存在");
            }
            if (num(e, "isReceive") == 1) {
                return fail("奖励已领取");
            }
            e.addProperty("isReceive", 1);
            coins(s, u, num(e, "reward"), str(e, "taskConfigName"));
            return ok("领取成功，获得" + num(e, "reward") + "林点", null);
        });
        s.route("taskConfig/isSigned.json", true, q -> signedToday(q.user) ? ok("今日已签到", 1) : fail("今日未签到"));
        s.route("taskConfig/isRed.json", true, q -> ok(s.mine("energy", q).stream().anyMatch(e -> num(e, "isReceive") == 0) ? 1 : 0));
        s.route("forest/taskConfig/getTaskList", true, q -> {
            JsonObject u = q.user;
            JsonArray exec = new JsonArray();
            for (JsonObject e : s.mine("energy", q)) {
                if (num(e, "isReceive") == 0) {
                    exec.add(e.deepCopy());
                }
            }
            JsonArray relist = new JsonArray();
            for (JsonElement el : s.arr("tasks")) {
                JsonObject t = el.getAsJsonObject();
                int id = num(t, "taskConfigId");
                JsonArray done = new JsonArray();
                s.mine("energy", q).stream().filter(e -> num(e, "taskConfigId") == id).forEach(e -> done.add(e.deepCopy()));
                relist.add(obj("taskConfigId", id, "taskConfigName", str(t, "taskConfigName"), "type", 0,
                        "taskConfigType", num(t, "type"), "subType", 0, "reward", num(t, "reward"), "increase", 0,
                        "upperLimit", num(t, "reward"), "isEnabled", id == 1 && signedToday(u) ? 0 : 1, "nowDate", StubServer.today(),
                        "remark", str(t, "taskConfigName"), "icon", s.url() + "img/task" + id + ".png", "taskList", done));
            }
            int reps = 0;
            for (JsonElement e : s.arr("terms")) {
                reps += TradeApi.held(u, num(e.getAsJsonObject(), "termId")) * num(e.getAsJsonObject(), "yield");
            }
            return ok(obj("executeList", exec, "relist", relist, "repertory", reps, "repertoryCount", TradeApi.treeCount(u)));
        });
        s.route("trade/taskOrder/exchangePagelist.json", true, q -> {
            List<JsonObject> list = s.mine("coinLog", q);
            list.sort((a, b) -> Long.compare(lng(b, "coinLogId"), lng(a, "coinLogId")));
            return StubServer.paged(q, copies(list));
        });
        s.route("forest/grade/pagelist", true, q -> {
            JsonObject u = q.user;
            AccountApi.regrade(s, u);
            List<JsonObject> dyn = s.mine("energy", q);
            dyn.removeIf(e -> num(e, "isReceive") != 1);
            dyn.sort((a, b) -> Long.compare(lng(b, "taskExecuteId"), lng(a, "taskExecuteId")));
            return ok(obj("integral", num(u, "integral"), "grade", u.get("grade").deepCopy(),
                    "Dynamic", StubServer.array(copies(StubServer.page(dyn, q))), "page", StubServer.pageInfo(q, dyn.size()),
                    "grades", s.arr("grades").deepCopy()));
        });
    }

    private static List<JsonObject> copies(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>();
        in.forEach(o -> {
            JsonObject c = o.deepCopy();
            c.remove("userId");
            out.add(c);
        });
        return out;
    }

    private static String checkAddress(StubServer.Req q) {
        if (q.s("userAddressName") == null || q.s("address") == null) {
            return "请填写收货人和详细地址";
        }
        if (q.s("phone") == null || !q.s("phone").matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        return null;
    }

    /** The user's goods orders, newest first, after shipping what is due. */
    private static List<JsonObject> goodsOrders(StubServer s, StubServer.Req q) {
        ship(s);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.mine("orders", q)) {
            if ("goods".equals(str(o, "kind"))) {
                out.add(o.deepCopy());
            }
        }
        out.sort((a, b) -> Long.compare(lng(b, "goodsOrderId"), lng(a, "goodsOrderId")));
        return out;
    }

    /** Ships paid orders: bought goods the day after payment, booked pickups on their date. */
    static void ship(StubServer s) {
        String today = StubServer.today();
        for (JsonObject o : s.where("orders", x -> "goods".equals(str(x, "kind")))) {
            int st = num(o, "state");
            boolean due = st == 9 && str(o, "updateDate").substring(0, 10).compareTo(today) < 0
                    || st == 10 && str(o, "takeDeliveryDate") != null && str(o, "takeDeliveryDate").compareTo(today) <= 0;
            if (due) {
                o.addProperty("state", 12);
                o.addProperty("updateDate", StubServer.now());
            }
        }
    }

    private static JsonObject activityOrder(StubServer s, JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject a = ShopApi.activity(s.find("activities", "activityId", num(o, "activityId")));
        v.add("activity", obj("activity", a));
        v.addProperty("type", num(a, "type"));
        long left = lng(o, "deadline") - System.currentTimeMillis();
        v.addProperty("downTime", num(o, "state") == 1 ? Math.max(0, left) : 0);
        if (!v.has("payWay")) {
            v.addProperty("payWay", "");
        }
        return v;
    }

    /** Null when name and ID number pass the rule at the top of this file, else the reason. */
    static String realNameProblem(String name, String id) {
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return "姓名须为2-15个汉字";
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号码格式不正确";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            Date birth = f.parse(id.substring(6, 14));
            if (birth.after(new Date()) || id.substring(6, 10).compareTo("1900") < 0) {
                return "身份证号码出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码出生日期无效";
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17) ? null : "身份证号码校验位不正确，请核对后重新提交";
    }

    // ---------------------------------------------------------------- shared helpers

    static JsonObject defaultAddress(StubServer s, JsonObject u) {
        List<JsonObject> mine = s.where("addresses", a -> lng(a, "userId") == lng(u, "userId"));
        return mine.isEmpty() ? null : mine.get(0).deepCopy();
    }

    static int signReward(StubServer s) {
        return num(s.state.getAsJsonObject("config"), "signReward");
    }

    static boolean signedToday(JsonObject u) {
        return StubServer.today().equals(str(u, "lastSign"));
    }

    static List<JsonObject> messagesOf(StubServer s, JsonObject u) {
        List<JsonObject> out = s.where("messages", m -> lng(m, "userId") == lng(u, "userId"));
        out.sort((a, b) -> Long.compare(lng(b, "messageId"), lng(a, "messageId")));
        return out;
    }

    /** A message to the user (messageType 1 system, 2 trade), unread; the app marks redText where it occurs in the text. */
    static void message(StubServer s, JsonObject u, int type, String title, String text) {
        s.arr("messages").add(obj("messageId", s.nextId(), "userId", lng(u, "userId"), "messageType", type, "name", title,
                "messageText", text, "redText", text.contains(title) ? title : "", "image", s.url() + "img/msg" + type + ".png", "readType", 0,
                "messageDate", StubServer.now()));
    }

    /** Adds (or with a negative delta, takes) 林点 and logs it for the 林点 records. */
    static void coins(StubServer s, JsonObject u, int delta, String remark) {
        u.addProperty("coin", dec(u, "coin").add(new BigDecimal(delta)));
        if (delta > 0) {
            u.addProperty("integral", num(u, "integral") + delta);
            AccountApi.regrade(s, u);
        }
        s.arr("coinLog").add(obj("coinLogId", s.nextId(), "userId", lng(u, "userId"), "coin", Math.abs(delta),
                "subType", delta < 0 ? 1 : 2, "remark", remark, "icon", s.url() + "img/coin.png", "inputDate", StubServer.now()));
    }

    /** Leaves an energy ball for task type (2 adopt, 3 buy goods) once a day. */
    static void task(StubServer s, JsonObject u, int type) {
        for (JsonElement el : s.arr("tasks")) {
            JsonObject t = el.getAsJsonObject();
            String today = StubServer.today();
            boolean doneToday = !s.where("energy", e -> lng(e, "userId") == lng(u, "userId") && num(e, "taskConfigId") == num(t, "taskConfigId")
                    && str(e, "executeDate").startsWith(today)).isEmpty();
            if (num(t, "type") == type && !doneToday) {
                s.arr("energy").add(obj("taskExecuteId", s.nextId(), "userId", lng(u, "userId"), "taskConfigId", num(t, "taskConfigId"),
                        "taskConfigName", str(t, "taskConfigName"), "type", 0, "subType", 0, "taskExecuteType", type,
                        "reward", num(t, "reward"), "isReceive", 0, "executeDate", StubServer.now(), "icon", s.url() + "img/task" + type + ".png"));
            }
        }
    }
}
