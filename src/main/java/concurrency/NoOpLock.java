/*
 * SimpleLock whose lock and unlock do nothing. It is shared through one static instance because
 * the constructor is private.
 */
package concurrency;

import kotlin.reflect.jvm.internal.impl.storage.SimpleLock;

public final class NoOpLock implements SimpleLock {

    public static final NoOpLock instance = new NoOpLock();

    @Override
    public void unlock() { }

    @Override
    public void lock() { }

    private NoOpLock() { }
}
