/*
 * Static getValue operators that let a CachedProducer or LazyProducer serve as a Kotlin property
 * delegate. Each read invokes the producer and ignores thisRef and property.
 */
package concurrency;

import kotlin.reflect.KProperty;

public final class LazyDelegatesKt {

    public static <T> T getValue(final CachedProducer<? extends T> producer, final Object thisRef, final KProperty<?> property) {
        return producer.invoke();
    }

    public static <T> T getValue(final LazyProducer<? extends T> producer, final Object thisRef, final KProperty<?> property) {
        return producer.invoke();
    }
}
