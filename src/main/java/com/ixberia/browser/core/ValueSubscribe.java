/*
 * Observable source used by Observables.just: it emits the stored value once and then completes on
 * the subscribing thread; an exception from either call goes to onError.
 */
package com.ixberia.browser.core;

import rx.Observable;
import rx.Subscriber;

final class ValueSubscribe<T> implements Observable.OnSubscribe<T> {

    final T value;

    ValueSubscribe(T value) {
        this.value = value;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        try {
            subscriber.onNext(value);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
