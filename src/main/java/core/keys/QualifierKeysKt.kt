/*
 * Builds a colon-joined key from a class name, a type qualifier value and a scope qualifier.
 */
package core.keys

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import typecache.name

fun keyFor(
    clazz: KClass<*>,
    typeQualifier: Qualifier?,
    scopeQualifier: Qualifier
): String {
    // A null qualifier gives an empty middle segment, so the key still has three parts, e.g.
    // "Name::scope".
    val typeQualifierString = typeQualifier?.value.orEmpty()

    val className = clazz.name

    return "$className:$typeQualifierString:$scopeQualifier"
}
