/*
 * Loads the message list once, without paging, and either shows the empty state for no messages or
 * hands the list over and stops loading; errors are logged and shown as a tip. The subscription is
 * held in mRxManage.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MessageListBean;
import com.caldatec.dianlin.contracts.MessageContract;
import com.caldatec.dianlin.utils.LogUtil;

import rx.Subscription;

public class MessagePresenter extends MessageContract.Presenter {

    public MessagePresenter() {
    }

    @Override
    public void getDatas() {
        Subscription rxSubscription = mModel.getMessage()
                .subscribe(new RxSubscriber<MessageListBean>(mContext, false) {
                    @Override
                    protected void _onNext(MessageListBean model) {
                        // With no page argument, any empty response shows the empty state;
                        // stopLoading is called only on the non-empty path.
                        if (model.getData().size() == 0) {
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
