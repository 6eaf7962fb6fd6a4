package io.reactivex.internal.a;

public interface c<T> {
    io.reactivex.i<T> p_();
}
