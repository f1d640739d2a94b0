/*
 * Changes the six-digit payment password. Each of the three password fields has its own eye
 * checkbox that switches it between masked and plain text, and all three share one submit button.
 * The submit handler checks the old, new and confirm entries in that order and stops with a toast
 * at the first failure. Only then does it send the old password and the confirmed new one. The
 * screen closes only when the reply's isResult() is true.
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
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.views.EditTextChangeListener;
import com.caldatec.dianlin.views.TitleLayout;

/**
 * Desc : 支付密码
 */

public class MineModifyPayPswActivity extends BaseActivity {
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
    @BindView(R.id.rl_password)
    LinearLayout rlPassword;
    @BindView(R.id.cb_eye_1)
    CheckBox cbEye1;
    @BindView(R.id.cb_eye_2)
    CheckBox cbEye2;

    @Override
    public void initView(Bundle savedInstanceState) {
        new EditTextChangeListener(btnNext).setEditText(editPsw, editNewPassword, editSurePassword);
    }


    /**
     * Checked shows plain text through HideReturnsTransformationMethod; unchecked masks the field
     * again with PasswordTransformationMethod.
     */
    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean isChecked) {
        if (isChecked) {
            editPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye.setSelected(isChecked);
        // Swapping the transformation method can move the cursor, so it is put back at the end.
        // The length used is that of the untrimmed text, so a field holding "12 " puts the cursor
        // after position 3.
        if (!TextUtils.isEmpty(editPsw.getText().toString())) {
            editPsw.setSelection(editPsw.getText().toString().length());
        }
    }

    /**
     * Same toggle as onEyeChange, applied to the new-password field and cbEye1.
     */
    @OnCheckedChanged(R.id.cb_eye_1)
    public void onEyeChange1(boolean isChecked) {
        if (isChecked) {
            editNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye1.setSelected(isChecked);
        if (!TextUtils.isEmpty(editNewPassword.getText().toString())) {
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
        if (!TextUtils.isEmpty(editSurePassword.getText().toString())) {
            editSurePassword.setSelection(editSurePassword.getText().toString().length());
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        String psw = editPsw.getText().toString().trim();
        String newPsw = editNewPassword.getText().toString().trim();
        String surePsw = editSurePassword.getText().toString().trim();
        // Each entry must be exactly six characters after trimming. "12345" and "1234567" stop
        // here, while " 123456 " passes as "123456".
        if (TextUtils.isEmpty(psw) || psw.length() != 6) {
            showShortToast("请输入六位旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPsw) || newPsw.length() != 6) {
            showShortToast("请输入六位新密码");
            return;
        }
        if (TextUtils.isEmpty(surePsw) || surePsw.length() != 6) {
            showShortToast("请确认六位新密码");
            return;
        }
        // Runs only after all three lengths pass, so a mismatch such as "123456" against "123457"
        // is reported only when both entries are well formed.
        if (!surePsw.equals(newPsw)) {
            showShortToast("两次新密码不一致");
            return;
        }
        // At this point surePsw equals newPsw, so the confirmed value is sent as the new password,
        // after the old one.
        mRxManager.add(Api.getDefault().payPsw(psw, surePsw)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Both branches show the server message. Only an isResult() of true closes
                        // the screen; otherwise the user stays and can correct the entries.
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
        return R.layout.activity_mine_modify_pay_psw;
    }

    @Override
    public void initPresenter() {

    }
}
