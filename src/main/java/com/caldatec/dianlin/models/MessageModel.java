/*
 * Requests the message list from the API and composes it with RxSchedulers.io_main(), with no page
 * arguments, no RxHelper.handleResult step and no caching.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.beans.MessageListBean;
import com.caldatec.dianlin.contracts.MessageContract;

import rx.Observable;

public class MessageModel implements MessageContract.Model {
    @Override
    public Observable<MessageListBean> getMessage() {
        return Api.getDefault().checkMessageList()
                .compose(RxSchedulers.io_main());
    }
}
