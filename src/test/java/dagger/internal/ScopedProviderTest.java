/*
 * Checks DoubleCheck from Dagger's internals. provider() defers its delegate until the first get,
 * wrapping a scoped provider again returns it as is, and lazy() memoises both scoped and bare
 * providers.
 */
package dagger.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import dagger.Lazy;

import javax.inject.Provider;

import org.junit.Test;

/** The scoped provider calls its delegate once and hands every caller the same instance. */
public class ScopedProviderTest {
    @Test
    public void delegateRunsOnceForEveryCallerAndLazyView() {
        // The counter is held in an array so that the lambdas can change it.
        int[] calls = {0};
        Provider<Object> scoped = DoubleCheck.provider(() -> new Object[]{calls[0]++});
        assertEquals(0, calls[0]);
        Object first = scoped.get();
        assertSame(first, scoped.get());
        // Wrapping an already scoped provider gives back that same object rather than a second
        // layer.
        assertSame(scoped, DoubleCheck.provider(scoped));
        Lazy<Object> lazy = DoubleCheck.lazy(scoped);
        assertSame(first, lazy.get());
        assertEquals(1, calls[0]);

        // lazy() over a bare provider memoises on its own, so the count goes from 1 to only 2.
        Lazy<Object> wrapped = DoubleCheck.lazy(() -> new Object[]{calls[0]++});
        assertSame(wrapped.get(), wrapped.get());
        assertEquals(2, calls[0]);
    }

    @Test(expected = NullPointerException.class)
    public void nullDelegateIsRefused() {
        DoubleCheck.provider(null);
    }
}
