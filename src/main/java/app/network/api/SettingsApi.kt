/*
 * Declares callback-based settings calls. They read all settings, read settings of one type with
 * an enabled flag, and update one named setting to a String value with an enabled flag.
 */
package app.network.api

import api.model.ResponseEnvelope
import app.network.errors.SimpleCallback
import galtetor.QuickBalanceResponse
import galtetor.QuickInfoSettings

interface SettingsApi {

    fun updateSettings(customerIdentifier: String, settingName: String, settingValue: String, enabled: Boolean, callback: SimpleCallback<QuickBalanceResponse>)

    fun getSettings(callback: SimpleCallback<QuickInfoSettings>)

    fun getSettingsByType(settingType: String, enabled: Boolean, callback: SimpleCallback<ResponseEnvelope>)
}
