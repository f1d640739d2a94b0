/*
 * Fetches an upload token and submits real-name details, a name, an ID number and two image URLs,
 * for a view. Both calls subscribe an RxSubscriber and register the Subscription with mRxManage.
 * realName reports failures through realNameFaild, and uploadToken through showErrorTip.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.UploadToken;
import com.caldatec.dianlin.contracts.MineRealNameContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineRealNamePresenter extends MineRealNameContract.Presenter {
    @Override
    public void uploadToken() {
        // Schedulers are set explicitly here instead of through RxSchedulers.io_main(). The
        // request is subscribed on a fresh thread from Schedulers.newThread(), and results are
        // observed on the Android main thread, where the view callbacks then run.
        Subscription rxSubscription = mModel.uploadToken().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<UploadToken>>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose<UploadToken> respose) {
                        // This check uses isResult(), while realName checks success(); both flags
                        // are read from the same BaseRespose type.
                        if (respose.isResult()) {
                            mView.uploadToken(respose.getData());
                        }else{
                            mView.showErrorTip(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }

    @Override
    public void realName(String realName,String IDNumber,String frontUrl,String insideUrl) {
        // The four strings are forwarded unchanged, with no empty or null check before the
        // request.
        Subscription rxSubscription = mModel.realName( realName, IDNumber, frontUrl, insideUrl)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        if (respose.success()) {
                            mView.realNameSuccess(respose);
                        }else{
                            mView.realNameFaild(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.realNameFaild(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }
}
