/*
 * Kotlin Function1 subtype from P to R that declares no methods of its own.
 */
package concurrency;

import kotlin.jvm.functions.Function1;

public interface Transformer<P, R> extends Function1<P, R> {

}
