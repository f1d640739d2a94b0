/*
 * Declares the same shape as MineAssetsContract: a no-argument Model call returning an Observable
 * of MineAssetsBean and a View with only a success callback taking it.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.beans.MineAssetsBean;

import rx.Observable;

public interface MineHaveTreeContract {
    interface View extends BaseView {
        void success(MineAssetsBean masterSellerBean);

    }

    interface Model extends BaseModel {
        Observable<MineAssetsBean> getAssets();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getData();
    }
}
