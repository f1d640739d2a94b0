/*
 * Lets the user add a bank card under the name stored in the application. Typing in the card field
 * drives the next button through EditTextChangeListener. Pressing next sends the card number
 * together with a digest of it to the server; success sets RESULT_OK and opens the bind-result
 * screen, failure shows the server message.
 */
package com.caldatec.dianlin.ui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.utils.MD5Util;
import com.caldatec.dianlin.utils.SHA256StrJava;
import com.caldatec.dianlin.views.EditTextChangeListener;
import com.caldatec.dianlin.views.TitleLayout;

import rx.Subscription;

/**
 * 添加银行卡
 */
public class MineAddBankCardActivity extends BaseVerCodeActivity {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.edit_card_num)
    EditText editBankCardNum;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_card_bank)
    TextView tvCardBank;
    @BindView(R.id.tv_bank_card_name)
    TextView tvBankName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_add_bank_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Ties btnNext's state to the card number field.
        new EditTextChangeListener(btnNext).setEditText(editBankCardNum);
        String name = BaseApplication.getRealName();
        tvBankName.setText(name);
    }

    @OnClick({R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                addBankCard();
                break;
            default:
                break;
        }
    }

    private void addBankCard() {
        String cardnum = editBankCardNum.getText().toString().trim();
        // The trimmed number is prefixed with a fixed string and hashed with MD5, then the MD5 hex
        // text is hashed again with SHA-256; both the plain number and this digest are sent.
        String bankCardNumMd5 = MD5Util.MD5("SALT_PLACEHOLDER" + cardnum);
        String Bankcardnum = SHA256StrJava.getSHA256StrJava(bankCardNumMd5);
        Subscription s = Api.getDefault().addBankCard(cardnum, Bankcardnum)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        // On success the caller gets RESULT_OK and the bind-result screen closes
                        // this one when its countdown ends. On failure it stays open with the
                        // server message.
                        if (respose.success()) {
                            setResult(Activity.RESULT_OK);
                            startActivity(MineBindResultActivity.class);
                        } else {
                            showShortToast(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
        // The request's subscription is added to mRxManager, which holds this screen's
        // subscriptions.
        mRxManager.add(s);
    }
}
