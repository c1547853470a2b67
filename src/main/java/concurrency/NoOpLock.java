package concurrency;

import kotlin.reflect.jvm.internal.impl.storage.a_2;

/**
 * Stateless with a private constructor; use the shared instance.
 */
public final class NoOpLock implements a_2 {

    public static final NoOpLock instance = new NoOpLock();

    @Override
    public void a() { }

    @Override
    public void b() { }

    private NoOpLock() { }
}
