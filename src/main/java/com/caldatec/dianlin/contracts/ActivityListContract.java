/*
 * Groups a View, a Model and an abstract Presenter for a paged activity list; BasePresenter<View,
 * Model> ties the Presenter to these two nested interfaces.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.beans.ActivityListBean;

import rx.Observable;

public interface ActivityListContract {
    interface View extends BaseView {
        void updataData(ActivityListBean activityBean);

        void showEmpty();
    }

    interface Model extends BaseModel {
        Observable<ActivityListBean> getActivityList(int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Takes the same page arguments as Model.getActivityList plus a simple flag that the Model
         * call has no parameter for.
         */
        public abstract void getDatas(int pageNum, int pageSize, boolean simple);
    }
}
