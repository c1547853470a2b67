/*
 * Subtype of Kotlin Function0 that adds no methods of its own.
 */
package concurrency;

import kotlin.jvm.functions.Function0;

public interface LazyProducer<T> extends Function0<T> {

}
