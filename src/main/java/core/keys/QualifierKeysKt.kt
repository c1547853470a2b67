package core.keys

import kotlin.reflect.KClass
import qualifier.Qualifier
import typecache.TypeNameCache

fun keyFor(
    clazz: KClass<*>,
    typeQualifier: Qualifier?,
    scopeQualifier: Qualifier
): String {
    // A null type qualifier leaves the middle field empty, so the key holds two adjacent colons.
    val typeQualifierString = typeQualifier?.value.orEmpty()

    val className = TypeNameCache.getName(clazz)

    return "$className:$typeQualifierString:$scopeQualifier"
}
