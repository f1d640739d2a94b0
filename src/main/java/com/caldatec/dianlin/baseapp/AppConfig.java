/*
 * Holds app-wide constants and a few mutable static settings: login and cow type codes, screen
 * defaults, preference and cache key names, storage paths built from external storage, event names
 * and request codes. Nested classes group the keys for a properties file, for the cache, and the
 * post type codes. Non-final statics such as the screen size and room id are shared across the
 * process and can be overwritten at runtime.
 */
package com.caldatec.dianlin.baseapp;

import android.os.Environment;

public class AppConfig {

    public static int Address_result=10056;

    /**
     * The two type groups reuse the same ints, so RED_COW equals COMMON_ACCOUNT (both 1). Only
     * compare a value against constants from its own group.
     */
    public static final int RED_COW = 1;
    public static final int BLUE_COW = 2;
    public static final int COMMON_ACCOUNT = 1;
    public static final int WEIXINLOGIN = 2;
    public static final int QQLOGIN = 3;

    /**
     * These are non-final defaults used until code assigns real values. Being static, any write is
     * seen by every reader in the process.
     */
    public static float UI_DENSITY = 2; // 屏幕密度
    public static int UI_WIDTH = 1280; // 屏幕宽
    public static int UI_HEIGHT = 720; // 屏幕高
    public static String RoomId="MYROOMID";
    public static final String DeviceType="Android";
    public static final String DeviceCode="DeviceCode";
    public static final String CanMiniPlay = "CANMINIPLAY";
    public static final String Can3gPlay = "CANNOWIFIPLAY";
    public static final String ShowGift = "SHOWGIFT";
    public static String Home_cache = "HOME_CACHE";
    public static String HEADLINE_cache ="HEADLINE_cache";
    public static String DianLin_APPLY_LIST_cache ="DianLin_APPLY_LIST_cache";
    public static String DianLin_BUYLIST_cache ="DianLin_BUY_LIST_cache";
    public static final String IMG_URL="https://images.mytzxx.com/";
    public static String DianLin_BANNER_cache ="DianLin_BANNER_cache";
    public static String Shop_reserv_cache ="Shop_reserv_cache";
    public static String Shop_hot_cache ="Shop_hot_cache";
    /**
     * Built once when the class is first loaded, and the paths below append to it. For example, if
     * external storage is /sdcard, the log path becomes /sdcard/dianlin/log.
     */
    public static final String APP_DIR_ROOT = Environment.getExternalStorageDirectory() + "/dianlin";
    // log路徑
    public static final String  ERROR_LOG_PATH = APP_DIR_ROOT + "/log";
    // 相機拍攝的相片存放路徑
    public static final String  CAMERA_SAVE_PATH = Environment.getExternalStorageDirectory() + "/DCIM/camera";
    // apk下載的存放路徑
    public static final String DOWNLOAD_PATH = APP_DIR_ROOT + "/download";
    // properties路徑
    public static final String PROPERTIES_PATH = APP_DIR_ROOT + "/properties";
    public final static String APPVersion="APPVersion";

    public static final String REFRESH = "REFRESH_LIVE";
    public static final String REPORT_CHANGE = "REPORT_CHANGE";
    public static String JPushID = "";

    public static final String SMS_KEY = "doforest";

    public static final int REQUEST_CODE_LOGIN=1;
    public static final int REQUEST_CODE_LIVING=5880;

    public static class Config {
        public final static String INVITE_CODE_FILE = "icproperties";
        public final static String INVITE_CODE_KEY = "show";
    }

    /**
     * Key strings for cached entries. The stored string, not the field name, is what matters:
     * Token reads APP_TOKEN, and changing a string makes entries saved under the old one
     * unreachable.
     */
    public static class CACHE {
        public static final String realName = "realName";
        public static final String realNameReaspm = "realNameReaspm";
        public static final String Token = "APP_TOKEN";
        public static final String isLoginPassword = "isLoginPassword";
        public static final String realCard = "realCard";
        public static final String YD = "YD2";
        public static final String APP_FROM = "APP_FROM";
        /**
         * RxSubscriber removes this entry on an HTTP 401.
         */
        public static final String USER = "USER";
        public static final String IS_UPDATE = "IS_UPDATE";
        public static final String isSetPassword = "isSetPassword";
    }
    /**
     * Post type codes 1 to 4, kept apart from the login and cow type constants above.
     */
    public static class DisabuseType{
        /**贴主观点*/
        public static final int TeacherViewpoint=1;
        /**普通用户问贴*/
        public static final int QuestionOhter=2;
        /**我的提问*/
        public static final int QuestionMy=3;
        /**贴主用户解惑(提问)*/
        public static final int TeacherQuestionOhter=4;
    }

}
