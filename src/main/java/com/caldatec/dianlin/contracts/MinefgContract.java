/*
 * Groups View, Model and Presenter for a MineMainBean fetched with no arguments, a task sign-in
 * and a log-out; the View has a success and a failure callback for sign-in and for log-out, but
 * only a success callback for the main data.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineMainBean;

import rx.Observable;

public interface MinefgContract {
    interface View extends BaseView {
        void success(MineMainBean data);
        void signSuccess(String message,int taskId);
        void signFaild(String message);
        void loginOut();
        void loginOutFaild();
    }

    interface Model extends BaseModel {
        Observable<MineMainBean> getData();
        Observable<BaseRespose> taskSign(Integer taskId);
        Observable<BaseRespose> loginOut();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getData();
        /**
         * Takes an extra int signType that Model.taskSign has no parameter for.
         */
        public abstract void taskSign(Integer taskId,int signType);
        public abstract void loginOut();
    }
}
