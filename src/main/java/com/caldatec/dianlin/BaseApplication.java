package com.caldatec.dianlin;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.utils.ACacheUtil;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.MQGlideImageLoader4;
import com.caldatec.dianlin.utils.SPUtils;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.android.api.JPushInterface;
import rx.functions.Action1;

/**
 * The application. Holds the logged-in user (in memory and in ACache under "USER") and the
 * account flags kept in SharedPreferences under the AppConfig.CACHE keys.
 */
public class BaseApplication extends Application {

    private static final String MEIQIA_APP_KEY = "YOUR_MEIQIA_APP_KEY";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_CHANNEL = "dianlin";

    private static BaseApplication instance;
    private static Context context;
    private static UserBean user;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        user = null;
        AppActivityManager.getAppManager();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppConfig.UI_DENSITY = dm.density;
        AppConfig.UI_WIDTH = dm.widthPixels;
        AppConfig.UI_HEIGHT = dm.heightPixels;

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        MobSDK.init(this);
        MQConfig.init(this, MEIQIA_APP_KEY, new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                LogUtil.d("BaseApplication", "meiqia init: " + clientId);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e("BaseApplication", "meiqia init failed: " + code + " " + message);
            }
        });
        MQConfig.imageLoader = new MQGlideImageLoader4();
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, UMENG_APP_KEY,
                UMENG_CHANNEL, MobclickAgent.EScenarioType.E_UM_NORMAL, false));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isLogin() {
        return getUser_2() != null;
    }

    /**
     * The logged-in user, read back from ACache after a restart; null when logged out. (There is
     * no static getUser(): Application inherits an instance getUser() from ContextWrapper.)
     */
    public static synchronized UserBean getUser_2() {
        if (user == null && context != null) {
            Object cached = ACacheUtil.get(context).getAsObject(AppConfig.CACHE.USER);
            if (cached instanceof UserBean) {
                user = (UserBean) cached;
            }
        }
        return user;
    }

    /**
     * Stores the user; null logs out: the cached user, the token and the account flags go.
     */
    public static synchronized void setUser(UserBean userBean) {
        user = userBean;
        if (context == null) {
            return;
        }
        if (userBean != null) {
            ACacheUtil.get(context).put(AppConfig.CACHE.USER, userBean);
        } else {
            ACacheUtil.get(context).remove(AppConfig.CACHE.USER);
            SPUtils.remove(AppConfig.CACHE.Token);
            SPUtils.remove(AppConfig.CACHE.isSetPassword);
            SPUtils.remove(AppConfig.CACHE.isLoginPassword);
            SPUtils.remove(AppConfig.CACHE.realName);
            SPUtils.remove(AppConfig.CACHE.realNameReaspm);
        }
    }

    /**
     * The logged-in user's id, 0 when there is none. (No static getUserId(), for the same reason
     * as getUser_2.)
     */
    public static long getUserId_2() {
        UserBean u = getUser_2();
        if (u == null || u.getUser() == null) {
            return 0;
        }
        return u.getUser().getUserId();
    }

    /**
     * After a login, reads the user's pay and login password flags from the server (as the Mine tab
     * does), so that a checkout sees them before the Mine tab has ever loaded.
     */
    public static void loadAccountFlags() {
        Api.getDefault().getUserData().compose(RxSchedulers.<MineMainBean>io_main())
                .subscribe(new Action1<MineMainBean>() {
                    @Override
                    public void call(MineMainBean bean) {
                        if (bean.isResult() && isLogin()) {
                            setAccountFlags(bean.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("BaseApplication", "account flags: " + throwable.getMessage());
                    }
                });
    }

    /** Stores the pay and login password flags of a getUserData reply; a missing one counts as 0. */
    public static void setAccountFlags(MineMainBean.DataBean data) {
        setIsSetPassword(data.getIsSetPassword() == null ? 0 : data.getIsSetPassword());
        setLoginPassword(data.getIsLoginPassword() == null ? 0 : data.getIsLoginPassword());
    }

    public static int getIsSetPassword() {
        return (Integer) SPUtils.getData(AppConfig.CACHE.isSetPassword, 0);
    }

    public static void setIsSetPassword(int isSetPassword) {
        SPUtils.putData(AppConfig.CACHE.isSetPassword, isSetPassword);
    }

    public static int getLoginPassword() {
        return (Integer) SPUtils.getData(AppConfig.CACHE.isLoginPassword, 0);
    }

    public static void setLoginPassword(int loginPassword) {
        SPUtils.putData(AppConfig.CACHE.isLoginPassword, loginPassword);
    }

    public static String getRealName() {
        return (String) SPUtils.getData(AppConfig.CACHE.realName, "");
    }

    public static void setRealName(String realName) {
        SPUtils.putData(AppConfig.CACHE.realName, realName);
    }

    public static String getRealNameReason() {
        return (String) SPUtils.getData(AppConfig.CACHE.realNameReaspm, "");
    }

    public static void setRealNameReason(String reason) {
        SPUtils.putData(AppConfig.CACHE.realNameReaspm, reason);
    }
}
