/*
 * Requests one page of headlines for a tag and type and maps the outcome onto the view; errors are
 * logged and shown as a tip, and the subscription is kept in mRxManage.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.HeadLinesBean;
import com.caldatec.dianlin.contracts.HeadLinesContract;
import com.caldatec.dianlin.utils.LogUtil;

import rx.Subscription;

public class HeadLinesPresenter extends HeadLinesContract.Presenter {

    public HeadLinesPresenter() {
    }

    @Override
    public void getDatas(String tag, int type, int pageNum, int pageSize, boolean isRefresh) {
        Subscription rxSubscription = mModel.getHeadLines(tag, type, pageNum, pageSize, isRefresh)
                .subscribe(new RxSubscriber<HeadLinesBean>(mContext, false) {
                    // pageNum is captured by this subscriber, so it must stay effectively final;
                    // it is tested first, so later pages skip the size check and reach updataData
                    // even when empty.
                    @Override
                    protected void _onNext(HeadLinesBean model) {
                        // An empty first page shows the empty state.
                        if (pageNum == 1 && model.getData().size() == 0) {
                            mView.showEmpty();
                        } else {
                            mView.updataData(model);
                            mView.stopLoading();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.e("TAG", message);
                        mView.showErrorTip(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }
}
