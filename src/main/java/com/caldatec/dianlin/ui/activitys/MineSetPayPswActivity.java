/*
 * First step of setting a payment password. After trimming, the entered value must be exactly six
 * characters. It is then passed as the psw extra to MineSetPayPswSureActivity. The input wiring
 * and the eye toggle work as on the login-password screens, with EditTextChangeListener given the
 * next button and the field.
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
import com.caldatec.dianlin.views.EditTextChangeListener;
import com.caldatec.dianlin.views.TitleLayout;

/**
 * 设置支付密码
 */

public class MineSetPayPswActivity extends BaseActivity {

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
        return R.layout.activity_mine_set_pay_psw;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new EditTextChangeListener(btnNext).setEditText(editUserPassword);
    }

    /**
     * Switches between plain and masked text, mirrors the checked state in the checkbox's selected
     * state, and moves the cursor to the end of the text.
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
        String pwd = editUserPassword.getText().toString().trim();
        // Only the length is checked, not which characters are used. For example, "12345" and
        // "1234567" are rejected, while "123456" or "abc123" passes.
        if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
            showShortToast("请输入六位密码");
            return;
        }
        // Nothing is saved here; the six-character value goes on to the confirm screen.
        Bundle bundle = new Bundle();
        bundle.putString("psw", pwd);
        startActivity(MineSetPayPswSureActivity.class, bundle);
    }
}
