// Stand-in for the Dynatrace agent's reporting entry point (com.dynatrace.android.agent.Dynatrace).
// No registry serves the agent: actions, errors and the user tag are written to the debug log
// only, nothing is sent anywhere.
package com.dynatrace.android.agent

import android.util.Log

/** Changes the current user action (here: one that logs the events reported in it). */
fun interface UserActionModifier {
    fun modify(action: ModifiableUserAction)
}

object Dynatrace {
    private const val TAG = "Monitoring"

    /** Runs [modifier] with a user action that logs the events reported in it. */
    @JvmStatic
    fun modifyUserAction(modifier: UserActionModifier) {
        modifier.modify(ModifiableUserAction { eventName -> Log.d(TAG, "action: $eventName") })
    }

    /** Flushes pending reports; nothing is queued here. */
    @JvmStatic
    fun flushEvents() {
    }

    /** Reports a named error. */
    @JvmStatic
    fun reportError(errorName: String, exception: Throwable) {
        Log.d(TAG, "error: $errorName", exception)
    }

    /** Tags the session with the user's access number. */
    @JvmStatic
    fun identifyUser(userTag: String) {
        Log.d(TAG, "user tagged")
    }
}
