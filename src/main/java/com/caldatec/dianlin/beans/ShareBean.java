package com.caldatec.dianlin.beans;

/**
 * The JSON an H5 page sends in a "tel:" link to ask for a share. type: "1" WeChat, "2" Moments,
 * "3" QQ, "4" Weibo.
 */
public class ShareBean {

    private String type;
    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;
    private String shareUrl;

    public String getType() {
        return type;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
