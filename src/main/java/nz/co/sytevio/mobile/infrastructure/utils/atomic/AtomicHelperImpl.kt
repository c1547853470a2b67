/*
 * Adapts the action cards SDK to the app's session API, gating SDK calls on feature flags and on
 * initialize having run. The expected order is initialize, then refresh, which configures the
 * host, environment, key and token delegate and marks a session as starting, then startStream,
 * which attaches link and submit handlers through one shared AtomicCardHandler. When analytics is
 * enabled, refresh also loads runtime parameter mappings into config. getStreamItems uses config
 * to resolve each card's variables, and endSession either logs out or reports an empty feed.
 */
package nz.co.sytevio.mobile.infrastructure.utils.atomic

import alerts.carousel.ZalnoVoViewModel
import android.app.Application
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import actioncards.ActionCardsSessionApi
import app.banking.repository.RuntimeVariablesRepository
import app.eventbus.FeatureFlags
import app.network.api.TokenApi
import com.torradex.actioncards.sdk.AACInterfaceStyle
import com.torradex.actioncards.sdk.AACSDK
import com.torradex.actioncards.sdk.AACStreamContainer
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.AtomicApigeeTokenRepository
import params.ParamsMappingResponse
import app.feed.FeedState
import cards.ActionCardItem

class AtomicHelperImpl(
    private val apigeeTokenService: TokenApi,
    private val deviceSettingsProvider: DeviceSettingsProvider,
    private val applicationConfigProvider: FeatureFlags,
    private val runtimeVariablesRepository: RuntimeVariablesRepository
) : ActionCardsSessionApi {
    /**
     * This is set only by initialize, and the container id getters read it, so they require
     * initialize to have run first.
     */
    lateinit var application: Application
    private val cardHandler = AtomicCardHandler()

    /**
     * sdkInitialized becomes true in initialize and is never reset; sessionStarting is set by
     * refresh and cleared by endSession.
     */
    var sdkInitialized = false
        private set
    var sessionStarting = false
        private set
    /**
     * Holds the token and runtime variable subscriptions; stopAllStreams clears it, which disposes
     * any that are still in flight.
     */
    private var requestManager = io.reactivex.disposables.CompositeDisposable()
    private var config: ParamsMappingResponse? = null
    private val logTag = AtomicHelperImpl::class.java.simpleName

    override fun initialize(application: Application) {
        this.application = application
        AACSDK.init(application)
        sdkInitialized = true
    }

    /**
     * Installed as the SDK session delegate by refresh. It fetches a token only when the SDK is
     * initialized, a session is starting and the logging flag is on, and it passes the token on
     * only if it is non-blank; otherwise the callback is never called, and errors are only logged.
     */
    private val requestToken = { onTokenReceived: (String) -> Unit ->
        if (sdkInitialized && sessionStarting && applicationConfigProvider.isLoggingEnabled) {
            try {
                requestManager.add(
                    AtomicApigeeTokenRepository(apigeeTokenService).apigeeToken()
                        .subscribe({ token ->
                            if (!token.isNullOrBlank()) {
                                onTokenReceived(token)
                            }
                        }, { error ->
                            Log.e(logTag, "Error getting request token: ${error.message}")
                        })
                )
            } catch (exception: Exception) {
                Log.e(
                    logTag,
                    "Error getting request token: ${exception.message}"
                )
            }
        }
    }

    /**
     * When a session is starting, the flag is cleared before logout so the token delegate stops
     * fetching. When no session is starting, the callback gets an empty feed state. If the logging
     * flag is off or the SDK is uninitialized, the callback is not invoked at all.
     */
    override fun endSession(callback: ((FeedState?) -> Unit)?) {
        if (applicationConfigProvider.isLoggingEnabled && sdkInitialized) {
            if (sessionStarting) {
                sessionStarting = false
                AACSDK.logout(callback)
            } else {
                callback?.invoke(
                    FeedState.FeedStateEmpty()
                )
            }
        }
    }

    /**
     * The returned function resolves every variable of every card from buildVariables before
     * handing the list to done; a variable with no mapped value is passed null.
     */
    override fun getStreamItems(): ((List<ActionCardItem>, (List<ActionCardItem>) -> Unit) -> Unit)? {
        return if (applicationConfigProvider.isAnalyticsEnabled || sdkInitialized) {
            { cards, done ->
                cards.forEach { card ->
                    val mapping = buildVariables(card)
                    card.variables.forEach { variable ->
                        card.resolveVariable(variable.name, mapping[variable.name])
                    }
                }

                done(cards)
            }
        } else {
            null
        }
    }

    /**
     * Both handlers route into the same AtomicCardHandler, so a later call reconfigures it with
     * the new fragment.
     */
    override fun startStream(
        stream: AACStreamContainer,
        zalnoVoViewModel: ZalnoVoViewModel?,
        fragment: Fragment
    ) {
        if (applicationConfigProvider.isLoggingEnabled && sdkInitialized) {
            cardHandler
                .configure(zalnoVoViewModel, fragment)
                .setUpSubmitHandler(stream)
                .setUpLinkHandler(stream)
        } else {
            Log.e(logTag, "Unable to setup link handler")
        }
    }

    override fun getInterfaceStyle(): AACInterfaceStyle {
        return when (deviceSettingsProvider.theme) {
            DeviceSettingsProvider.ThemeSettings.LIGHT -> {
                AACInterfaceStyle.LIGHT
            }
            DeviceSettingsProvider.ThemeSettings.DARK -> {
                AACInterfaceStyle.DARK
            }
            else -> {
                AACInterfaceStyle.AUTOMATIC
            }
        }
    }

    /**
     * Setting sessionStarting here is what lets the token delegate begin fetching tokens.
     */
    override fun refresh() {
        if (applicationConfigProvider.isLoggingEnabled && sdkInitialized) {
            AACSDK.setApiHost(application.applicationContext.getString(R.string.atomic_api_host))
            AACSDK.setEnvironmentId(application.applicationContext.getString(R.string.atomic_environment_id))
            AACSDK.setApiKey(
                "ATOMIC_API_KEY_PLACEHOLDER"
            )

            AACSDK.setSessionDelegate(requestToken)

            sessionStarting = true

            if (applicationConfigProvider.isAnalyticsEnabled) {
                requestManager.add(
                    runtimeVariablesRepository.getRuntimeVariablesList().subscribe({
                        // config stays null until this call succeeds, and until then
                        // buildVariables returns an empty map.
                        this.config = it
                    }, { error ->
                        Log.e(logTag, "Error getting runtime variables: ${error.message}")
                    })
                )
            }
        } else {
            Log.i(logTag, "Unable to start Atomic session.")
        }
    }

    override fun observeStreamProgress(streamId: String): LiveData<Int> {
        return AACSDK.observeStreamContainer(streamId)
    }

    override fun stopAllStreams() {
        requestManager.clear()
    }

    override fun getMessageCentreContainerId(): String {
        return application.getString(R.string.atomic_message_centre_id)
    }

    override fun getDashboardContainerId(): String {
        return application.getString(R.string.atomic_dashboard_id)
    }

    /**
     * General values go in first, and the values of the first matching conditional mapping then
     * override entries with the same key. For example, general values {a:1, b:2} with a matching
     * mapping {b:3} give {a:1, b:3}.
     */
    private fun buildVariables(
        card: ActionCardItem
    ): MutableMap<String, String> {
        val replacementMap = mutableMapOf<String, String>()

        config?.let { paramsMapping ->
            paramsMapping.generalValues.forEach {
                replacementMap.put(it.key, it.value)
            }

            // A mapping whose condition variable the card lacks does not match. If nothing matches, first throws.
            // The exception ends the search, so only general values apply.
            try {
                val matchingMapping =
                    paramsMapping.conditionalMappings.first { mapping ->
                        val variable =
                            card.variables.firstOrNull { it.name == mapping.condition.name }
                        variable != null && variable.resolvedValue == mapping.condition.value
                    }

                matchingMapping.values.forEach {
                    replacementMap.put(it.key, it.value)
                }
            } catch (ignored: Exception) {
            }
        }
        return replacementMap
    }
}
