/*
 * Holds the API base address, the H5 page addresses, the page size and the WeChat app id as static
 * fields.
 */
package com.caldatec.dianlin.api;

/**
 * 应用URL地址管理类
 */
public class ApiConstants {
    public static final String WebSite = "https://api.shop.example/";
    /**
     * The trailing slash lets each following page name be appended directly to form a full page
     * address.
     */
    public static final String H5WebSiteDefault = "https://h5.shop.example/";
    public static final String H5GreenTreeRaiders = H5WebSiteDefault + "GreenTreeRaiders.html";//新手入门
    public static final String H5Level = H5WebSiteDefault + "level.html";//等级界面
    public static final String H5Wallet = H5WebSiteDefault + "wallet.html";//钱包界面
    public static final String H5package = H5WebSiteDefault + "package.html";//背包界面
    public static final String H5Invite = H5WebSiteDefault + "invite.html";//邀请界面
    public static final String H5Tree = H5WebSiteDefault + "tree2.html";//树界面
    public static final String H5COW_AGGREMENT = H5WebSiteDefault + "agreement.html";
    public static final String H5DianlinDetail = H5WebSiteDefault + "dianlinDetail.html";
    public static final String H5ActivityDetail = H5WebSiteDefault + "activityDetail.html";
    public static final String H5mall = H5WebSiteDefault + "mall.html";
    public static final String H5mall2 = H5WebSiteDefault + "mall2.html";
    public static final String H5headlines = H5WebSiteDefault + "headlinesDetail.html";
    public static final String H5registerClause = H5WebSiteDefault + "registerClause.html";//注册条款

    public static final int ShowCount=15;//页面一次加载最大数量

    /**
     * Unlike the other fields, this one is not final, so it can be reassigned while the app runs.
     */
    public static String KEY_WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
