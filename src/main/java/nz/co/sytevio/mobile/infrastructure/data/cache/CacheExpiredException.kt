/*
 * Thrown when cached data has expired; the message defaults to "Expired".
 */
package nz.co.sytevio.mobile.infrastructure.data.cache

data class CacheExpiredException(override val message: String = "Expired") : Throwable()
