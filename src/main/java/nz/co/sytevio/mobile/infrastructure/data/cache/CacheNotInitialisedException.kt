/*
 * Thrown when a cache is used before it is initialised.
 */
package nz.co.sytevio.mobile.infrastructure.data.cache

data class CacheNotInitialisedException(override val message: String = "Not initialised") : Throwable()
