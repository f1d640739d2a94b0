/*
 * Shows a full-screen splash image, then after a delay hands off to one of two screens. initView
 * reads the cached AppConfig.CACHE.YD flag into firstYd, styles the window and loads the image. It
 * then schedules a HandlerTip callback after milliseconds. That callback opens YDActivity when the
 * flag is false and MainActivity otherwise, and closes the splash either way.
 */
package com.caldatec.dianlin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.control.handler.HandlerTip;
import com.caldatec.dianlin.ui.activitys.MainActivity;
import com.caldatec.dianlin.ui.activitys.YDActivity;
import com.caldatec.dianlin.utils.SPUtils;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.StatusBarCompat;

public class SplashActivity extends BaseActivity {
    /**
     * Delay in milliseconds between initView and the navigation callback; 1000 means the splash
     * stays up for about one second.
     */
    int milliseconds = 1000;

    @BindView(R.id.splash_view)
    ImageView splashView;
    /**
     * Cached flag that picks the next screen; it stays false until SPUtils has stored true under
     * AppConfig.CACHE.YD.
     */
    private boolean firstYd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spalsh;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        doToFullScreen();
        // The default false applies when nothing is cached yet, so in that case the callback
        // routes to YDActivity.
        firstYd = (boolean) SPUtils.getData(this, AppConfig.CACHE.YD, false);
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        SetTranslanteBar();
        GliderHelper.loadAnima(this, R.mipmap.splash, splashView);
        // The callback reads firstYd when it fires, and both branches call close() so the splash
        // is not kept in the back stack.
        HandlerTip.getInstance().postDelayed(milliseconds, new HandlerTip.HandlerCallback() {
            @Override
            public void postDelayed() {
                if (!firstYd) {
                    startActivity(new Intent(SplashActivity.this, YDActivity.class));
                    close();
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    close();
                }
            }
        });
    }

    /**
     * 全屏
     */
    public void doToFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR-ing in the bit sets fullscreen while keeping every other flag already in the window
        // attributes.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 清除全屏
     */
    public void doClearFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // AND with the complement clears only the fullscreen bit and leaves every other flag as it
        // was.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

}
