/*
 * Shown after real-name verification succeeds. Every exit path sets isAuth to 1 on the stored
 * user, writes the user back with BaseApplication.setUser, and calls AppActivityManager's
 * finishActivity; these paths are the title back button and each of the three action buttons.
 * Before that, the action buttons open their target screens: the real-name details, add bank card,
 * or withdraw.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.views.TitleLayout;

/**
 * 功能:实名认证, 认证成功
 */
public class MineRealNameSucActivity extends BaseActivity {

    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_add_bank)
    TextView tvAddBank;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.title)
    TitleLayout title;

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBean user = BaseApplication.getUser_2();
                // Leaving through the back button records the verification in the same way as the
                // action buttons.
                user.getUser().setIsAuth(1);
                BaseApplication.setUser(user);
                AppActivityManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_real_name_suc;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.tv_jump, R.id.tv_add_bank, R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                startActivity(MineRealNameShowActivity.class);
                break;
            case R.id.tv_add_bank:
                startActivity(MineAddBankCardActivity.class);
                break;
            case R.id.tv_withdraw:
                startActivity(MineWithdrawActivity.class);
                break;
        }
        // Runs after the switch for all three buttons, so the target screen is started first and
        // then this screen records the verification and finishes.
        UserBean user = BaseApplication.getUser_2();
        user.getUser().setIsAuth(1);
        BaseApplication.setUser(user);
        AppActivityManager.getAppManager().finishActivity();
    }

}
