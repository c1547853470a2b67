// Stand-in for the Dynatrace agent's reporting entry point (the short name the app's compiled code
// uses). No registry serves the agent: actions, errors and the user tag are written to the debug log
// only, nothing is sent anywhere.
package com.dynatrace.android.agent

import android.util.Log
import d4.e_2

object l_2 {
    private const val TAG = "Monitoring"

    /** Runs [block] with a user action that logs the events reported in it. */
    @JvmStatic
    fun e(block: (e_2) -> Unit) {
        block(e_2 { eventName -> Log.d(TAG, "action: $eventName") })
    }

    /** Flushes pending reports; nothing is queued here. */
    @JvmStatic
    fun a() {
    }

    /** Reports a named error. */
    @JvmStatic
    fun h(errorName: String, exception: Throwable) {
        Log.d(TAG, "error: $errorName", exception)
    }

    /** Tags the session with the user's access number. */
    @JvmStatic
    fun d(userTag: String) {
        Log.d(TAG, "user tagged")
    }
}
