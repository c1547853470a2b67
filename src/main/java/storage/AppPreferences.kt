package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings file for small values that outlive the process, such as the chosen theme
 * or the last service outage message. Listeners registered here hear every change to the file.
 */
class AppPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /** SharedPreferences keeps listeners weakly, so the caller must keep its listener alive. */
    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    private companion object {
        const val FILE_NAME = "app_preferences"
    }
}
