/*
 * Renders a type parameter as its variance keyword, if any, followed by its name. For example, an
 * OUT parameter T becomes "out T", while an invariant one is just "T".
 */
package app.util2

import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

class TypeParameterReference {
    companion object {
        fun toString(typeParameter: KTypeParameter): String {
            return buildString {
                when (typeParameter.variance) {
                    KVariance.IN -> append("in ")
                    KVariance.OUT -> append("out ")
                    KVariance.INVARIANT -> {}
                }
                append(typeParameter.name)
            }
        }
    }
}
