package com.caldatec.dianlin.base;

import android.content.Context;

import com.caldatec.dianlin.baserx.RxManager;

/**
 * Base of the presenters: T is the View, E the Model. The screen sets mContext, then calls
 * setVM; onDestroy ends the presenter's subscriptions.
 */
public abstract class BasePresenter<T, E> {

    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
