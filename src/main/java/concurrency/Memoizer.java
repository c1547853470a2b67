/*
 * Keyed lookup that takes a key and a Function0 and returns a value.
 */
package concurrency;

import kotlin.jvm.functions.Function0;

public interface Memoizer<K, V> {

    V getOrCompute(K key, Function0<? extends V> compute);
}
