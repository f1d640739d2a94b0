/*
 * Groups View, Model and Presenter for submitting a name, an id-card value and two image strings,
 * and for fetching an UploadToken; the Presenter's two void methods take the Model's exact
 * parameters.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.UploadToken;

import rx.Observable;

public interface MineRealNameContract {
    interface View extends BaseView {

        void uploadToken(UploadToken uploadToken);

        void realNameSuccess(BaseRespose baseRespose);

        void realNameFaild(String message);


    }

    interface Model extends BaseModel {
        Observable<BaseRespose> realName(String name, String idcard, String imgA, String imgB);

        /**
         * The token arrives wrapped in BaseRespose, while View.uploadToken takes the bare
         * UploadToken.
         */
        Observable<BaseRespose<UploadToken>> uploadToken();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void realName(String name, String idcard, String imgA, String imgB);

        public abstract void uploadToken();
    }
}
