package typeattr

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * Represents attributes associated with Java types.
 *
 * @property howThisTypeIsUsed Specifies how the Java type is used.
 * @property flexibility Specifies the flexibility of the Java type.
 * @property isForAnnotationParameter Indicates whether the type is intended for annotation parameters.
 * @property visitedTypeParameters Set of type parameters visited during analysis.
 * @property defaultType Default type associated with the Java type.
 */
data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    val defaultType: SimpleType? = null
) {
    /**
     * Returns a copy of the current attributes with the specified default type.
     *
     * @param defaultType The default type to be associated
     */
    fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes {
        // copy keeps every other field. Passing null clears the default type.
        return copy(defaultType = defaultType)
    }

    /**
     * Returns a copy of the current attributes with the specified flexibility.
     *
     * @param flexibility The flexibility to be associated
     */
    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }

    /**
     * Returns a copy of the current attributes with the specified visited type parameter.
     *
     * @param typeParameter The type parameter to be added as visited.
     */
    fun addVisitedTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes {
        // Starts a one-element set when none exists. plus returns a new set, so this instance is
        // unchanged, and adding a parameter already present gives an equal set. A null set and an
        // empty set make unequal attributes.
        val visited = visitedTypeParameters?.plus(typeParameter) ?: setOf(typeParameter)
        return copy(visitedTypeParameters = visited)
    }
}
