package concurrency

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.a_2

/**
 * LockStorageManager
 *
 * Simple lock backed by a [Lock]
 **/


open class LockStorageManager(protected val lock: Lock = ReentrantLock()) :  a_2 {

    /**
     * Releases the lock taken by a matching b() call.
     */
    override fun a() = lock.unlock()

    override fun b() = lock.lock()

}
