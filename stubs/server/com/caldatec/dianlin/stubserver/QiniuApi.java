// Stand-in for the app's backend: the upload token and Qiniu's form upload (multipart POST with
// token, key and file -> {"hash","key"}); uploaded files are kept by key and served back.
package com.caldatec.dianlin.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import static com.caldatec.dianlin.stubserver.StubServer.obj;
import static com.caldatec.dianlin.stubserver.StubServer.ok;

final class QiniuApi {

    /** Blocks of resumable uploads in progress, by context. */
    private static final Map<String, ByteArrayOutputStream> BLOCKS = new HashMap<>();

    private QiniuApi() {
    }

    static void register(StubServer s) {
        s.route("oss/qiniu/gettoken.json", true, q -> {
            // Qiniu's form "accessKey:sign:urlsafeBase64(policy)"; the SDK reads scope and deadline.
            String policy = "{\"scope\":\"dianlin\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // Qiniu makes the middle part an HMAC-SHA1 of the encoded policy under the secret key
            // and rejects tokens past their deadline; here it is a random UUID, and the deadline
            // is never checked on upload.
            String token = "stub:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            s.state.getAsJsonObject("uploadTokens").addProperty(token, q.uid());
            return ok(obj("uploadToken", token, "token", token, "accessLink", s.url() + "qiniu"));
        });
        StubServer.Handler upload = q -> {
            String[] seg = q.path.split("/");
            if (seg.length > 2 && List.of("mkblk", "bput", "mkfile").contains(seg[1])) {
                return resumable(s, q, seg);
            }
            if (q.method.equals("GET")) {
                byte[] b = s.files.get(q.path.substring(q.path.indexOf('/') + 1));
                return b == null ? new StubServer.Raw(404, null, null) : new StubServer.Raw(200, "application/octet-stream", b);
            }
            String token = q.s("token");
            if (token == null || !s.state.getAsJsonObject("uploadTokens").has(token)) {
                return new StubServer.Raw(401, "application/json", "{\"error\":\"bad token\"}".getBytes());
            }
            byte[] file = q.files.get("file");
            if (file == null) {
                return new StubServer.Raw(400, "application/json", "{\"error\":\"file not specified\"}".getBytes());
            }
            // Qiniu returns the file's etag, a URL-safe Base64 form of SHA-1 data, and uses it as
            // the key when none is given; here the hash is a fixed prefix plus hex digits and the
            // default key is the full hex SHA-1, so the two differ.
            String key = q.s("key") != null ? q.s("key") : StubServer.hex("SHA-1", new String(file, java.nio.charset.StandardCharsets.ISO_8859_1));
            s.files.put(key, file);
            JsonObject up = obj("key", key, "size", file.length, "userId", s.state.getAsJsonObject("uploadTokens").get(token).getAsLong(),
                    "time", StubServer.now());
            s.arr("uploads").add(up);
            String hash = "Fh" + StubServer.hex("SHA-1", new String(file, java.nio.charset.StandardCharsets.ISO_8859_1)).substring(0, 26);
            return obj("hash", hash, "key", key);
        };
        s.route("qiniu", false, upload);
        s.route("qiniu/", false, upload);
    }

    /** Qiniu's resumable upload (files over the SDK's put threshold): mkblk, bput, mkfile. */
    private static Object resumable(StubServer s, StubServer.Req q, String[] seg) throws Exception {
        String token = q.auth == null ? null : q.auth.replaceFirst("^UpToken ", "");
        if (token == null || !s.state.getAsJsonObject("uploadTokens").has(token)) {
            return new StubServer.Raw(401, "application/json", "{\"error\":\"bad token\"}".getBytes());
        }
        byte[] body = q.files.getOrDefault("body", new byte[0]);
        if (seg[1].equals("mkfile")) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(body, java.nio.charset.StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream b = BLOCKS.remove(ctx.trim());
                if (b != null) {
                    all.write(b.toByteArray());
                }
            }
            String key = null;
            for (int i = 3; i + 1 < seg.length; i++) {
                if (seg[i].equals("key")) {
                    key = new String(java.util.Base64.getUrlDecoder().decode(seg[i + 1]), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
            byte[] file = all.toByteArray();
            if (key == null) {
                key = StubServer.hex("SHA-1", new String(file, java.nio.charset.StandardCharsets.ISO_8859_1));
            }
            s.files.put(key, file);
            s.arr("uploads").add(obj("key", key, "size", file.length, "userId", s.state.getAsJsonObject("uploadTokens").get(token).getAsLong(),
                    "time", StubServer.now()));
            return obj("hash", "Fh" + StubServer.hex("SHA-1", new String(file, java.nio.charset.StandardCharsets.ISO_8859_1)).substring(0, 26), "key", key);
        }
        String ctx = seg[1].equals("mkblk") ? UUID.randomUUID().toString().replace("-", "") : seg[2];
        ByteArrayOutputStream block = BLOCKS.computeIfAbsent(ctx, k -> new ByteArrayOutputStream());
        block.write(body);
        CRC32 crc = new CRC32();
        crc.update(body);
        return obj("ctx", ctx, "checksum", StubServer.hex("SHA-1", ctx), "crc32", crc.getValue(), "offset", block.size(),
                "host", s.url() + "qiniu", "expired_at", System.currentTimeMillis() / 1000 + 3600);
    }
}
