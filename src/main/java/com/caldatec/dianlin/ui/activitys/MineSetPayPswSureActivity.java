/*
 * Second step of setting a pay password. The first entry arrives in the "psw" extra, and the user
 * types the password again here. When the user taps next, the trimmed input must be exactly six
 * characters and equal to the first entry before it is sent with Api.payPsw. On success, both
 * password screens are closed and the application-wide password flag is set. The eye checkbox
 * switches the field between masked and plain text.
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

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.views.EditTextChangeListener;
import com.caldatec.dianlin.views.TitleLayout;

public class MineSetPayPswSureActivity extends BaseActivity{
    /**
     * 标题栏
     */
    @BindView(R.id.title)
    TitleLayout title;
    /**
     * 设置payPassword
     */
    @BindView(R.id.edit_user_password)
    EditText editUserPassword;
    /**
     * 小眼
     */
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    /**
     * 小眼线性布局
     */
    @BindView(R.id.rl_password)
    LinearLayout rlPassword;
    /**
     * 完成
     */
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * 第一次输入密码时
     */
    private String firstPsw;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_set_pay_psw_sure;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EditTextChangeListener textChangeListener = new EditTextChangeListener(btnNext);
        textChangeListener.setEditText(editUserPassword);
        // The previous screen must supply the "psw" extra, because onNextClick compares against
        // it. A null value makes every comparison fail, so only the mismatch toast can appear.
        firstPsw = getIntent().getExtras().getString("psw");
    }

    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean isChecked){
        if (isChecked){
            editUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            editUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        cbEye.setSelected(isChecked);
        CharSequence text = editUserPassword.getText();
        // Changing the transformation method can move the cursor, so it is put back after the last
        // character and typing continues at the end.
        editUserPassword.setSelection(text.toString().length());
    }
    @OnClick(R.id.btn_next)
    public void onNextClick(View view){
        // Trimming means " 123456 " passes as "123456". The same trimmed value is both compared
        // and sent.
        String psw = editUserPassword.getText().toString().trim();
        // Any length other than six is rejected here, before the comparison. For example, "12345"
        // shows the length toast, not the mismatch toast.
        if (TextUtils.isEmpty(psw)||psw.length()!=6) {
            showShortToast("请输入六位密码");
        }else {
            // Only an exact match reaches the server. "123456" against a first entry of "123457"
            // falls to the mismatch branch.
            if(psw.equals(firstPsw)){
                // The request is added to mRxManager together with the base activity's other
                // subscriptions. Its second argument is passed as null.
                mRxManager.add(Api.getDefault()
                        .payPsw(psw,null)
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                            @Override
                            protected void _onNext(BaseRespose respose) {
                                if(respose.success()){
                                    showShortToast(respose.getMsg());
                                    // This screen and the first-entry screen are both closed, so
                                    // the user goes back past the whole setup flow.
                                    AppActivityManager.getAppManager().finishActivity(MineSetPayPswSureActivity.class);
                                    AppActivityManager.getAppManager().finishActivity(MineSetPayPswActivity.class);
                                    // The value 1 is stored in BaseApplication to record that a
                                    // pay password now exists.
                                    BaseApplication.setIsSetPassword(1);
                                }else {
                                    // On failure the screen stays open with the server message, so
                                    // the user can edit and try again.
                                    showShortToast(respose.getMsg());
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        }));
            }else {
                showShortToast("两次输入密码不一致");
            }
        }
    }
}
