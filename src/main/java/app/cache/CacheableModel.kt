package app.cache

/**
 * Marks a response model that may be kept in the response cache.
 */
interface CacheableModel
