// Stand-in for the app's backend: tree projects (terms), shop goods and group-buy activities.
package com.caldatec.dianlin.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.caldatec.dianlin.stubserver.StubServer.fail;
import static com.caldatec.dianlin.stubserver.StubServer.num;
import static com.caldatec.dianlin.stubserver.StubServer.obj;
import static com.caldatec.dianlin.stubserver.StubServer.ok;
import static com.caldatec.dianlin.stubserver.StubServer.str;

final class ShopApi {

    private ShopApi() {
    }

    static void register(StubServer s) {
        s.route("forest/goods/pagelist", false, q -> {
            Integer type = q.i("type");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : s.where("goods", g -> type == null || type == 0 || num(g, "type") == type)) {
                items.add(goods(s, g));
            }
            return StubServer.paged(q, items);
        });
        s.route("forest/goods/get", false, q -> {
            JsonObject g = s.find("goods", "goodsId", q.i("forestGoodsId", -1));
            return g == null ? fail("商品不存在") : ok(goods(s, g));
        });
        s.route("forest/term/get", false, q -> {
            JsonObject t = s.find("terms", "termId", q.i("forestTermId", -1));
            return t == null ? fail("项目不存在") : ok(term(s, t));
        });
        s.route("forest/term/pagelist.json", false, q -> {
            Integer state = q.i("state");
            String stateStr = q.s("stateStr");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.arr("terms")) {
                JsonObject t = e.getAsJsonObject();
                boolean match = (state == null || state == 0 || num(t, "state") == state)
                        && (stateStr == null || List.of(stateStr.split(",")).contains(String.valueOf(num(t, "state"))));
                if (match) {
                    items.add(term(s, t));
                }
            }
            JsonObject r = StubServer.paged(q, items);
            JsonObject d = r.getAsJsonObject("data");
            com.google.gson.JsonArray titles = new com.google.gson.JsonArray();
            HomeApi.news(s, null).forEach(n -> titles.add(str(n, "title")));
            d.add("messageList", titles);
            d.add("isForest", obj("isForest", q.user != null && TradeApi.treeCount(q.user) > 0 ? 1 : 0));
            return r;
        });
        s.route("forest/activity/pagelist", false, q -> activityPage(s, q));
        s.route("forest/activity/pagelist.json", false, q -> activityPage(s, q));
        s.route("forest/activity/get", false, q -> {
            JsonObject a = s.find("activities", "activityId", q.i("forestActivityId", -1));
            return a == null ? fail("活动不存在") : ok(activity(a));
        });
    }

    private static Object activityPage(StubServer s, StubServer.Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.arr("activities")) {
            items.add(activity(e.getAsJsonObject()));
        }
        return StubServer.paged(q, items);
    }

    /** A project as the app reads it (TermDetailBean, HomeMainBean.TermListBean, DianLinListBean). */
    static JsonObject term(StubServer s, JsonObject t) {
        JsonObject o = t.deepCopy();
        o.addProperty("forestTermId", num(t, "termId"));
        o.addProperty("forestry", str(t, "province") + "林场");
        o.addProperty("forestryUnits", "棵");
        o.addProperty("soldCount", num(t, "totalCount") - num(t, "residueCount"));
        return o;
    }

    /** Goods as GoodsDetailBean / ShopListBean.DataBean name them. */
    static JsonObject goods(StubServer s, JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("forestGoodsId", num(g, "goodsId"));
        o.addProperty("sellCount", num(g, "publishCount") - num(g, "residueCount"));
        o.addProperty("capacityIcon", str(g, "icon"));
        o.addProperty("nowTime", StubServer.now());
        if (str(g, "endReserveTime") != null) {
            o.addProperty("latestTime", str(g, "endReserveTime").substring(0, 10));
        }
        return o;
    }

    static JsonObject activity(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("forestActivityId", num(a, "activityId"));
        o.addProperty("residueCount", num(a, "maxUser") - num(a, "signCount"));
        o.addProperty("activityMaxUser", num(a, "maxUser") - num(a, "signCount"));
        o.addProperty("activityTime", str(a, "startTime"));
        o.addProperty("activityEndTime", str(a, "endTime"));
        return o;
    }
}
