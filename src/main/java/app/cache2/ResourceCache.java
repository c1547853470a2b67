/*
 * Keeps cache entries keyed by string in a concurrent map.
 */
package app.cache2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.cache.CacheEntry;

public class ResourceCache {
    private final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
}
