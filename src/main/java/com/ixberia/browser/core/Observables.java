/*
 * Wraps a single value in an Observable that emits it once and completes; the two factories use
 * ValueSubscribe and ImmediateValueSubscribe.
 */
package com.ixberia.browser.core;

import rx.Observable;

public class Observables {

    public static <T> Observable<T> just(T value) {
        return Observable.create(new ValueSubscribe<T>(value));
    }

    public static <T> Observable<T> justImmediate(T value) {
        return Observable.create(new ImmediateValueSubscribe<T>(value));
    }

}
