/*
 * Wraps a Provider so that its first result is cached and every later get() returns that same
 * object. Double-checked locking on a volatile field makes the delegate run at most once across
 * threads, and the delegate is dropped after the value is stored. provider() and lazy() return an
 * argument unchanged when it is already wrapped.
 */
package dagger.internal;

import dagger.Lazy;

import javax.inject.Provider;

public final class DoubleCheck<T> implements Lazy<T>, Provider<T> {
    /**
     * Private sentinel, distinct from any provided value, so even a null result counts as
     * initialized and is cached.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance = UNINITIALIZED;
    private volatile Provider<T> provider;

    private DoubleCheck(Provider<T> delegate) {
        assert delegate != null;
        this.provider = delegate;
    }

    @Override
    public T get() {
        // The unsynchronized volatile read is the fast path once the value is set.
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    // Locks are reentrant, so a recursive get() from inside provider.get() can
                    // already have stored a value; a different value means a cycle built two
                    // instances.
                    Object currentInstance = this.instance;
                    if (!(currentInstance == UNINITIALIZED || currentInstance == result)) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // Cleared so the delegate and whatever it references can be collected.
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        Preconditions.checkNotNull(delegate);
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck<>(delegate);
    }

    public static <T> Lazy<T> lazy(Provider<T> provider) {
        // A DoubleCheck is itself Lazy, so it comes back as is rather than being wrapped again.
        if (provider instanceof Lazy) {
            return (Lazy<T>) provider;
        }
        return new DoubleCheck<>(Preconditions.checkNotNull(provider));
    }
}
