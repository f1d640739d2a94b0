/*
 * Shows the outcome of binding a card, then closes this screen together with MineSetPayPswActivity
 * and MineAddBankCardActivity. This happens after a three-second countdown, or at once when the
 * finish text is tapped. Both paths make the same three finishActivity calls, and the countdown
 * subscription is registered in mRxManager.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.views.TitleLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MineBindResultActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.finish)
    TextView tvFinish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_bind_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // interval emits 0, 1, 2 and 3 one second apart, starting immediately, and take(4) stops
        // after the fourth. The map turns these into 3, 2, 1, 0, so the label counts down and the
        // screens close about three seconds after start.
        mRxManager.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(4)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 3 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                       tvFinish.setText(aLong+"s后自动跳转");
                        // Only the final value 0 triggers the closing sequence; earlier values
                        // just update the label.
                        if (aLong == 0) {
                            AppActivityManager.getAppManager().finishActivity(MineBindResultActivity.class);
                            AppActivityManager.getAppManager().finishActivity(MineSetPayPswActivity.class);
                            AppActivityManager.getAppManager().finishActivity(MineAddBankCardActivity.class);
                        }

                    }
                }));
    }

    @OnClick(R.id.finish)
    public void onClick(View v) {
        // Runs the same closing sequence as the countdown's zero tick, without waiting for it.
        AppActivityManager.getAppManager().finishActivity(MineBindResultActivity.class);
        AppActivityManager.getAppManager().finishActivity(MineSetPayPswActivity.class);
        AppActivityManager.getAppManager().finishActivity(MineAddBankCardActivity.class);
    }
}
