/*
 * Remembers, for each stream container id, whether the feed onboarding has been seen, storing the
 * ids as a string set in a private shared preferences file. The preferences are opened lazily.
 * Construction starts a coroutine on the given dispatcher that touches them early, so later calls
 * are less likely to wait for the load. markOnboardingSeen reads the set, adds the id and writes
 * it back. shouldShowOnboarding returns true until that has happened for the id.
 */
package com.torradex.actioncards.feed.data.preferences

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.HashSet
import java.util.LinkedHashSet

open class ActionCardsPreferences(
    appContext: Context,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Loaded on first use; the init coroutine loads it early in the background.
     */
    private val prefs: SharedPreferences by lazy {
        appContext.getSharedPreferences(
            ActionCardsPreferences.PREF_ACTION_CARDS_NAME_KEY,
            Context.MODE_PRIVATE
        )
    }
    init {
        // Lazy's default synchronized mode makes a caller racing this warm-up wait for the same
        // instance.
        CoroutineScope(dispatcher).launch {
            prefs
        }
    }

    private fun readStringSet(preferences: SharedPreferences, prefsKeys: String): MutableSet<String> {
        // The values are copied into a new set because the set returned by getStringSet must not
        // be modified in place.
        val set = LinkedHashSet<String>()
        val stringSet = preferences.getStringSet(prefsKeys, null)
        if (stringSet == null || stringSet.isEmpty()) {
            return set
        }
        set.clear()
        val it = stringSet.iterator()
        while (it.hasNext()) {
            set.add(it.next())
        }
        return set
    }

    private fun writeStringSet(preferences: SharedPreferences, key: String, set: Set<*>) {
        val size = set.size
        val edit = preferences.edit()
        // An empty set removes the key instead of storing an empty entry.
        if (size > 0) {
            val stringSet = HashSet<String>()
            val it = set.iterator()
            while (it.hasNext()) {
                stringSet.add(it.next().toString())
            }
            edit.putStringSet(key, stringSet)
        } else {
            edit.remove(key)
        }
        edit.apply()
    }

    fun shouldShowOnboarding(streamContainerId: String): Boolean {
        return !readStringSet(
            prefs,
            ActionCardsPreferences.KEY_FEED_ONBOARDING
        )
            .contains(streamContainerId)
    }

    fun markOnboardingSeen(streamContainerId: String) {
        val set =
            readStringSet(
                prefs,
                ActionCardsPreferences.KEY_FEED_ONBOARDING
            )
        set.add(streamContainerId)
        writeStringSet(
            prefs,
            ActionCardsPreferences.KEY_FEED_ONBOARDING,
            set
        )
    }

    companion object {
        // these hold the values used to control preferences in this library
        internal const val PREF_ACTION_CARDS_NAME_KEY = "com.torradex.actioncards.release"
        internal const val KEY_FEED_ONBOARDING = "KEY_FEED_ONBOARDING"
    }

}
