/*
 * Fetches its delegate from implStorage on every access instead of caching one.
 */
package app.random

public class ThreadLocalRandomDelegate : DelegatingRandom() {
    private val implStorage = ThreadLocalRandomStorage()

    override val delegate: java.util.Random
        get() = implStorage.get()
}
