package dagger.a;

import dagger.Lazy;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class b<T> implements Lazy<T>, Provider<T> {
    private static final Object b = new Object();
    private volatile Object d = dagger.a.b.b;
    private volatile Provider<T> c;

    private b(Provider<T> delegate) {
        assert delegate != null;
        this.c = delegate;
    }

    @Override
    public T get() {
        Object result = this.d;
        if (result == b) {
            synchronized (this) {
                result = this.d;
                if (result == b) {
                    result = this.c.get();
                    Object currentInstance = this.d;
                    if (!(currentInstance == b || currentInstance == result)) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.d = result;
                    this.c = null;
                }
            }
        }
        return (T) result;
    }

    public static <T> Provider<T> a(Provider<T> delegate) {
        Preconditions.checkNotNull(delegate);
        if (delegate instanceof b) {
            return delegate;
        }
        return new b<>(delegate);
    }

    public static <T> Lazy<T> b(Provider<T> provider) {
        if (provider instanceof Lazy) {
            return (Lazy<T>) provider;
        }
        return new b<>(Preconditions.checkNotNull(provider));
    }
}
