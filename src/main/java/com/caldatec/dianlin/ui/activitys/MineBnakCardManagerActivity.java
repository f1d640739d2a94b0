/*
 * Shows one bound bank card and lets the user unbind it. initView reads the card id, number and
 * icon URL from the extras set by MineBankCardActivity's item click. deleteCard sends the id to
 * the server, and on success returns RESULT_OK, so the card list reloads from page 1.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.StatusBarCompat;

import rx.Subscription;

public class MineBnakCardManagerActivity extends BaseActivity {




    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_card_type)
    TextView tvBankCardType;
    @BindView(R.id.tv_end_card_num)
    TextView tvEndCardNum;
    @BindView(R.id.unbinding)
    TextView unbinding;
    /**
     * The card id sent by deleteCard; getInt yields 0 if the extra is absent.
     */
    private int id;
    private String cardNum;

    public int getLayoutId() {
        return R.layout.activity_mine_bnak_card_manager;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        // getExtras must be non-null here, so this screen has to be started with a bundle.
        id = getIntent().getExtras().getInt("id");
        cardNum = getIntent().getExtras().getString("num");
        String pic = getIntent().getExtras().getString("pic","");
        // The icon and tail digits are set only when a number was passed. For 6222021234, the
        // label shows its prefix followed by 1234.
        if (!TextUtils.isEmpty(cardNum)) {

            // only the last digits of the card number are logged
            LogUtil.e("TAG","****" + cardNum.substring(Math.max(0, cardNum.length() - 4)));
            GliderHelper.loadImage(pic,ivBankIcon,null);
            tvEndCardNum.setText("尾号"+ cardNum.substring(cardNum.length() - 4, cardNum.length()));
        }
    }


    @OnClick({R.id.unbinding})
    public void onClic(View v) {
        // A tap on unbinding calls deleteCard directly.
        deleteCard();
    }

    private void deleteCard() {
        Subscription subscribe = Api.getDefault()
                .deleteCard(id, 1)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if(baseRespose.success()){
                            // RESULT_OK is the value MineBankCardActivity's onActivityResult
                            // checks before reloading.
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            // When the server refuses, the screen stays open and shows the
                            // server's message.
                            showShortToast(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
       mRxManager.add(subscribe);
    }
}
