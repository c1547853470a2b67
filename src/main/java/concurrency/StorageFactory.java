/*
 * Declares factory methods that build Memoizer, LazyProducer, CachedProducer, PredicateMapper,
 * MemoizedCache and Transformer objects around supplied compute functions, plus a direct
 * computeValue call. One cached variant takes a default value. Another takes a Boolean-receiving
 * handler for recursive calls and a postCompute hook that receives the computed value.
 */
package concurrency;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface StorageFactory {

    <T> T computeValue(Function0<? extends T> compute);

    <K, V> Memoizer<K, V> createMemoizer();

    <T> LazyProducer<T> createLazy(Function0<? extends T> compute);

    <T> CachedProducer<T> createCached(Function0<? extends T> compute);

    <T> CachedProducer<T> createCachedWithDefault(Function0<? extends T> compute, T defaultValue);

    <K, V> PredicateMapper<K, V> createMemoizedFunction(Function1<? super K, ? extends V> compute);

    <K, V> MemoizedCache<K, V> createMemoizedCache();

    <T> CachedProducer<T> createCachedWithCallbacks(Function0<? extends T> compute, Function1<? super Boolean, ? extends T> onRecursiveCall, Function1<? super T, Unit> postCompute);

    <K, V> Transformer<K, V> createMemoizedTransform(Function1<? super K, ? extends V> compute);
}
