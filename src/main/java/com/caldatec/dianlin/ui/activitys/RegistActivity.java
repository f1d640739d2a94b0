/*
 * Registration screen: it collects a phone number, SMS code, password and optional invite code,
 * checks them locally, then calls the register API. If registration succeeds, it logs in straight
 * away with the same phone and password. register() stores the trimmed inputs in fields, and
 * refreshUserInfo() reads userPhone and userPass from them, so the login depends on register()
 * having run first. The submit button is disabled when the register request is subscribed to. It
 * is enabled again on either error and after a successful login.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxBus;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.utils.RegexUtil;
import com.caldatec.dianlin.utils.SPUtils;
import com.caldatec.dianlin.utils.StringUtil;
import com.caldatec.dianlin.views.EditTextChangeListener;

import rx.functions.Action0;

/**
 * 注册页面
 */
public class RegistActivity extends BaseVerCodeActivity {


    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.txt_login)
    TextView txtLogin;
    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_user_password)
    EditText editUserPassword;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.rl_password)
    LinearLayout rlPassword;
    @BindView(R.id.edit_invent_code)
    EditText editInventCode;
    @BindView(R.id.iv_select)
    CheckBox ivSelect;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    /**
     * Filled only by register() from the trimmed inputs; refreshUserInfo() reuses userPhone and
     * userPass, so they are null until register() has run.
     */
    private String userPhone, authCode, userPass, inviteCode;
    /**
     * Button label while a request is running; register below is the idle label. The two
     * btnOnClick methods swap between them.
     */
    @BindString(R.string.registering)
    String registering;
    @BindString(R.string.regist)
    String register;


    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Puts this layout's send-code view into the inherited btnSendCode field, so inherited
        // code that uses that field works on this view.
        btnSendCode = tvSendCode;
        // The listener gets btnRegist and only the phone and password fields; the code and invite
        // fields are not passed to it.
        EditTextChangeListener editTextChangeListener = new EditTextChangeListener(btnRegist);
        editTextChangeListener.setEditText(editUserPhone, editUserPassword);
    }


    /**
     * One handler for all six clickable views; the action is chosen by view id.
     */
    @OnClick({R.id.txt_login, R.id.btn_regist, R.id.tv_send_code, R.id.tv_terms, R.id.ll_select, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_login:
                startActivity(LoginActivity.class);
                // Finishes this screen after starting login, so pressing back from login does not
                // return here.
                finish();
                break;
            case R.id.iv_delete:
                AppActivityManager.getAppManager().finishActivity();
                break;
            case R.id.btn_regist:
                register();
                break;
            case R.id.tv_send_code:
                // Sends the trimmed phone text as typed; this path does none of the phone checks
                // that register() does.
                sendVerCode(editUserPhone.getText().toString().trim());
                break;
            case R.id.ll_select:
                // Tapping anywhere in the row flips the agreement checkbox, whose state register()
                // checks before submitting.
                boolean isSelect = ivSelect.isChecked();
                ivSelect.setChecked(!isSelect);
                break;
            case R.id.tv_terms:
                // The terms page gets its address and title as "url" and "title" extras in a
                // Bundle.
                Intent it = new Intent(RegistActivity.this, WebTermsActivity.class);
                Bundle b = new Bundle();
                b.putString("url", "https://h5.terms-site.example/registerClause.html");
                b.putString("title", "服务条款");
                it.putExtras(b);
                startActivity(it);
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean checked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (checked) {
            //密码可见
            editUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //密码不可见
            editUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye.setSelected(checked);
    }

    /**
     * 注册
     */
    private void register() {
        // The fields are read fresh on each tap, so edits after a failed attempt are picked up.
        userPhone = editUserPhone.getText().toString().trim();
        authCode = editCode.getText().toString().trim();
        userPass = editUserPassword.getText().toString().trim();
        inviteCode = editInventCode.getText().toString().trim();
        // The checks run in this order and stop at the first failure with a toast: empty phone,
        // phone format, empty code, empty password, password format, unticked terms. The invite
        // code is never checked and may be sent empty.
        if (StringUtil.isEmpty(userPhone)) {
            showShortToast("请输入手机号");
            return;
        }
        if (!RegexUtil.isMobileSimple(userPhone)) {
            showShortToast("手机号格式不正确");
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
        //验证密码格式是否正确
        if (!RegexUtil.checkPwd(userPass)) {
            showShortToast("密码格式必须为6-16位字符");
            return;
        }
        //验证是否勾选
        if (!ivSelect.isChecked()) {
            showShortToast("您需要阅读《服务条款》并勾选同意");
            return;
        }
        // Prefers the cached push id; if that is empty, it asks the push SDK for the current
        // registration id.
        String jPushId = AppConfig.JPushID;
        if (StringUtil.isEmpty(jPushId)) {
            jPushId = JPushInterface.getRegistrationID(getApplicationContext());
        }
        // doOnSubscribe disables the button as soon as the request is subscribed, which blocks
        // repeat submits while it is in flight.
        mRxManager.add(Api.getDefault().register(userPhone, userPass, authCode, inviteCode, jPushId)
                .compose(RxHelper.handleResult())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        btnOnClickNoEntable();
                    }
                })
                .subscribe(new RxSubscriber<UserBean>(mContext, true) {
                    @Override
                    protected void _onNext(UserBean user) {
                        // The UserBean from register is not used; a separate login call supplies
                        // the token and user stored below.
                        refreshUserInfo();
                    }

                    @Override
                    protected void _onError(String message) {
                        // A registration failure re-enables the button so the user can correct the
                        // input and retry.
                        showShortToast(message);
                        btnOnClickEntable();
                    }
                }));
    }

    /**
     * Public, but it relies on register() having set userPhone and userPass; otherwise login
     * receives nulls.
     */
    public void refreshUserInfo() {
        String jPushId = AppConfig.JPushID;
        if (StringUtil.isEmpty(jPushId)) {
            jPushId = JPushInterface.getRegistrationID(getApplicationContext());
        }
        //自动登录
        mRxManager.add(Api.getDefault().login(userPhone, userPass, jPushId)
                .compose(RxSchedulers.io_main())
                .compose(RxHelper.<UserBean>handleResult())
                .subscribe(new RxSubscriber<UserBean>(mContext, true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        //存储App_token
                        if (!StringUtil.isEmpty(userBean.getUser().getApp_token())) {
                            // An empty token is not written to preferences.
                            SPUtils.putData(AppConfig.CACHE.Token, userBean.getUser().getApp_token());
                        }
                        //登录成功，保存用户信息到全局
                        BaseApplication.setUser(userBean);
                        // The user is set globally before the account flags load and before the
                        // events below are posted.
                        BaseApplication.loadAccountFlags();
                        //用户登录成功
                        mRxManager.post("LOGIN_SUCCESS", null);
                        //刷新直播列表的登录的用户信息
                        RxBus.getInstance().post(AppConfig.REFRESH, null);
                        //关闭界面
                        setResult(RESULT_OK);
                        // Closes any LoginActivity through the activity manager, then this screen
                        // through close().
                        AppActivityManager.getAppManager().finishActivity(LoginActivity.class);
                        close();
                        btnOnClickEntable();
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        // The account was already registered when this fails; only the button is
                        // restored, and the screen stays open.
                        btnOnClickEntable();
                    }
                }));
    }


    /**
     * 按钮可以点击时修改背景及文字
     */
    private void btnOnClickEntable() {
        // Restores the clickable state: enabled, idle label, green background.
        btnRegist.setEnabled(true);
        btnRegist.setText(register);
        btnRegist.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.button_corner_bg_green));
    }

    /**
     * 按钮不能点击时修改背景及文字
     */
    private void btnOnClickNoEntable() {
        // Disabled state with the "registering" label and the no-click background; it stays until
        // btnOnClickEntable runs.
        btnRegist.setEnabled(false);
        btnRegist.setText(registering);
        btnRegist.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.common_btn_maincolor_noclick));
    }
}
