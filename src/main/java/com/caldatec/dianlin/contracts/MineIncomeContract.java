/*
 * Groups View, Model and Presenter for one income record fetched by an int incomeId and two
 * further requests, sendTree and selfGoods, each returning an untyped BaseRespose; the Presenter
 * repeats the Model's three signatures as void methods.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineIncomeBean;

import java.math.BigDecimal;

import rx.Observable;

public interface MineIncomeContract {
    interface View extends BaseView {
        void updataData(MineIncomeBean incomeBean);

        void sendSuccess(BaseRespose baseRespose);
        void selfSuccess(BaseRespose baseRespose);

    }

    interface Model extends BaseModel {
        Observable<MineIncomeBean> getDetail(int incomeId);

        /**
         * The tree id is a String here but an Integer in selfGoods, and byMobile is a boxed
         * Integer rather than a boolean.
         */
        Observable<BaseRespose> sendTree(String productionTreeId, String receiveMobile,Integer byMobile);

        Observable<BaseRespose> selfGoods(Integer yPayProductionTreeId,BigDecimal price,Integer payWeChat);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDetail(int incomeId);

        public abstract void sendTree(String productionTreeId, String receiveMobile,Integer byMobile);

        public abstract void selfGoods(Integer yPayProductionTreeId,BigDecimal price,Integer payWeChat);
    }
}
