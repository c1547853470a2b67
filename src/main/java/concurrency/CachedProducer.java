/*
 * Kotlin Function0 producer with one extra boolean query, isComputed.
 */
package concurrency;

import kotlin.jvm.functions.Function0;

public interface CachedProducer<T> extends Function0<T> {

    boolean isComputed();
}
