/*
 * Confirmation step for a first login password. It reads the first entry from the psw extra,
 * checks the re-entered value the same way the first step does, and requires an exact match. It
 * then calls resetPassword with that value and an empty second argument. On a true result it
 * records in BaseApplication that a login password is set, which makes the security menu open the
 * modify screen from then on. It then closes both this screen and MineSetLogPswActivity.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.utils.RegexUtil;
import com.caldatec.dianlin.views.EditTextChangeListener;
import com.caldatec.dianlin.views.TitleLayout;

/**
 * 第一次设置登录密码
 */

public class MineSetLogPswSureActivity extends BaseActivity{

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.edit_user_password)
    EditText editUserPassword;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.rl_password)
    LinearLayout rlPassword;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Password from the first step. It is null if the psw extra is absent, and then the match
     * check below always fails.
     */
    private String firstPsw;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_set_log_psw_sure;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new EditTextChangeListener(btnNext).setEditText(editUserPassword);
        // Precondition: the starting intent carries an extras Bundle.
        firstPsw = getIntent().getExtras().getString("psw");
    }

    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean isShow) {
        if (isShow) {
            //显示密码
            editUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            editUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye.setSelected(isShow);
        editUserPassword.setSelection(editUserPassword.getText().toString().length());
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(View view) {
        String pwd = editUserPassword.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入登录密码");
            return;
        }
        if(!RegexUtil.checkPwd(pwd)){
            showShortToast("密码格式必须为6-16位字符");
            return;
        }
        // Both values are trimmed, so for example a first entry "abc123" matches a second entry
        // "abc123 " typed with a trailing space.
        if(!pwd.equals(firstPsw)){
            showShortToast("两次输入的密码不一致");
            return;
        }
        mRxManager.add(Api.getDefault().resetPassword(pwd,"")
                .compose(RxSchedulers.<BaseRespose<UserBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<UserBean>>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose entity) {
                        if(entity.isResult()){
                            showShortToast(entity.getMsg());
                            // Setting 1 marks the login password as set; MineSafePswActivity
                            // compares this flag with 0.
                            BaseApplication.setLoginPassword(1);
                            //设置成功 关闭设置页面
                            AppActivityManager.getAppManager().finishActivity();
                            // Closing the first-step screen as well returns the user past both
                            // steps of the flow.
                            AppActivityManager.getAppManager().finishActivity(MineSetLogPswActivity.class);
                        }else {
                            showShortToast(entity.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On a request failure the flag is left unchanged and the user stays on
                        // this screen to try again.
                        showShortToast(message);
                    }
                }));
    }
}
