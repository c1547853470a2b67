package concurrency;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Factory for the producer, memoizer and mapping types in this package. Only signatures are fixed
 * here; whether and how results are cached depends on the implementation.
 */
public interface StorageFactory {

    <T> T computeValue(Function0<? extends T> function0);

    <K, V> Memoizer<K, V> createMemoizer();

    <T> LazyProducer<T> createLazy(Function0<? extends T> function0);

    <T> CachedProducer<T> createCached(Function0<? extends T> function0);

    <T> CachedProducer<T> createCachedWithDefault(Function0<? extends T> function0, T obj);

    <K, V> PredicateMapper<K, V> createMemoizedFunction(Function1<? super K, ? extends V> function1);

    <K, V> MemoizedCache<K, V> createMemoizedCache();

    <T> CachedProducer<T> createCachedWithCallbacks(Function0<? extends T> function0, Function1<? super Boolean, ? extends T> function1, Function1<? super T, Unit> function2);

    <K, V> Transformer<K, V> createMemoizedTransform(Function1<? super K, ? extends V> function1);
}
