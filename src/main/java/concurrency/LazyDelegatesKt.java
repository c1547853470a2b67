package concurrency;

import kotlin.reflect.KProperty;

/**
 * Property delegate overloads ignore the receiver and property, and each read calls invoke again.
 */
public final class LazyDelegatesKt {

    public static <T> T getValue(final CachedProducer<? extends T> p, final Object t, final KProperty<?> property) {
        return p.invoke();
    }

    public static <T> T getValue(final LazyProducer<? extends T> p, final Object t, final KProperty<?> property) {
        return p.invoke();
    }
}
