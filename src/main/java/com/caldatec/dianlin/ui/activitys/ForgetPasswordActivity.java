/*
 * Resets a forgotten password from a phone number, an SMS code and a new password. Sending the
 * code is handled by BaseVerCodeActivity, which uses tvSendCode as its button once initView
 * assigns it. The confirm button runs the field checks in a fixed order and stops with a toast at
 * the first failure; only after all checks pass does it call forgetPassword, and a successful
 * reply closes the screen. The eye checkbox switches the password between plain and masked text.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.utils.RegexUtil;
import com.caldatec.dianlin.utils.StringUtil;
import com.caldatec.dianlin.views.EditTextChangeListener;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseVerCodeActivity {

    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.edit_user_password)
    EditText editUserPassword;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Set by verifyPhoneAndAuthCodeAndPassword and read by resetPassword, so they hold the values
     * as last checked.
     */
    private String userPhone;
    private String authCode;
    private String userPass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must happen before any send, because the base class disables and relabels btnSendCode.
        btnSendCode = tvSendCode;
        // 监听手机号、验证码、密码输入框
        new EditTextChangeListener(btnSure)
                .setEditText(editUserPhone, editCode, editUserPassword);
    }

    @OnClick({R.id.btn_sure, R.id.tv_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                verifyPhoneAndAuthCodeAndPassword();
                break;
            case R.id.tv_send_code:
                // The phone is trimmed here, and the base class does the empty and format checks
                // before sending.
                String userPhone = editUserPhone.getText().toString().trim();
                sendVerCode(userPhone);
                break;
        }

    }

    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean is) {

        // Checked shows the password as plain text and unchecked masks it; setSelected then copies
        // the checked state onto the checkbox's selected state.
        if (is) {
            editUserPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());

        } else {
            editUserPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());

        }
        cbEye.setSelected(is);
    }

    /**
     * 校验手机号，验证码，密码
     */
    private void verifyPhoneAndAuthCodeAndPassword() {
        // All inputs are trimmed, so spaces around the password are not part of it.
        userPhone = editUserPhone.getText().toString().trim();
        authCode = editCode.getText().toString().trim();
        userPass = editUserPassword.getText().toString().trim();

        // The checks run in order: phone present, phone format, code present, password present,
        // password rule. Each failure shows a toast and returns without sending a request.
        if (StringUtil.isEmpty(userPhone)) {
            showShortToast("请输入手机号");
            return;
        }
        if (!RegexUtil.isMobileExact(userPhone)) {
            showShortToast("手机号码格式不正确");
            return;
        }
        if (StringUtil.isEmpty(authCode)) {
            showShortToast("请输入验证码");
            return;
        }
        if (StringUtil.isEmpty(userPass)) {
            showShortToast("请输入您的密码");
            return;
        }
        // The rule itself is in RegexUtil.checkPwd; the message tells the user at least six
        // characters.
        if (!RegexUtil.checkPwd(userPass)) {
            showShortToast("密码至少6位数");
            return;
        }
        resetPassword();
    }

    /**
     * 发送重置密码接口
     */
    private void resetPassword() {
        // The arguments go in the order phone, password, code.
        mRxManager.add(Api.getDefault().forgetPassword(userPhone, userPass, authCode)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<UserBean>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose<UserBean> userBeanBaseRespose) {
                        String msg = userBeanBaseRespose.getMsg();
                        // The server message is shown whatever the result, but close() runs only
                        // on success, so after a failure the inputs stay for another try.
                        showShortToast(msg);
                        if (userBeanBaseRespose.isResult()) {
                            close();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                })
        );

    }
}
