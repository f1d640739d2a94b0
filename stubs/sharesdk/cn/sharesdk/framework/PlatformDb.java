// Stand-in for the ShareSDK sign-in and share service (not served by any registry): the account
// data a platform keeps after sign-in. No sign-in succeeds here, so it stays empty.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userId");
    }

    public String getUserIcon() {
        return values.get("userIcon");
    }

    public String getUserName() {
        return values.get("userName");
    }

    public String getUserGender() {
        return values.get("userGender");
    }

    void clear() {
        values.clear();
    }
}
