/*
 * Keeps an Android Context privately and implements SettingsStore with an empty body.
 */
package app.remote2

import android.content.Context
import app.network.api.SettingsStore

class ContextHolder(private val context: Context) : SettingsStore
