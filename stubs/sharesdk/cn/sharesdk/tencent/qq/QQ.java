// Stand-in for the ShareSDK sign-in and share service (not served by any registry): the QQ
// platform; its client app is never installed here.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ(Context context) {
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
