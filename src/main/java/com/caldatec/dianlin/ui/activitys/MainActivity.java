/*
 * Hosts the app's five bottom tabs and checks for an app update at startup. initPresenter asks the
 * server for the latest "android" version. If an update is needed and has a download URL, it
 * requests storage permission; once permission is granted it caches the version under IS_UPDATE
 * and shows AppUpdateFragmentDialog, and in every other case it caches null under that key.
 * initView caches the JPush registration id for later login requests and builds the TabStripView
 * inside main_container, restoring the tab state saved in onSaveInstanceState. Pressing back twice
 * within two seconds exits the app.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.AppVersion;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.ui.fragments.GreenWoodFragment;
import com.caldatec.dianlin.ui.fragments.HomeFragment;
import com.caldatec.dianlin.ui.fragments.MineFragment;
import com.caldatec.dianlin.ui.fragments.ShopFragment;
import com.caldatec.dianlin.ui.fragments.ZCSFragment;
import com.caldatec.dianlin.utils.ACacheUtil;
import com.caldatec.dianlin.views.TabStripView;
import com.caldatec.dianlin.views.dialog.AppUpdateFragmentDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class MainActivity extends BaseActivity {


    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.navigateTabBar)
    TabStripView navigateTabBar;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    private boolean isCan = false;
    /**
     * Epoch time in milliseconds of the last back press that showed the exit toast. The initial
     * 2000 only needs to lie far enough in the past for the first press to count as a first press.
     */
    private long exitTime = 2000;
    private Integer reward;


    @Override
    public void initPresenter() {

        // The version check runs on an io scheduler and delivers its result on the main thread.
        // Errors are ignored in _onError, so a failed check never interrupts startup.
        mRxManager.add(Api.getDefault().cheackVersion(null, "android")
                .compose(RxSchedulers.<BaseRespose<AppVersion>>io_main())
                .compose(RxHelper.<AppVersion>handleResult())
                .subscribe(new RxSubscriber<AppVersion>(mContext, false) {
                    @Override
                    protected void _onNext(final AppVersion appVersion) {
                        // All three conditions must hold: a non-null result, isNeedUpdate true for
                        // this activity, and a non-empty download URL. A null result, a current
                        // version or a missing URL all take the else branch.
                        if (appVersion != null && appVersion.isNeedUpdate(MainActivity.this) && !TextUtils.isEmpty(appVersion.getDownloadUrl())) {
                            permissionRequest("没有存储权限，请把存储权限权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                                        @Override
                                        public void onPermissionSuccess() {
                                            // The version is cached before the dialog is added, so
                                            // IS_UPDATE already holds it while the dialog is
                                            // showing. A permission refusal caches nothing.
                                            ACacheUtil.get(mContext).put(AppConfig.CACHE.IS_UPDATE, appVersion);
                                            getSupportFragmentManager().beginTransaction()
                                                    .add(AppUpdateFragmentDialog.newInstance(appVersion), "AppUpdateFragmentDialog").commit();

                                        }

                                        @Override
                                        public void onPermissionFaild() {
                                        }
                                    });
                        } else {
                            // The cast selects the Serializable overload of put for the null
                            // value. Storing null replaces an update record left from an earlier
                            // launch.
                            ACacheUtil.get(mContext).put(AppConfig.CACHE.IS_UPDATE, (Serializable) null);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SetTranslanteBar();
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        // Only a non-empty id overwrites AppConfig.JPushID. LoginMsgActivity falls back to the SDK
        // when the cached value is empty.
        if (!registrationID.isEmpty()) {
            AppConfig.JPushID = registrationID;
        }
        navigateTabBar.setFrameLayoutId(R.id.main_container);
        int unselected = ContextCompat.getColor(this, R.color.tab_text_6);
        int selected = ContextCompat.getColor(this, R.color.colorPrimary);
        navigateTabBar.setTabTextColor(unselected);
        navigateTabBar.setSelectedTabTextColor(selected);
        // Saved tab state is handed to the strip before any tab is added; onSaveInstanceState
        // below writes the state it reads.
        navigateTabBar.onRestoreInstanceState(savedInstanceState);
        // Five tabs are added in this order, each with an unselected icon, a selected icon and a
        // label. The last two tabs use the same icon for both states.
        navigateTabBar.addTab(HomeFragment.class, new TabStripView.TabParam(R.mipmap.nav_icon_home,
                R.mipmap.nav_icon_home_green,"首页"));
        navigateTabBar.addTab(ShopFragment.class, new TabStripView.TabParam(R.mipmap.icon_goods,
                R.mipmap.icon_goods_click,"农产品"));
        navigateTabBar.addTab(MineFragment.class, new TabStripView.TabParam(R.mipmap.nav_icon_mine,
                R.mipmap.nav_icon_mine_choose, "我的"));
        navigateTabBar.addTab(ZCSFragment.class, new TabStripView.TabParam(R.mipmap.icon, R.mipmap.icon, "点霖"));
        navigateTabBar.addTab(GreenWoodFragment.class, new TabStripView.TabParam(R.mipmap.forest_icon_shop_leaves, R.mipmap.forest_icon_shop_leaves, "绿荫"));
        navigateTabBar.setTabSelectListener(new TabStripView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabStripView.ViewHolder newTab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tab state is added to the bundle after the activity's own state, and initView hands this
        // bundle back to the strip on recreation.
        navigateTabBar.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * Selects a tab by index from outside this activity. The null check skips the call when the
     * view is not bound.
     */
    public void checkFragment(int index) {
        if (null != navigateTabBar) {
            navigateTabBar.setCurrentSelectedTab(index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (System.currentTimeMillis() - exitTime > 2000) {//System.currentTimeMillis()无论何时调用，肯定大于2000
                    showShortToast("再按一次退出点林");
                    exitTime = System.currentTimeMillis();
                } else {
                    // On a second press within 2000 ms, Umeng's onKillProcess runs before AppExit
                    // so analytics data is saved before the process ends.
                    MobclickAgent.onKillProcess(this);
                    AppActivityManager.getAppManager().AppExit(this, true);
                }
                // Consuming every back press keeps the default handling from simply finishing this
                // activity.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
