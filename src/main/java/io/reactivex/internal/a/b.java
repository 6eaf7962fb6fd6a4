package io.reactivex.internal.a;

import io.reactivex.e_2;

public interface b<T> {
    e_2<T> o_();
}
