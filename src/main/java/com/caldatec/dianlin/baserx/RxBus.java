/*
 * Process-wide event bus built on RxJava PublishSubjects and keyed by an arbitrary tag. register
 * creates a subject on each call and files it under the tag, and post pushes content to every
 * subject under that tag. unregister removes either one subject or the whole tag. Because the
 * lists are copy-on-write, post can iterate them without the lock that guards register and
 * unregister.
 */
package com.caldatec.dianlin.baserx;

import android.support.annotation.NonNull;

import com.caldatec.dianlin.utils.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 基于Rxjava 使用subject的rxBus
 */
public class RxBus {

    private static RxBus instance;

    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    /**
     * Created lazily; synchronized so concurrent first calls share one instance.
     */
    public synchronized static RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {
    }

    /**
     * Delivers the observable's items to action1 on the Android main thread, and errors are only
     * printed. Returns the singleton so calls can be chained.
     */
    public RxBus OnEvent(Observable<?> observable, Action1<Object> action1) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(action1, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return getInstance();
    }

    /**
     * Each call adds a fresh subject, so registering the same tag twice yields two streams, and
     * both receive every post under it.
     */
    public synchronized <T> Observable<T> register(@NonNull Object tag) {

        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new CopyOnWriteArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        Subject<T, T> subject;
        subjectList.add(subject = PublishSubject.create());
        LogUtil.debug("register" + tag +"  size:"+subjectList.size());
        return subject;
    }

    public synchronized void unregister(@NonNull Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            subjectMapper.remove(tag);
        }
    }


    /**
     * Removes only the given subject, matched by list equality. When the last one goes, the tag
     * itself is removed.
     */
    public synchronized RxBus unregister(@NonNull Object tag, @NonNull Observable<?> observable) {
        if (null == observable) {
            return getInstance();
        }
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            subjects.remove(observable);
            if (isEmpty(subjects)) {
                subjectMapper.remove(tag);
                LogUtil.debug("unregister" + tag+"  size:"+subjects.size());
            }
        }

        return getInstance();
    }

    /**
     * Uses the content's class name as the tag, so posting an EventInfo reaches only subscribers
     * registered under com.caldatec.dianlin.beans.EventInfo.
     */
    public void post(@NonNull Object tag) {
        post(tag.getClass().getName(), tag);
    }

    public void post(@NonNull Object tag, @NonNull Object content) {
        LogUtil.debug("posteventName: "+tag);
        // With no subscribers the content is dropped, since a PublishSubject does not replay.
        // onNext runs on the posting thread.
        List<Subject> subjectList = subjectMapper.get(tag);
        if (!isEmpty(subjectList)) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
                LogUtil.debug("onEventeventName: "+tag);
            }
        }
    }

    /**
     * 判断一个集合是否空
     */
    public static boolean isEmpty(Collection<Subject> c) {
        return c == null || c.isEmpty();
    }

}
