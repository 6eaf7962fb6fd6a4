package io.reactivex.internal.a;

import io.reactivex.Observable;

public interface d<T> {
    Observable<T> q_();
}
