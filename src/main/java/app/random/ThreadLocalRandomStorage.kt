package app.random

/**
 * One java.util.Random per thread, created on the thread's first get().
 */
internal class ThreadLocalRandomStorage : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
