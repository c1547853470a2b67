/*
 * Runs the fingerprint login step of first-time login on top of the fingerprint setup screen. It
 * gives the presenter first-time-login analytics, recolours the title, and swaps button styles in
 * place of any loading display. The host context must implement Listener. Each call to
 * showFingerprintPrompt also calls onFingerprintDismissed on it. After detach, the listener
 * reverts to a no-op.
 */
package app.firsttimelogin

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.base2.FingerprintSetupFragment2 as FingerprintSetupFragment
import app.biometric2.AnalyticsResolver
import app.biometric2.AnalyticsTrackerDelegate
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils.requireInstanceOf
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.widgets.KBTitleTextView

/**
 * Allows user to log in with fingerprint.
 */
class FingerprintLoginFragment : FingerprintSetupFragment() {
    interface Listener {
        fun onFingerprintDismissed()
    }

    /**
     * Starts as the no-op so that callbacks arriving before onAttach or after onDetach do nothing.
     */
    private var listener: Listener = NO_OP_LISTENER

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = requireInstanceOf(context, Listener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Analytics are reported as supported and enabled, with labels from the resolver below.
        fingerprintPresenter.setAnalyticsDelegate(AnalyticsCallbacks())
        fingerprintPresenter.setAnalyticsResolver(AnalyticsResolver("First time login", "Login with fingerprint ID"))
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.fingerprint_login_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<KBTitleTextView>(ResourceIds.titleText).setTextColor(ContextCompat.getColor(view.context, R.color.label_color))
    }

    override fun setLoading(loading: Boolean) {
        // super is not called, so loading only switches the button between primary and secondary
        // style.
        if (loading) {
            applyPrimaryButtonStyle()
        } else {
            applySecondaryButtonStyle()
        }
    }

    override fun showError(message: String) {
        super.showError(message)
        // The title is hidden while an error message is shown.
        requireView().findViewById<KBTitleTextView>(ResourceIds.titleText).visibility = View.GONE
    }

    override fun showFingerprintPrompt() {
        super.showFingerprintPrompt()
        // The listener is notified after the base class has shown the prompt.
        listener.onFingerprintDismissed()
    }

    override fun onDetach() {
        super.onDetach()
        listener = NO_OP_LISTENER
    }

    class AnalyticsCallbacks : AnalyticsTrackerDelegate {
        override fun isAnalyticsSupported(): Boolean {
            return true
        }

        /**
         * Events passed here are ignored and nothing is recorded.
         */
        override fun trackEvent(analyticsTracker: AnalyticsTracker, analyticsCallback: Boolean) = Unit

        override fun isAnalyticsEnabled(): Boolean {
            return true
        }
    }

    companion object {
        private val NO_OP_LISTENER: Listener = object : Listener {
            override fun onFingerprintDismissed() = Unit
        }
    }
}
