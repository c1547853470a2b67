package app.support

import android.content.Context
import java.util.UUID

/**
 * AppInfo kept in the app's preferences: the installation identifier is made once and kept, and
 * the push alias and user id are stored until cleared with null.
 */
class AppInfoImpl(context: Context) : AppInfo {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    override fun getAppIdentifier(): String {
        return preferences.getString(KEY_IDENTIFIER, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY_IDENTIFIER, it).apply()
        }
    }

    override fun getAlias(): String? = preferences.getString(KEY_ALIAS, null)

    override fun setAlias(alias: String?) {
        preferences.edit().putString(KEY_ALIAS, alias).apply()
    }

    override fun setUserId(userId: String?) {
        preferences.edit().putString(KEY_USER_ID, userId).apply()
    }

    private companion object {
        const val PREFERENCES = "app-info"
        const val KEY_IDENTIFIER = "app-identifier"
        const val KEY_ALIAS = "push-alias"
        const val KEY_USER_ID = "push-user-id"
    }
}
