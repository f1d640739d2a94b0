/*
 * Shared base for screens that request an SMS code. sendVerCode checks the phone, signs the
 * request, and on a successful reply disables btnSendCode and starts a 60-second countdown on it.
 * Subclasses must assign btnSendCode before the first send, because the reply and the countdown
 * both write to it. The timer is created once, restarted on later sends, and cancelled in
 * onDestroy.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.utils.MD5Util;
import com.caldatec.dianlin.utils.RegexUtil;
import com.caldatec.dianlin.utils.SHA256StrJava;
import com.caldatec.dianlin.utils.StringUtil;

/**
 * 发验证码父类
 */
public abstract class BaseVerCodeActivity extends BaseActivity {

    private CountDownTimer countDownTimer;

    protected TextView btnSendCode;

    /**
     * 发送验证码
     */
    protected void sendVerCode(String phone) {
        if (StringUtil.isEmpty(phone)) {
            showShortToast("请输入手机号");
            return;
        }
        if (!RegexUtil.isMobileExact(phone)) {
            showShortToast("手机号格式不正确");
            return;
        }
        // The sign is the SHA-256 of the MD5 of a fixed prefix joined with the phone; it is sent
        // along with the phone and the type value "1".
        String key = "doforest"+phone;
        String md5sign = MD5Util.MD5(key);
        final String sign = SHA256StrJava.getSHA256StrJava(md5sign);
        mRxManager.add(Api.getDefault().getVerifyCode(phone, "1",sign)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String msg = baseRespose.getMsg();
                        // The server message is shown on success and on failure; only success
                        // locks the button.
                        showShortToast(msg);
                        if (baseRespose.isResult()) {
                            btnSendCode.setEnabled(false);
                            startCountDown();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its callbacks stop touching the button after the screen is gone.
        stopCountDown();


    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    protected void startCountDown() {
        if (countDownTimer == null) {

            // Runs for 60 seconds in total, with a tick each second.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {


                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds left; for example, 59400 ms shows 59.
                    btnSendCode.setText("重新发送（" + millisUntilFinished / 1000 + "秒）");

                }

                @Override
                public void onFinish() {
                    // Re-enables the button, undoing the setEnabled(false) done after a successful
                    // send.
                    btnSendCode.setEnabled(true);
                    btnSendCode.setText("重新发送");
                }
            };
        }

        countDownTimer.start();
    }
}
