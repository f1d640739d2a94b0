/*
 * Lets the user change their nickname: the field is prefilled from the cached user, checked when
 * the title's right button is pressed, and sent to the account update request. On success the
 * cached user gets the new nickname and the screen closes.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.utils.StringUtil;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;

/**
 * Uses no presenter; the update request is made directly through Api and tracked by mRxManager.
 */
public class MineNickSeetingActivity extends BaseActivity {
    @BindView(R.id.edt_nick)
    EditText edtNick;
    @BindView(R.id.title)
    TitleLayout title;
    private String nick;
    /**
     * The cached user read once in initView; when it is null the field starts empty and no cache
     * update happens.
     */
    private UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_nick_seeting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        user = BaseApplication.getUser_2();
        if (user != null) {
            edtNick.setText(user.getUser().getNickName());
        }
        // The right title button, labelled "确定", is the only trigger for the update.
        title.setRightButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateNick();
            }
        });
    }

    private void updateNick() {
        nick = edtNick.getText().toString().trim();
        // The input is trimmed first, so a name of only spaces counts as empty.
        if (StringUtil.isEmpty(nick)) {
            showShortToast("请输入昵称");
            return;
        }
        // The length as StringUtil.strLength measures it must be 2 to 10 inclusive; 1 or 11 is
        // rejected with a toast and no request.
        if (StringUtil.strLength(nick) < 2 || StringUtil.strLength(nick) > 10) {
            showShortToast("昵称长度为2-10个字符");
            return;
        }
        // Only the nickname argument is filled, and every other account field is passed as null.
        mRxManager.add(Api.getDefault().updateAccountInfo(null, null, null, nick, null)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String msg = baseRespose.getMsg();
                        // The server message is shown whether or not the update succeeded.
                        showShortToast(msg);
                        if (baseRespose.isResult()) {
                            // If a cached user exists, it is updated and stored before the screen closes.
                            if (user != null) {
                                user.getUser().setNickName(nick);
                                BaseApplication.setUser(user);
                            }
                            close();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }
}
