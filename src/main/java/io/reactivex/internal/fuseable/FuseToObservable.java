/*
 * Single-method contract returning the implementing source as an Observable.
 */
package io.reactivex.internal.fuseable;

import io.reactivex.Observable;

public interface FuseToObservable<T> {
    Observable<T> fuseToObservable();
}
