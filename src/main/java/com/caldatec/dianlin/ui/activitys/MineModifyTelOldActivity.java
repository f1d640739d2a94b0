/*
 * First step of changing the bound phone number. The user enters the current number and an SMS
 * code obtained through the inherited sendVerCode, and both are sent to changePhone with "1". On
 * success it opens the new-number step and stays on the stack beneath it. That step finishes this
 * screen by class once the new number is accepted.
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
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.views.EditTextChangeListener;

/**
 * Desc :绑定旧手机
 */

public class MineModifyTelOldActivity extends BaseVerCodeActivity {
    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_modify_tel_old;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Set in initView so the inherited btnSendCode holds this screen's send-code TextView
        // before any click can call sendVerCode.
        btnSendCode = tvSendCode;
        new EditTextChangeListener(btnNext).setEditText(editUserPhone);
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.tv_send_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                if (TextUtils.isEmpty(editUserPhone.getText().toString().trim())) {
                    showShortToast("请输入旧手机号");
                    return;
                }
                // Sends the code to the trimmed number; only emptiness is checked.
                sendVerCode(editUserPhone.getText().toString().trim());

                break;
            case R.id.btn_next:
                String phone =editUserPhone.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                // Phone and then code must be non-empty after trimming. If either is missing, the
                // click stops with a toast and no request is made.
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入旧手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入短信验证码");
                    return;
                }
                mRxManager.add(Api.getDefault().changePhone(phone, code, "1")
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                if (baseRespose.success()) {
                                    // This screen is not finished here, so going back from the
                                    // new-number step returns to it.
                                    startActivity(MineModifyTelNewActivity.class);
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
}
