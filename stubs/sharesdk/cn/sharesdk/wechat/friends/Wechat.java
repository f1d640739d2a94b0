// Stand-in for the ShareSDK sign-in and share service (not served by any registry): the WeChat
// platform; its client app is never installed here.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientMissing() {
        return new WechatClientNotExistException();
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
