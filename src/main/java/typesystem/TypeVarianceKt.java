/*
 * Converts the type checker's Variance enum to the model's TypeVariance: INVARIANT to INV,
 * IN_VARIANCE to IN, OUT_VARIANCE to OUT.
 */
package typesystem;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

import kotlin.jvm.internal.Intrinsics;

public final class TypeVarianceKt {
    public static final TypeVariance toTypeVariance(Variance variance) {
        // A null variance fails here before the switch.
        Intrinsics.checkNotNullParameter(variance, "<this>");
        switch (variance) {
            case INVARIANT:
                return TypeVariance.INV;
            case IN_VARIANCE:
                return TypeVariance.IN;
            case OUT_VARIANCE:
                return TypeVariance.OUT;
            // Any constant not listed above throws NoWhenBranchMatchedException.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
