package io.reactivex.internal.a;

import io.reactivex.m;

public interface d<T> {
    m<T> q_();
}
