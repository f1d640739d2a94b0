/*
 * First step of setting a login password when none exists. The typed password is trimmed and
 * checked, then passed as the psw extra to MineSetLogPswSureActivity for confirmation.
 * EditTextChangeListener is given the next button and the input field, and the eye checkbox
 * switches between showing and masking the text.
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

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.utils.RegexUtil;
import com.caldatec.dianlin.views.EditTextChangeListener;
import com.caldatec.dianlin.views.TitleLayout;

/**
 * 未设置登录密码 进行设置
 */

public class MineSetLogPswActivity extends BaseActivity{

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

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_set_log_psw;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new EditTextChangeListener(btnNext).setEditText(editUserPassword);
    }

    /**
     * After the text mode switches, the cursor is put back at the end of the text, and the
     * checkbox's selected state follows its checked state.
     */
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
        // Trimming comes before both checks, so leading or trailing spaces never become part of
        // the password passed on.
        String pwd = editUserPassword.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入登录密码");
            return;
        }
        // RegexUtil.checkPwd holds the format rule, which the toast states as 6 to 16 characters.
        if(!RegexUtil.checkPwd(pwd)){
            showShortToast("密码格式必须为6-16位字符");
            return;
        }
        // Nothing is saved yet; the password only travels to the confirm screen.
        Bundle bundle = new Bundle();
        bundle.putString("psw",pwd);
        startActivity(MineSetLogPswSureActivity.class,bundle);
    }
}
