/*
 * Groups View, Model and Presenter for a message list fetched with no arguments, so no paging is
 * declared here; the View gets a MessageListBean or an empty state.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.beans.MessageListBean;

import rx.Observable;

public interface MessageContract {
    interface View extends BaseView {
        void updataData(MessageListBean messageListBean);

        void showEmpty();
    }

    interface Model extends BaseModel {
        Observable<MessageListBean> getMessage();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDatas();
    }
}
