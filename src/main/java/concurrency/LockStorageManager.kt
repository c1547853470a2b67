package concurrency

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

/**
 * LockStorageManager
 *
 * Simple lock backed by a [Lock]
 **/


open class LockStorageManager(protected val lock: Lock = ReentrantLock()) :  SimpleLock {

    /**
     * Releases the lock taken by a matching lock() call.
     */
    override fun unlock() = lock.unlock()

    override fun lock() = lock.lock()

}
