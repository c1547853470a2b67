/*
 * Abstract base whose single suspending clean operation subclasses implement.
 */
package app.db

internal abstract class CacheCleaner {
    abstract suspend fun clean()
}
