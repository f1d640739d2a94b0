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
        Observable<NewsBean> getNews(Integer categoryId, int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The first argument is named id but sits in the position of Model's categoryId. Both are
         * boxed Integer and admit null.
         */
        public abstract void getData(Integer id, int pageNum, int pageSize);
    }
}
