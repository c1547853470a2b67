/*
 * Memoizes Koin class names in a shared map; name reads the cache and computes on a miss.
 */
package typecache

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

private val cache = KoinPlatformTools.safeHashMap<KClass<*>, String>()

fun KClass<*>.computeName(): String {
    val name = KoinPlatformTools.getClassName(this)
    cache[this] = name
    return name
}

// gets or calculates name
val KClass<*>.name: String
    get() = cache[this] ?: computeName()
