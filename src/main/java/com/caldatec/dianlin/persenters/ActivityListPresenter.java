/*
 * Loads one page of the activity list from the model and maps the result onto the view. An empty
 * first page shows the empty state, any other result is handed over and loading stops, and errors
 * are logged and shown as a tip; the subscription is kept in mRxManage.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.ActivityListBean;
import com.caldatec.dianlin.contracts.ActivityListContract;
import com.caldatec.dianlin.utils.LogUtil;

import rx.Subscription;

public class ActivityListPresenter extends ActivityListContract.Presenter {

    public ActivityListPresenter() {
    }

    @Override
    public void getDatas(int page, int pageSize, boolean isShowDiaLog) {
        Subscription rxSubscription = mModel.getActivityList(page, pageSize)
                .subscribe(new RxSubscriber<ActivityListBean>(mContext, false) {
                    @Override
                    protected void _onNext(ActivityListBean model) {
                        // The first page is judged by the server-reported current page, not the
                        // page argument, so empty data with current page 2 still goes to
                        // updataData and stopLoading.
                        if (model.getData().size() == 0 && model.getPage().getCurrentPage() == 1) {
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
