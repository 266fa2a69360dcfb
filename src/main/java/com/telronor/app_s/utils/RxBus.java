package com.telronor.app_s.utils;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class RxBus {
    private ReplaySubject<Object> publisher = ReplaySubject.create();
    private static RxBus instance = new RxBus();

    private RxBus() {

    }

    public static RxBus getInstance() {
        return instance;
    }


    // Called from several RxJava io threads at once; a Subject must be handed its items one at a time.
    public synchronized void publish(Object event) {
        publisher.onNext(event);
    }

    public <T> Observable<T> listen(Class<T> eventType) {
        return publisher.ofType(eventType).onBackpressureBuffer();
    }

}
