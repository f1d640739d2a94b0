/*
 * Appends the logged-in user's id and invite code to share links.
 */
package com.caldatec.dianlin.beans;

import com.caldatec.dianlin.BaseApplication;

/**
 * Share-link helper: a logged-in user's links carry userId and inviteId (the invite code), once.
 */
public class ShareInfo {

    /**
     * Returns url unchanged when it is null, when no one is logged in, or when it already has
     * userId after ? or &. Otherwise, "page" gives "page?userId=5&inviteId=AB", and "page?a=1" for
     * a user with no code gives "page?a=1&userId=5". getUser_2() must be non-null while logged in.
     */
    public static String injectParams(String url) {
        if (url == null || !BaseApplication.isLogin()
                || url.contains("?userId=") || url.contains("&userId=")) {
            return url;
        }
        UserBean user = BaseApplication.getUser_2();
        String inviteId = user.getUser() == null ? null : user.getUser().getMyCode();
        String separator = url.contains("?") ? "&" : "?";
        String injected = url + separator + "userId=" + BaseApplication.getUserId_2();
        return inviteId == null ? injected : injected + "&inviteId=" + inviteId;
    }
}
