/*
 * Groups View, Model and Presenter for a paged headline list whose Presenter.getDatas has exactly
 * the parameters of Model.getHeadLines; the View gets either a HeadLinesBean or an empty state.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.beans.HeadLinesBean;

import rx.Observable;

public interface HeadLinesContract {
    interface View extends BaseView {
        void updataData(HeadLinesBean headLinesBean);

        void showEmpty();
    }

    interface Model extends BaseModel {
        Observable<HeadLinesBean> getHeadLines(String tag, int type, int pageNum, int pageSize,boolean isRefresh);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDatas(String tag, int type, int pageNum, int pageSize,boolean isRefresh);
    }
}
