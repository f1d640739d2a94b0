// Stand-in for the app's backend: app version and APK download, home page, headlines/news,
// messages, comments, and the small images the seed data points at.
package com.caldatec.dianlin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.caldatec.dianlin.stubserver.StubServer.fail;
import static com.caldatec.dianlin.stubserver.StubServer.num;
import static com.caldatec.dianlin.stubserver.StubServer.obj;
import static com.caldatec.dianlin.stubserver.StubServer.ok;
import static com.caldatec.dianlin.stubserver.StubServer.str;

/**
 * Serves the app's version check, APK download, home page, news list, message centre, comment
 * posting and generated images from the in-memory arrays of the shared StubServer. The version
 * check picks the highest versionCode for the requested source (android by default) and sets
 * isUpdate only when the caller sends its own versionCode. The home page takes the first six news
 * items, newest first. A message list request with a form marks the listed messages as read in the
 * stored items, while its reply still shows the read state from before the call.
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer s) {
        s.route("appVersion/getByCode", false, q -> {
            String source = q.s("source") == null ? "android" : q.s("source");
            JsonObject latest = null;
            for (JsonElement e : s.arr("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (source.equals(str(v, "source")) && (latest == null || num(v, "versionCode") > num(latest, "versionCode"))) {
                    latest = v;
                }
            }
            if (latest == null) {
                return fail("暂无版本信息");
            }
            JsonObject v = latest.deepCopy();
            Integer asked = q.i("versionCode");
            if (asked != null) {
                v.addProperty("isUpdate", num(v, "versionCode") > asked ? 1 : 0);
            }
            return ok(v);
        });
        s.route("download/app.apk", false, q -> new StubServer.Raw(200, "application/vnd.android.package-archive", apk(s)));
        s.route("home/index.json", false, q -> {
            JsonArray headline = new JsonArray();
            for (JsonObject n : news(s, null)) {
                if (headline.size() < 6) {
                    headline.add(newsItem(s, n));
                }
            }
            JsonArray terms = new JsonArray();
            for (JsonElement t : s.arr("terms")) {
                terms.add(ShopApi.term(s, t.getAsJsonObject()));
            }
            boolean hasMessage = q.user != null && MineApi.messagesOf(s, q.user).stream().anyMatch(m -> num(m, "readType") == 0);
            return ok(obj("banner", s.arr("banners").deepCopy(), "headline", headline, "termList", terms,
                    "inspectBanner", s.state.get("inspectBanner").deepCopy(), "hasMessage", hasMessage));
        });
        s.route("cms/news/pagelist", false, q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : news(s, q.i("type"))) {
                items.add(newsItem(s, n));
            }
            return StubServer.paged(q, items);
        });
        s.route("cms/message/checkMessageList.json", true, q -> {
            if (q.form.isEmpty()) {
                return latestPerType(s, q);
            }
            Integer type = q.i("messageType");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : MineApi.messagesOf(s, q.user)) {
                if (type == null || type == num(m, "messageType")) {
                    items.add(m);
                }
            }
            JsonObject reply = StubServer.paged(q, items);
            JsonArray shown = reply.getAsJsonObject("data").getAsJsonArray("data");
            JsonArray copy = shown.deepCopy();
            for (JsonElement e : shown) {
                e.getAsJsonObject().addProperty("readType", 1);
            }
            for (JsonObject m : items) {
                for (JsonElement e : copy) {
                    if (num(e.getAsJsonObject(), "messageId") == num(m, "messageId")) {
                        m.addProperty("readType", 1);
                    }
                }
            }
            reply.getAsJsonObject("data").add("data", copy);
            return reply;
        });
        s.route("forest/forestComments/add.json", true, q -> {
            String content = q.s("content");
            if (content == null || content.trim().isEmpty()) {
                return fail("请输入评论内容");
            }
            JsonObject c = obj("commentsId", s.nextId(), "userId", q.uid(), "content", content, "picture", q.s("picture"),
                    "createTime", StubServer.now());
            s.arr("comments").add(c);
            return ok("发布成功", null);
        });
        s.route("img/", false, q -> new StubServer.Raw(200, "image/png", png(q.path)));
    }

    /**
     * Message centre (no form): first the customer-service entry (no messageId: the app opens the
     * chat for it), then the latest message of each type, or an empty slot for the type.
     */
    private static Object latestPerType(StubServer s, StubServer.Req q) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        out.add(obj("messageType", 0, "name", "在线客服", "image", s.url() + "img/msg0.png", "readType", 1));
        String[] names = {"系统消息", "交易消息"};
        for (int type = 1; type <= 2; type++) {
            final int t = type;
            JsonObject latest = MineApi.messagesOf(s, q.user).stream().filter(m -> num(m, "messageType") == t).findFirst().orElse(null);
            JsonObject o = latest == null ? obj("messageType", type, "messageText", "暂无消息", "readType", 1) : latest.deepCopy();
            o.addProperty("name", names[type - 1]);
            o.addProperty("image", s.url() + "img/msg" + type + ".png");
            out.add(o);
        }
        return ok(out);
    }

    /** Seed news, newest first, optionally of one type. */
    static List<JsonObject> news(StubServer s, Integer type) {
        List<JsonObject> out = s.where("news", n -> type == null || type == 0 || num(n, "type") == type);
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    static JsonObject newsItem(StubServer s, JsonObject n) {
        JsonObject o = n.deepCopy();
        String url = s.url() + "h5/headlinesDetail.html?newsId=" + num(n, "newsId");
        o.addProperty("url", url);
        o.addProperty("shareTitle", str(n, "title"));
        o.addProperty("shareSubTitle", str(n, "author"));
        o.addProperty("sharePic", str(n, "newsPic"));
        o.addProperty("shareUrl", url);
        return o;
    }

    /** A small PNG whose colour comes from the requested name. */
    static byte[] png(String name) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x40A040 ^ (name.hashCode() & 0x3F3F3F)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /** The download: a small unsigned archive, which the app's package/signature check refuses. */
    static byte[] apk(StubServer s) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write(("stand-in download for " + s.url() + ", not an installable package\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bo.toByteArray();
    }
}
