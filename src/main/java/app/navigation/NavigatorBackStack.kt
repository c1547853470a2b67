/*
 * Keeps a navigation back stack and a set of in-progress entries as state flows, and exposes
 * read-only views of both to collectors. push, replaceTop and popBackStack each build a new list
 * under a fair lock and publish it in one assignment, so observers see whole snapshots. Subclasses
 * supply entries through createBackStackEntry, and the navigating flag is a plain field with no
 * locking.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public abstract class NavigatorBackStack {
    private var navigating = false
    private val lock = ReentrantLock(true)
    private val backStackState = MutableStateFlow<List<NavBackStackEntry>>(listOf())
    private val inProgressState = MutableStateFlow<Set<NavBackStackEntry>>(setOf())
    public val backStack: StateFlow<List<NavBackStackEntry>> = backStackState.asStateFlow()
    public val inProgress: StateFlow<Set<NavBackStackEntry>> = inProgressState.asStateFlow()

    public fun isNavigating(): Boolean = navigating

    public fun setNavigating(isNavigating: Boolean) {
        navigating = isNavigating
    }

    public open fun addInProgress(entry: NavBackStackEntry) {
        inProgressState.value += entry
    }

    /** Replaces the last entry of the back stack with [backStackEntry]. */
    public open fun replaceTop(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            // Throws NoSuchElementException when the back stack is empty, since last() needs an
            // element.
            backStackState.value = backStackState.value - backStackState.value.last() + backStackEntry
        }
    }

    /** Drops [popUpTo] and every entry after it; [inclusive] is not used. */
    public open fun popBackStack(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        lock.withLock {
            // Keeps the entries before the first match, so if popUpTo is absent the list keeps all
            // its entries.
            backStackState.value =
                backStackState.value.takeWhile { it != popUpTo }
        }
    }

    public open fun push(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            backStackState.value += backStackEntry
        }
    }

    public abstract fun createBackStackEntry(destination: NavDestination, arguments: Bundle?): NavBackStackEntry
}
