package com.caldatec.dianlin.baserx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxHelper {

    /**
     * Unwraps a BaseRespose: a successful one gives its data, one whose result is false fails with
     * a ServerException carrying its msg. Subscribes on io, delivers on the main thread.
     */
    public static <T> Observable.Transformer<BaseRespose<T>, T> handleResult() {
        return new Observable.Transformer<BaseRespose<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseRespose<T>> observable) {
                return observable.flatMap(new Func1<BaseRespose<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseRespose<T> respose) {
                        if (respose != null && respose.success()) {
                            return Observable.just(respose.getData());
                        }
                        String msg = respose == null ? null : respose.getMsg();
                        return Observable.error(new ServerException(msg == null ? "" : msg));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
