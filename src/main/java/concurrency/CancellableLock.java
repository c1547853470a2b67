/*
 * Lock whose lock method never blocks indefinitely inside one call. It polls the wrapped Lock with
 * 50 millisecond tryLock attempts and runs a cancellation callback between attempts. An
 * InterruptedException goes to a supplied handler. The two-argument constructor wraps a new
 * ReentrantLock.
 */
package concurrency;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancellableLock extends LockStorageManager {

    private final Runnable cancellationCheck;
    private final Function1<? super InterruptedException, Unit> interruptionHandler;

    public CancellableLock(final Lock lock, final Runnable cancellationCheck, final Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
        super(lock);
        this.cancellationCheck = cancellationCheck;
        interruptionHandler = interruptedExceptionHandler;
    }

    public CancellableLock(final Runnable cancellationCheck, final Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
        this(new ReentrantLock(), cancellationCheck, interruptedExceptionHandler);
    }

    @Override
    public void lock() {
        try {
            // The check runs after each failed try. Since a Runnable returns nothing, it can stop
            // the wait only by throwing. Otherwise the loop retries, so a lock held by another
            // thread for about 200 ms leads to roughly four checks.
            while (!getLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                cancellationCheck.run();
            }
        } catch (final InterruptedException e) {
            // If the handler returns normally, lock also returns without having acquired the lock.
            interruptionHandler.invoke(e);
        }
    }
}
