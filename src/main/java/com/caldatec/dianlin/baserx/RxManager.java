/*
 * Collects a screen's subscriptions so they can be ended together. on registers an RxBus
 * observable for an event name, subscribes to it on the main thread and records the pair. clear
 * unsubscribes everything and unregisters each recorded pair from the bus.
 * CompositeSubscription.clear leaves the container usable, so on and add still work after clear.
 */
package com.caldatec.dianlin.baserx;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a screen's subscriptions and RxBus listeners; clear() ends them all.
 */
public class RxManager {

    private final RxBus mRxBus = RxBus.getInstance();
    private final List<Map.Entry<String, Observable<?>>> mObservables = new ArrayList<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Listens for RxBus events posted under eventName, delivered on the main thread.
     */
    public void on(String eventName, Action1<Object> action1) {
        Observable<Object> observable = mRxBus.register(eventName);
        // Both the name and the observable are recorded because unregistering from RxBus needs
        // both.
        mObservables.add(new AbstractMap.SimpleEntry<String, Observable<?>>(eventName, observable));
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are printed rather than thrown. After an error the stream ends,
                        // and this listener gets no more events.
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    public void clear() {
        mCompositeSubscription.clear();
        for (Map.Entry<String, Observable<?>> entry : mObservables) {
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
        mObservables.clear();
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
