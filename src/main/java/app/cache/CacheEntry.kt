/*
 * Cached payload paired with its absolute expiry time in epoch milliseconds.
 */
package app.cache

class CacheEntry(private val key: String, val payload: Any, val expiryTime: Long)
