/*
 * Gets an upload token and submits the real-name form, passing the name, ID card number and two
 * photo strings straight to the API.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.UploadToken;
import com.caldatec.dianlin.contracts.MineRealNameContract;

import rx.Observable;

public class MineRealNameModel implements MineRealNameContract.Model {
    @Override
    public Observable<BaseRespose<UploadToken>> uploadToken() {
        return Api.getDefault().uploadToken();
    }

    @Override
    public Observable<BaseRespose> realName(String real_name, String ID_card, String frontPhoto, String backPhoto) {
        // Argument order must match the API: name, ID card, front photo, then back photo.
        return Api.getDefault().realName(real_name, ID_card, frontPhoto, backPhoto);
    }
}
