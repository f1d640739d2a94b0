/*
 * Loads one page of messages of a given type and hands it to the view, or calls showEmpty when the
 * page has no items.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.NewsBean;
import com.caldatec.dianlin.contracts.NewsContract;

import rx.Subscription;

public class NewsPresenter extends NewsContract.Presenter {
    @Override
    public void getData(Integer messageType,int pageNo,int pageSize) {
        Subscription rxSubscription = mModel.getNews( messageType, pageNo, pageSize).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<NewsBean>(mContext,false) {
                    @Override
                    protected void _onNext(NewsBean bean) {
                        if (bean.isResult()) {
                            // The empty check does not look at pageNo, so an empty later page also
                            // triggers showEmpty rather than updataData.
                            if (bean.getData().getData().size() == 0) {
                                mView.showEmpty();
                            }else{
                                mView.updataData(bean);
                                // stopLoading is called only after data is delivered; the empty
                                // and error branches do not call it.
                                mView.stopLoading();
                            }
                        } else {
                            mView.showErrorTip(bean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }
}
