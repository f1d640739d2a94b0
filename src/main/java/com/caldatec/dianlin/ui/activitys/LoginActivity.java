/*
 * Signs a user in by phone and password or through WeChat authorization. The login button
 * validates the inputs locally, then sends them with a push registration id. Either login path
 * ends in loginSuccess, which stores the token and user, broadcasts login events and closes with
 * RESULT_OK. While a password request runs, the button is disabled and relabelled, and both
 * outcomes restore it. Other links open password recovery, code login or registration. A RESULT_OK
 * from any screen started for a result also closes this one.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxBus;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.utils.RegexUtil;
import com.caldatec.dianlin.utils.SPUtils;
import com.caldatec.dianlin.utils.StringUtil;
import com.caldatec.dianlin.views.EditTextChangeListener;

import rx.functions.Action0;

/**
 * Registers itself as the WeChat helper's listener, so onThirdLogin receives the profile after
 * authorization.
 */
public class LoginActivity extends BaseActivity implements WechatAuthLoginHelper.WechatAuthLoginListener {
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_user_password)
    EditText editUserPassword;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.txt_forget_password)
    TextView txtForgetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * Filled from the trimmed inputs on each login attempt.
     */
    private String userPhone;
    private String userPassword;
    /**
     * Button labels for the idle and in-progress states, swapped by btnOnClickEntable and
     * btnOnClickNoEntable.
     */
    @BindString(R.string.login)
    String login;
    @BindString(R.string.loging)
    String loging;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_mine;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new EditTextChangeListener(btnLogin)
                .setEditText(editUserPhone, editUserPassword);

        getData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void getData() {
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: empty phone, phone
     * format, empty password, then password format. A password that fails the format rule gets the
     * same wrong-phone-or-password message as a failed login.
     */
    private void verifyPhoneAndPassword() {
        userPhone = editUserPhone.getText().toString().trim();
        userPassword = editUserPassword.getText().toString().trim();
        if (StringUtil.isEmpty(userPhone)) {
            showShortToast("请输入手机号");
            return;
        }
        if (!RegexUtil.isMobileSimple(userPhone)) {
            showShortToast("手机号格式不正确");
            return;
        }
        if (StringUtil.isEmpty(userPassword)) {
            showShortToast("请输入您的密码");
            return;
        }
        if (!RegexUtil.checkPwd(userPassword)) {
            showShortToast("手机号或密码错误");
            return;
        }
        // Uses the cached push id when it is set; otherwise asks JPush for the device's
        // registration id.
        String jPushId = AppConfig.JPushID;
        if (StringUtil.isEmpty(jPushId)) {
            jPushId = JPushInterface.getRegistrationID(this.getApplicationContext());
        }
        mRxManager.add(Api.getDefault().login(userPhone, userPassword, jPushId)
                .compose(RxHelper.handleResult())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        btnOnClickNoEntable();
                    }
                })
                .subscribe(new RxSubscriber<UserBean>(mContext, true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        loginSuccess(userBean);
                        btnOnClickEntable();
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        btnOnClickEntable();
                    }
                }));
    }


    private void loginSuccess(UserBean userBean) {
        // The token is stored only when non-empty, so an empty one leaves any earlier cached token
        // in place.
        if (!StringUtil.isEmpty(userBean.getUser().getApp_token())) {
            SPUtils.putData(AppConfig.CACHE.Token, userBean.getUser().getApp_token());
        }
        BaseApplication.setUser(userBean);
        BaseApplication.loadAccountFlags();
        // Notifies listeners in two ways: a LOGIN_SUCCESS event through the activity's RxManager
        // and a REFRESH event on the global RxBus.
        mRxManager.post("LOGIN_SUCCESS", null);
        RxBus.getInstance().post(AppConfig.REFRESH, null);
        // RESULT_OK tells a caller that started this screen for a result that sign-in succeeded.
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onThirdLogin(final String openId, String userId, final String userName, final String userGender, final String userIcon) {
        // ShareSDK reports the profile on its own thread; the request and its dialog start on the main one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The API takes the name before the icon and the gender after it, which is not the
                // callback's order. This path leaves the login button's state untouched.
                mRxManager.add(Api.getDefault().otherWiseLogin(openId, userName, userIcon, userGender, 1)
                        .compose(RxHelper.handleResult())
                        .subscribe(new RxSubscriber<UserBean>(mContext, true) {
                            @Override
                            protected void _onNext(UserBean userBean) {
                                loginSuccess(userBean);
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        }));
            }
        });
    }

    @Override
    public void onThirdLoginBack() {
    }

    @OnClick({R.id.iv_delete, R.id.txt_forget_password, R.id.btn_login, R.id.txt_register, R.id.txt_login_code, R.id.txt_wechat_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                verifyPhoneAndPassword();
                break;
            case R.id.iv_delete:
                // The close icon finishes the screen without setting a result.
                finish();
                break;
            case R.id.txt_forget_password:
                startActivity(ForgetPasswordActivity.class);
                break;

            case R.id.txt_login_code:
                startActivity(LoginMsgActivity.class);
                AppActivityManager.getAppManager().finishActivity();
                break;

            case R.id.txt_wechat_login:
                // The helper reports back through onThirdLogin on this activity.
                new WechatAuthLoginHelper(this, this).login();
                break;

            case R.id.txt_register:
                // Registration replaces this screen rather than stacking on top of it.
                startActivity(new Intent(this, RegistActivity.class));
                this.finish();
                break;

            default:
                break;
        }

    }

    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            editUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye.setSelected(isChecked);
        // Puts the cursor back at the end of the text after the display mode changes.
        editUserPassword.setSelection(editUserPassword.getText().toString().length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns RESULT_OK closes login too, whatever its request code.
        if (resultCode == RESULT_OK) {
            close();
        }
    }

    private void btnOnClickEntable() {
        btnLogin.setEnabled(true);
        btnLogin.setText(login);
        btnLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.button_corner_bg_green));
    }

    /**
     * Greys out the button and relabels it while a request is in flight.
     */
    private void btnOnClickNoEntable() {
        btnLogin.setEnabled(false);
        btnLogin.setText(loging);
        btnLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.common_btn_maincolor_noclick));
    }
}
