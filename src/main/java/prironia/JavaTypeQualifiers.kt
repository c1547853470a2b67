package prironia

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

internal class JavaTypeQualifiers(val nullability: NullabilityQualifier?, val mutability: MutabilityQualifier?, val definitelyNotNull: Boolean, val isNotNullTypeParameter: Boolean = false) {

    companion object {
        /**
         * No nullability or mutability qualifier, not definitely-not-null, not a not-null type
         * parameter.
         */
        val DEFAULT = JavaTypeQualifiers(null, null, false)
    }

}
