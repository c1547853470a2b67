/*
 * Reads and changes quick-info settings through a Retrofit interface. Each update builds a request
 * with the enabled flag, deviceId and device parameters derived from uuid, then enqueues it with
 * UnauthenticatedCallback. The quick-balance update also addresses an account, by identifier or by
 * number, depending on the FeatureFlags check. Results always arrive asynchronously through the
 * SimpleCallback.
 */
package app.remote2

import api.model.ResponseEnvelope
import app.device.ClientProvider
import app.eventbus.FeatureFlags
import app.network.api.SettingsApi
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import galtetor.QuickBalanceResponse
import galtetor.QuickInfoSettingRequest
import galtetor.QuickInfoSettings
import galtetor.UpdateLaunchSettingsRequest

class QuickInfoSettingService(
    eventBus: org.greenrobot.eventbus.EventBus,
    private val quickInfoSettingAPI: QuickInfoSettingAPI,
    deviceProperties: ClientProvider,
    private val applicationConfigProvider: FeatureFlags
) : BaseService(eventBus, deviceProperties), SettingsApi {


    /**
     * Both accountNumber and accountIdentifier are required, but only one is sent, as chosen by
     * isBiometricEnabled.
     */
    override fun updateSettings(
        accountNumber: String,
        accountIdentifier: String,
        uuid: String,
        isEnabled: Boolean,
        callback: SimpleCallback<QuickBalanceResponse>
    ) {
        val request = QuickInfoSettingRequest()
        if (applicationConfigProvider.isBiometricEnabled) { request.accountIdentifier = accountIdentifier }
        else { request.accountNumber = accountNumber }
        request.enabled = isEnabled
        request.appVersion = deviceId
        request.device = createRequestParams(uuid)
        quickInfoSettingAPI.enableQuickBalance(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Despite the name, this posts an update to the quick-info launch setting rather than reading
     * settings. The reply is a plain ResponseEnvelope.
     */
    override fun getSettingsByType(
        uuid: String,
        isEnabled: Boolean,
        callback: SimpleCallback<ResponseEnvelope>
    ) {

        val request = UpdateLaunchSettingsRequest()
        request.enabled = isEnabled
        request.appVersion = deviceId
        request.device = createRequestParams(uuid)
        quickInfoSettingAPI.updateQuickInfoLaunchSettings(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * The only read in this class; it sends a GET with no request body.
     */
    override fun getSettings(callback: SimpleCallback<QuickInfoSettings>) {
        quickInfoSettingAPI.getQuickInfoSettings().enqueue(UnauthenticatedCallback(callback))
    }

    interface QuickInfoSettingAPI{
        @retrofit2.http.GET("QuickInfoSetting/GetQuickInfoSettings")
        fun getQuickInfoSettings(): retrofit2.Call<QuickInfoSettings>

        @retrofit2.http.POST("QuickInfoSetting/EnableQuickBalance")
        fun enableQuickBalance(@retrofit2.http.Body request: QuickInfoSettingRequest): retrofit2.Call<QuickBalanceResponse>

        @retrofit2.http.POST("QuickInfoSetting/UpdateQuickInfoLaunchSettings")
        fun updateQuickInfoLaunchSettings(@retrofit2.http.Body request: UpdateLaunchSettingsRequest): retrofit2.Call<ResponseEnvelope>

    }
}
