/*
 * Signs a user in with a phone number and an SMS verification code. initView gives the inherited
 * btnSendCode field this layout's send-code view and links the login button to both input fields.
 * A login tap runs verifyPhoneAndPassword, which validates the input and calls the loginMsg API.
 * On success it stores the returned token and user, broadcasts login events and closes the screen.
 * The login button is disabled and relabelled while the request runs, and the two button helpers
 * restore it after success or error.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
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
 * Description:信息模式登录
 */
public class LoginMsgActivity extends BaseVerCodeActivity {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindString(R.string.login)
    String login;
    @BindString(R.string.loging)
    String loging;
    private String userPhone;
    private String userCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_msg_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The base class declares btnSendCode for its verification-code logic, so it must point at
        // this layout's send-code view before sendVerCode is triggered from onClick.
        btnSendCode = tvSendCode;
        new EditTextChangeListener(btnLogin).setEditText(editUserPhone, editCode);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 验证手机号和验证码
     */
    private void verifyPhoneAndPassword() {
        // Both inputs are trimmed, so " 13800000000 " is checked and sent without spaces. The
        // checks run in this order: empty phone, malformed phone, empty code. The first one that
        // fails shows a toast and returns before any request is made.
        userPhone = editUserPhone.getText().toString().trim(); // 手机号
        userCode = editCode.getText().toString().trim();
        if (StringUtil.isEmpty(userPhone)) {
            showShortToast("请输入手机号");
            return;
        } else if (!RegexUtil.isMobileSimple(userPhone)) {
            showShortToast("手机号格式不正确");
            return;
        }
        if (StringUtil.isEmpty(userCode)) {
            showShortToast("请输入验证码");
            return;
        }
        // The registration id cached in AppConfig.JPushID is used first, and MainActivity sets it
        // when the SDK returns a non-empty id. If it is still empty here, the JPush SDK is asked
        // directly, so the server receives a push id whenever one is available.
        String JPushID = AppConfig.JPushID;// 极光id
        if (StringUtil.isEmpty(JPushID)) {
            JPushID = JPushInterface.getRegistrationID(getApplicationContext());
        }
        // The subscription is added to mRxManager. The response reaches _onNext as a UserBean or
        // reaches _onError as a message string.
        mRxManager.add(Api.getDefault().loginMsg(userPhone, userCode, JPushID)
                .compose(RxHelper.handleResult())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Disabling the button as soon as the request is subscribed keeps a second
                        // tap from sending a duplicate login while the first is in flight.
                        btnOnClickNoEntable();
                    }
                })
                .subscribe(new RxSubscriber<UserBean>(mContext, true) {
                    @Override
                    protected void _onNext(UserBean bean) {
                        // The token is written to SPUtils only when it is non-empty, so an empty
                        // token in the response never overwrites a stored one.
                        if (!StringUtil.isEmpty(bean.getUser().getApp_token())) {
                            SPUtils.putData(AppConfig.CACHE.Token, bean.getUser().getApp_token());
                        }
                        BaseApplication.setUser(bean);
                        BaseApplication.loadAccountFlags();
                        // The user and account flags are stored before the LOGIN_SUCCESS and
                        // REFRESH events are posted, so listeners reacting to those events already
                        // see the logged-in user; RESULT_OK then tells the caller that login
                        // succeeded.
                        mRxManager.post("LOGIN_SUCCESS", null);
                        RxBus.getInstance().post(AppConfig.REFRESH, null);
                        setResult(RESULT_OK);
                        close();
                        btnOnClickEntable();
                    }

                    @Override
                    protected void _onError(String message) {
                        // The button is re-enabled after the error toast so the user can correct
                        // the input and retry.
                        showShortToast(message);
                        btnOnClickEntable();
                    }
                }));
    }


    /**
     * Register and delete finish this screen directly. Switching to password login finishes the
     * current activity through AppActivityManager. Send-code passes the trimmed phone text to the
     * inherited sendVerCode.
     */
    @OnClick({R.id.txt_register, R.id.txt_login_psw, R.id.iv_delete, R.id.btn_login, R.id.tv_send_code})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.txt_register:
                startActivity(new Intent(this, RegistActivity.class));
                finish();
                break;
            case R.id.txt_login_psw:
                startActivity(LoginActivity.class);
                AppActivityManager.getAppManager().finishActivity();
                break;
            case R.id.iv_delete:
                finish();
                break;
            case R.id.btn_login:
                verifyPhoneAndPassword();
                break;
            case R.id.tv_send_code:
                sendVerCode(editUserPhone.getText().toString().trim());
                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started for a result that returns RESULT_OK also closes this login screen.
        if (resultCode == RESULT_OK) {
            close();
        }
    }

    /**
     * Restores the idle login state: clickable, with the normal label and the green background.
     */
    private void btnOnClickEntable() {
        btnLogin.setEnabled(true);
        btnLogin.setText(login);
        btnLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.button_corner_bg_green));
    }

    /**
     * Busy state shown during a login request: not clickable, with the "logging in" label and the
     * no-click background.
     */
    private void btnOnClickNoEntable() {
        btnLogin.setEnabled(false);
        btnLogin.setText(loging);
        btnLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.common_btn_maincolor_noclick));
    }

    private void getData() {
    }

}
