/*
 * Loads the user's saved name and account, lets the user edit them, and submits them back.
 * initView first ties btnSure to both EditTexts through EditTextChangeListener, then getZfb
 * fetches the stored record, fills both fields and keeps its bankCardId. Pressing btnSure runs
 * bindZfb, which checks both fields and posts them with that id. Both requests run through
 * RxSchedulers.io_main and are registered in mRxManager, and a successful save finishes the
 * current activity through AppActivityManager.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.BankCardBean;
import com.caldatec.dianlin.views.EditTextChangeListener;
import com.caldatec.dianlin.views.TitleLayout;

import rx.Subscription;

public class MineZfbActivity extends BaseActivity{

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.edit_user_name)
    EditText editUserName;
    @BindView(R.id.edit_zfb_account)
    EditText editZfbAccount;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Null until getZfb returns a record. bindZfb sends whatever this holds at submit time, so a
     * submit made before that load finishes, or when no record exists, sends null.
     */
    private Integer bankCardId = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_zfb;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        new EditTextChangeListener(btnSure).setEditText(editUserName,editZfbAccount);
        getZfb();
    }

    @OnClick(R.id.btn_sure)
    public void onClick(View v){
        bindZfb();
    }
    /**
     * Both inputs are trimmed before the checks, so a name of only spaces counts as empty. The
     * name is checked before the account, and the first empty field shows its prompt and stops the
     * request.
     */
    public void bindZfb() {
        String userName = editUserName.getText().toString().trim();
        String zfbAccount = editZfbAccount.getText().toString().trim();
        if(TextUtils.isEmpty(userName)){
            showShortToast("请输入名字");
            return;
        }
        if(TextUtils.isEmpty(zfbAccount)){
            showShortToast("请输入支付宝");
            return;
        }
        Subscription subscription = Api.getDefault().addZfb(zfbAccount,userName,bankCardId)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        // On success the server message is shown and the activity closes. On
                        // failure the same message is shown and the page stays open with the
                        // entered text kept for another try.
                        if(respose.success()){
                            showShortToast(respose.getMsg());
                            AppActivityManager.getAppManager().finishActivity();
                        }else{
                            showShortToast(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
        mRxManager.add(subscription);

    }
    private void getZfb() {
        Subscription subscription = Api.getDefault().getZfb()
                .compose(RxSchedulers.<BankCardBean>io_main())
                .subscribe(new RxSubscriber<BankCardBean>(mContext,true) {
                    @Override
                    protected void _onNext(BankCardBean bankCardBean) {
                        // Fills the form only when the response is marked successful and carries
                        // data. Otherwise, and in the silent _onError below, the fields stay as
                        // typed and bankCardId stays null.
                        if(bankCardBean.isSuccess()&&bankCardBean.getData()!=null){
                            bankCardId = bankCardBean.getData().getBankCardId();
                            editUserName.setText(bankCardBean.getData().getUserName());
                            // Moves the cursor to the end of the filled text, so a four-character
                            // name leaves it at index 4.
                            editUserName.setSelection(bankCardBean.getData().getUserName().length());
                            editZfbAccount.setText(bankCardBean.getData().getCardNumber());
                            editZfbAccount.setSelection(bankCardBean.getData().getCardNumber().length());
                        }

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscription);

    }
}
