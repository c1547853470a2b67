package typecache

import kotlin.reflect.KClass
import platform.ClientSession

/**
 * Shared across all classes. Entries are only added or overwritten, never removed.
 */
private val cache = ClientSession.createMap<KClass<*>, String>()

/**
 * Always looks the name up again and overwrites any cached entry.
 */
fun KClass<*>.computeName(): String {
    val name = ClientSession.getClassName(this)
    cache[this] = name
    return name
}

// gets or calculates name
val KClass<*>.name: String
    get() = cache[this] ?: computeName()
