package concurrency;

/**
 * A cache of computed values keyed by K, as StorageFactory.createMemoizedCache hands it out.
 */
public interface MemoizedCache<K, V> {
}
