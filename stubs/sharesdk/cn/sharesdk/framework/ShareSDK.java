// Stand-in for the ShareSDK sign-in and share service (not served by any registry): hands out the
// platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    public static Platform getPlatform(String name) {
        return getPlatform(null, name);
    }

    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        }
        return null;
    }
}
