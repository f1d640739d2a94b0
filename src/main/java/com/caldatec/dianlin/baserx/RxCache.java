package com.caldatec.dianlin.baserx;

import android.content.Context;

import com.caldatec.dianlin.utils.ACacheUtil;

import java.io.Serializable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Network data kept in ACache under the caller's key. The object itself is stored under the key
 * (so the stale copy stays readable after a failure) and its save time under key + TIME_SUFFIX.
 */
public class RxCache {

    private static final String TIME_SUFFIX = "@savedAt";

    /**
     * Unless forceRefresh, emits the cached copy while it is younger than expireMillis; otherwise
     * subscribes to fromNetwork and stores what it emits. A null key caches nothing.
     */
    public static <T> Observable<T> load(final Context context, final String cacheKey, final long expireMillis,
                                         Observable<T> fromNetwork, boolean forceRefresh) {
        Observable<T> network = fromNetwork.doOnNext(new Action1<T>() {
            @Override
            public void call(T t) {
                if (cacheKey != null && t instanceof Serializable) {
                    ACacheUtil cache = ACacheUtil.get(context);
                    cache.put(cacheKey, (Serializable) t);
                    cache.put(cacheKey + TIME_SUFFIX, System.currentTimeMillis());
                }
            }
        });
        if (forceRefresh || cacheKey == null) {
            return network;
        }
        Observable<T> fromCache = Observable.defer(new Func0<Observable<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Observable<T> call() {
                ACacheUtil cache = ACacheUtil.get(context);
                Object savedAt = cache.getAsObject(cacheKey + TIME_SUFFIX);
                Object data = cache.getAsObject(cacheKey);
                if (data != null && savedAt instanceof Long
                        && System.currentTimeMillis() - (Long) savedAt < expireMillis) {
                    return Observable.just((T) data);
                }
                return Observable.empty();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return Observable.concat(fromCache, network).take(1);
    }
}
