package io.reactivex.internal.a;

public interface c<T> {
    io.reactivex.Maybe<T> p_();
}
