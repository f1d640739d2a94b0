/*
 * Security settings menu that sends each tapped row to the screen handling it. For the login and
 * payment passwords, the flags in BaseApplication pick the target. A value of 0 opens the set-up
 * screen; any other value opens the modify screen. The phone-number and account-switch rows each
 * open a fixed screen.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;

/**
 * 安全管理
 */

public class MineSafePswActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_safe_psw;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Butter Knife binds all four rows to this one handler, so a new row needs its id both in this
     * list and in the switch.
     */
    @OnClick({R.id.tv_modify_log_psw, R.id.tv_modify_pay_psw, R.id.tv_modify_phone_num, R.id.tv_change_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_log_psw:
                if (BaseApplication.getLoginPassword() == 0) {
                    startActivity(MineSetLogPswActivity.class);
                } else {
                    startActivity(MineModifyPswActivity.class);
                }
                break;
            case R.id.tv_modify_pay_psw:
                if (BaseApplication.getIsSetPassword() == 0) {
                    startActivity(MineSetPayPswActivity.class);
                } else {
                    startActivity(MineModifyPayPswActivity.class);
                }

                break;
            case R.id.tv_modify_phone_num:
                startActivity(MineModifyTelOldActivity.class);
                break;
            case R.id.tv_change_account:
                startActivity(SwitchAccountsActivity.class);
                break;
        }
    }
}
