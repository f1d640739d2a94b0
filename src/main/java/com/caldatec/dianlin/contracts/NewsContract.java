/*
 * Groups View, Model and Presenter for a paged news list; the Presenter's getData has the same
 * parameters as Model.getNews, and the View gets a NewsBean or an empty state.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.beans.NewsBean;

import rx.Observable;

public interface NewsContract {
    interface View extends BaseView {
        void updataData(NewsBean newsBean);

        void showEmpty();
    }

    interface Model extends BaseModel {
        Observable<NewsBean> getNews(Integer messageType, int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * messageType is a boxed Integer and admits null.
         */
        public abstract void getData(Integer messageType, int pageNum, int pageSize);
    }
}
