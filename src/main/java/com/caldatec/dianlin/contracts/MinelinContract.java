/*
 * Groups View, Model and Presenter for a MissionRewardsBean, a ShopListBean list and a task
 * sign-in; only the list and sign-in responses come wrapped in BaseRespose.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MissionRewardsBean;
import com.caldatec.dianlin.beans.ShopListBean;

import rx.Observable;

public interface MinelinContract {
    interface View extends BaseView {
        void success(MissionRewardsBean expandInfoBean);

        void getListSuccess(ShopListBean shopListBean);

        void signSuccess(int signType, String header, int taskId);

        void signFaild(String message);
    }

    interface Model extends BaseModel {
        Observable<MissionRewardsBean> getMissionData();

        Observable<BaseRespose<ShopListBean>> getList();

        Observable<BaseRespose> taskSign(Integer taskId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getData();

        public abstract void getList();

        /**
         * Adds signType and taskState to the Model's single taskId; signType and taskId reappear
         * in View.signSuccess along with a header string.
         */
        public abstract void taskSign(int signType, Integer taskId, int taskState);
    }
}
