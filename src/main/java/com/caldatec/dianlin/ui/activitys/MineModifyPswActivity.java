/*
 * Changes the login password. As on the payment-password screen, each of the three fields has an
 * eye checkbox that toggles masking, and one submit button runs the checks. Here the length limits
 * are 6 to 16 characters, and the request sends the new password before the old one. When the
 * reply's isResult() is true, the message is shown and the screen closes; otherwise only the
 * message is shown.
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

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.views.EditTextChangeListener;
import com.caldatec.dianlin.views.TitleLayout;

/**
 * Desc : 修改登录密码
 */

public class MineModifyPswActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.edit_user_password)
    EditText editPsw;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_sure_password)
    EditText editSurePassword;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.cb_eye_1)
    CheckBox cbEye1;
    @BindView(R.id.cb_eye_2)
    CheckBox cbEye2;

    @Override
    public void initView(Bundle savedInstanceState) {
        new EditTextChangeListener(btnNext).setEditText(editPsw, editNewPassword, editSurePassword);
    }


    /**
     * Checked shows plain text and unchecked masks it. The cursor is then moved to the end, since
     * changing the transformation method can reset it.
     */
    @OnCheckedChanged(R.id.cb_eye_1)
    public void onEyeChange1(boolean isChecked) {
        if (isChecked) {
            editNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye1.setSelected(isChecked);
        // Emptiness is tested on the trimmed text, but the cursor goes to the untrimmed length. A
        // field of only spaces is therefore left as it is, while "ab " puts the cursor after
        // position 3.
        if (!TextUtils.isEmpty(editNewPassword.getText().toString().trim())) {
            editNewPassword.setSelection(editNewPassword.getText().toString().length());
        }

    }

    /**
     * Same toggle, applied to the confirmation field and cbEye2.
     */
    @OnCheckedChanged(R.id.cb_eye_2)
    public void onEyeChange2(boolean isChecked) {
        if (isChecked) {
            editSurePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editSurePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        cbEye2.setSelected(isChecked);
        if (!TextUtils.isEmpty(editSurePassword.getText().toString().trim())) {
            editSurePassword.setSelection(editSurePassword.getText().toString().length());
        }

    }

    /**
     * Same toggle, applied to the old-password field and cbEye.
     */
    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean isChecked) {
        if (isChecked) {
            editPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye.setSelected(isChecked);
        if (!TextUtils.isEmpty(editPsw.getText().toString().trim())) {
            editPsw.setSelection(editPsw.getText().toString().length());
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        String psw = editPsw.getText().toString().trim();
        String newPsw = editNewPassword.getText().toString().trim();
        String surePsw = editSurePassword.getText().toString().trim();
        // Lengths are counted after trimming, and the limits are inclusive: 5 or 17 characters
        // fail, 6 and 16 pass. The old, new and confirm fields are checked in that order, and the
        // first failure ends the click.
        if (TextUtils.isEmpty(psw) || psw.length() < 6 || psw.length() > 16) {
            showShortToast("请输入6-16位旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPsw) || newPsw.length() < 6 || newPsw.length() > 16) {
            showShortToast("请输入6-16位新密码");
            return;
        }
        if (TextUtils.isEmpty(surePsw) || surePsw.length() < 6 || surePsw.length() > 16) {
            showShortToast("请确认新密码");
            return;
        }
        // Reached only when both new entries are 6 to 16 characters long. They must then match
        // exactly, including case.
        if (!surePsw.equals(newPsw)) {
            showShortToast("两次输入的新密码不一致");
            return;
        }
        // The confirmed new password is passed first and the old one second, the reverse of the
        // payPsw call on the payment-password screen.
        mRxManager.add(Api.getDefault().resetPassword(surePsw, psw)
                .compose(RxSchedulers.<BaseRespose<UserBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<UserBean>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Only an isResult() of true closes the screen; the server message is
                        // shown either way.
                        if (baseRespose.isResult()) {
                            showShortToast(baseRespose.getMsg());
                            AppActivityManager.getAppManager().finishActivity();
                        }else{
                            showShortToast(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_modify_psw;
    }

    @Override
    public void initPresenter() {

    }
}
