/*
 * Second step of changing the bound phone number. The user enters the new number, requests an SMS
 * code through the inherited sendVerCode, and then submits number and code to changePhone with
 * "2". On success it closes both the old-number step and itself. On failure it shows the server
 * message and the user stays here.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.views.EditTextChangeListener;

/**
 * Desc : 绑定新手机号
 */

public class MineModifyTelNewActivity extends BaseVerCodeActivity {
    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    private String oldPhone;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Set in initView so the inherited btnSendCode refers to this screen's send-code TextView
        // before any click can reach sendVerCode.
        btnSendCode = tvSendCode;
        // Only the phone field is registered with the listener. The code field is not, and is
        // checked on submit instead.
        new EditTextChangeListener(btnNext).setEditText(editUserPhone);
    }

    @OnClick({R.id.tv_send_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // The code is requested for the trimmed number, and nothing beyond non-emptiness
                // is checked here.
                if (TextUtils.isEmpty(editUserPhone.getText().toString().trim())) {
                    showShortToast("请输入新手机号");
                    return;
                }
                sendVerCode(editUserPhone.getText().toString().trim());
                break;
            case R.id.btn_next:
                String phone = editUserPhone.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                // Checks the same trimmed text as phone. An empty number or an empty code stops
                // the submit with a toast before any request is made.
                if (TextUtils.isEmpty(editUserPhone.getText().toString().trim())) {
                    showShortToast("请输入新手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入短信验证码");
                    return;
                }
                // The old-number step calls the same changePhone with "1" instead.
                mRxManager.add(Api.getDefault().changePhone(phone, code, "2")
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                if (baseRespose.success()) {
                                    // The old-number screen stays on the stack after starting this
                                    // one. It is finished first by class, then this screen is
                                    // finished, leaving neither open.
                                    AppActivityManager.getAppManager().finishActivity(MineModifyTelOldActivity.class);
                                    AppActivityManager.getAppManager().finishActivity();
                                } else {
                                    showShortToast(baseRespose.getMsg());
                                }

                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        }));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_modify_tel_new;
    }

    @Override
    public void initPresenter() {

    }
}
