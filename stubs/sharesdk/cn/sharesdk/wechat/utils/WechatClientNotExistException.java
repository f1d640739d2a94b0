// Stand-in for the ShareSDK sign-in and share service (not served by any registry): reported when
// the WeChat client app is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client not installed");
    }
}
