package io.reactivex.internal.a;

import io.reactivex.Flowable;

public interface b<T> {
    Flowable<T> o_();
}
