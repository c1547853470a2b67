/*
 * Function1 that also exposes a boolean test on its parameter type.
 */
package concurrency;

import kotlin.jvm.functions.Function1;

public interface PredicateMapper<P, R> extends Function1<P, R> {

    boolean test(P p);
}
