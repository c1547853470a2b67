// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig and its KTX extensions),
// which no registry here serves. There is no config service to fetch from: a fetch fails at once,
// and every key reads as unset (false, 0 and "").
package remoteconfigktx

import firebasecore.FirebaseEntry
import tasks.PendingTask

class RemoteConfigSettings(val fetchIntervalSeconds: Long) {
    class Builder {
        private var fetchInterval = 43200L

        fun setFetchInterval(seconds: Long) {
            fetchInterval = seconds
        }

        fun build() = RemoteConfigSettings(fetchInterval)
    }
}

class RemoteConfig internal constructor() {
    private var settings = RemoteConfigSettings.Builder().build()
    private var defaultsResId = 0

    /** Sets the fetch settings. */
    fun v(settings: RemoteConfigSettings) {
        this.settings = settings
    }

    /** Names the XML resource of in-app defaults. */
    fun w(resId: Int) {
        defaultsResId = resId
    }

    /** Fetches and activates: with no service the fetch fails and the defaults stay active. */
    fun i(): PendingTask<Boolean> = PendingTask(false, false)

    fun getBoolean(key: String): Boolean = false

    fun getLong(key: String): Long = 0L

    fun getString(key: String): String = ""

    internal companion object {
        val instance = RemoteConfig()
    }
}

val FirebaseEntry.remoteConfig: RemoteConfig
    get() = RemoteConfig.instance

fun remoteConfigSettings(init: RemoteConfigSettings.Builder.() -> Unit): RemoteConfigSettings =
    RemoteConfigSettings.Builder().apply(init).build()
