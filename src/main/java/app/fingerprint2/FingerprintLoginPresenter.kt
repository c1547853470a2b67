/*
 * Drives a fingerprint-login setup screen, reporting to a BiometricSetupPresenter listener and
 * building a payment confirmation from a keystore public key. Between onStart, which registers an
 * EventBus subscriber, and onStop, which removes it, MessageResult, CompletionResult and AckResult
 * events are handled. onResume generates a key pair when fingerprint is enabled, and otherwise
 * skips and mirrors the analytics setting onto the confirm button. The listener and analytics
 * delegate are set after construction, and view calls are skipped while view is null.
 */
package app.fingerprint2

import android.os.Bundle
import app.banking.repository.CmsContentRepository
import app.biometric2.AnalyticsDelegateHolder
import app.biometric2.AnalyticsResolver
import app.biometric2.AnalyticsTrackerDelegate
import app.biometric2.BiometricSetupPresenter
import app.device.ExternalNavigator
import app.payments.contract.PaymentContract
import app.result.AckResult
import app.result.CompletionResult
import app.result.MessageResult
import app.support.KeystoreSigner
import app.support.StringUtils
import app.support.TextValueHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.slf4j.LoggerFactory

class FingerprintLoginPresenter(
    private val keystoreSigner: KeystoreSigner,
    private val paymentContract: PaymentContract,
    private val eventBus: EventBus,
    private val cmsContentRepository: CmsContentRepository,
    private val deviceSettingsProvider: DeviceSettingsProvider,
    private val externalUrlHandler: ExternalNavigator,
    private val correlationIDHolder: TextValueHolder,
    private val analyticsTracker: AnalyticsTracker,
) : AnalyticsDelegateHolder {
    private var view: BiometricSetupPresenter? = null

    /**
     * Null until setAnalyticsDelegate is called; a null delegate makes every analytics check here
     * read as false.
     */
    private var analyticsTrackerDelegate: AnalyticsTrackerDelegate? = null

    private val logger = LoggerFactory.getLogger(FingerprintLoginPresenter::class.java)

    private var analyticsResolver: AnalyticsResolver = AnalyticsResolver(
        "Registration",
        "Login with fingerprint ID"

    )

    override fun setAnalyticsDelegate(analyticsTrackerDelegate: AnalyticsTrackerDelegate) {
        this.analyticsTrackerDelegate = analyticsTrackerDelegate
    }

    fun setAnalyticsResolver(analyticsResolver: AnalyticsResolver) {
        this.analyticsResolver = analyticsResolver
    }

    fun setListener(listener: BiometricSetupPresenter) {
        view = listener
    }

    private var fingerprintEnabled: Boolean = false

    /**
     * Shared by the CompletionResult and AckResult handlers: success shows the fingerprint prompt,
     * and failure ends the flow through onComplete.
     */
    private fun handleKeyPairResult(success: Boolean) {
        if (success) {
            showFingerprintPrompt()
        } else {
            view?.onComplete()
        }
    }

    private fun onKeyPairError(exception: Exception) {
        logger.error("error generating key pair", exception)
        view?.onComplete()
    }

    /**
     * A thrown exception is logged and turned into onComplete instead of onSuccess.
     */
    private fun generateKeyPair() {
        try {
            keystoreSigner.generateKeyPair()
            view?.onSuccess()
        } catch (exception: Exception) {
            onKeyPairError(exception)
        }
    }

    /**
     * One instance is kept so that unregister in onStop receives the same object that onStart
     * registered.
     */
    private val eventListener = EventSubscriber()

    fun onLoginClicked() {
        view?.onCancel()
        submitLogin()
    }

    fun submitLogin() {
        try {
            view?.onSkip()
            // The confirmation title is the stored public key and the subtitle is the correlation
            // ID, and confirmed is true only when a delegate exists and reports analytics enabled.
            // Any exception while building or showing it ends the flow with onComplete.
            val confirmation = PaymentContract.Confirmation.ConfirmationBuilder()
                .setSubtitle(correlationIDHolder.value)
                .setTitle(keystoreSigner.loadPublicKey())
                .setConfirmed(analyticsTrackerDelegate?.isAnalyticsEnabled() == true)
                .build()
            paymentContract.showConfirmation(confirmation)
        } catch (exception: Exception) {
            view?.onComplete()
        }
    }

    fun setFingerprintEnabled(enabled: Boolean) {
        fingerprintEnabled = enabled
        view?.setLoading(enabled)
    }

    fun onStop() {
        eventBus.unregister(eventListener)
    }

    fun onStart() {
        eventBus.register(eventListener)
        view?.onCancel()
        showDisclaimer()
    }

    /**
     * fingerprintEnabled comes from setFingerprintEnabled; without a delegate the confirm button
     * state is left unchanged.
     */
    fun onResume() {
        if (fingerprintEnabled) {
            generateKeyPair()
        } else {
            view?.onSkip()
            analyticsTrackerDelegate?.let {
                paymentContract.setConfirmEnabled(it.isAnalyticsEnabled())
            }
        }
    }

    inner class EventSubscriber {
        @Subscribe
        fun onEvent(event: MessageResult) {
            // A successful result with non-empty data shows that data as an error; otherwise
            // analytics support decides between retry and the fingerprint prompt.
            if (event.isSuccess && StringUtils.isNotEmpty(event.data)) {
                view?.showError(event.data as String)
            } else if (analyticsTrackerDelegate?.isAnalyticsSupported() == true) {
                view?.onRetry()
            } else {
                showFingerprintPrompt()
            }
        }

        @Subscribe
        fun onEvent(event: CompletionResult) {
            // Tracking runs before the result is handled and regardless of success;
            // CompletionResult records true, while AckResult records false.
            trackFingerprintSetting(true)
            handleKeyPairResult(event.isSuccess)
        }

        @Subscribe
        fun onEvent(event: AckResult) {
            trackFingerprintSetting(false)
            handleKeyPairResult(event.isSuccess)
        }
    }

    private fun showFingerprintPrompt() {
        view?.showFingerprintPrompt()
    }

    private fun trackFingerprintSetting(enabled: Boolean) {
        analyticsTrackerDelegate?.let { delegate ->
            delegate.trackEvent(analyticsTracker, enabled)
        }
    }

    private fun showDisclaimer() {
        cmsContentRepository.prefetchContent("FingerprintLoginDisclaimer")
    }

    /**
     * Error code 10 is ignored; every other code shows errString as info.
     */
    fun onAuthError(errorCode: Int, errString: CharSequence) {
        if (errorCode != 10) {
            view?.showInfo(errString.toString())
        }
    }

    fun onTermsClicked() {
        externalUrlHandler.openUrlFromResource(R.string.kb_terms_conditions_url)
    }

    fun onDisclaimerClicked() {
        showDisclaimer()
    }

    /**
     * Registration visibility is set only when there is no saved bundle, so a restore keeps the
     * view's own state.
     */
    fun onRestoreState(bundle: Bundle?) {
        if (bundle == null) {
            // Only set on first creation, not when state is restored.
            view?.setVisible(deviceSettingsProvider.isRegistered)
        }
    }
}
