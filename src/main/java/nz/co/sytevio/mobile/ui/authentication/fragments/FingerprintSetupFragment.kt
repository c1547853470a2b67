/*
 * Adds host notification, analytics reporting and toolbar setup to the fingerprint setup screen
 * built by FingerprintSetupFragment2. The hosting activity is taken as a FingerprintSetupListener
 * in onAttach and is told through onSetupDismissed each time the base prompt is shown. In onDetach
 * the listener goes back to a shared no-op, so calls that come after that do nothing. In onCreate
 * a FingerprintLoginCallback is set on the base presenterContract to report fingerprint login
 * results. setLoading swaps the button style instead of showing a spinner.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base2.FingerprintSetupFragment2
import app.biometric2.AnalyticsTrackerDelegate
import app.ui.unauthenticated.LoginScreenCallbacks
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import app.support.BooleanLabels
import app.support.AppUtils.requireInstanceOf
import unauthenticated.toolbar.UnauthenticatedViewModel

class FingerprintSetupFragment : FingerprintSetupFragment2() {
    private var setupState: LoginScreenCallbacks? = null
    /**
     * Starts as the no-op listener, so a prompt shown before onAttach notifies nobody.
     */
    private var listener: FingerprintSetupListener = noOpListener

    override fun showFingerprintPrompt() {
        super.showFingerprintPrompt()
        // The host is notified only after the base class has finished showing its prompt.
        listener.onSetupDismissed()
    }

    /**
     * The parent Activity must implement [FingerprintSetupListener]
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is checked against the listener type with requireInstanceOf and then
        // kept until onDetach.
        listener = requireInstanceOf(context, FingerprintSetupListener::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, so each recreated fragment gives the presenter a new
        // delegate.
        presenterContract.setAnalyticsDelegate(FingerprintLoginCallback())

    }

    override fun onDetach() {
        super.onDetach()
        setupState = LoginScreenCallbacks.NoOpLoginScreenCallbacks()
        // Drops the reference to the detached activity so later prompt events reach no host.
        listener = noOpListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar view model is scoped to the activity, and it is only changed when the host
        // is UnauthenticatedActivity.
        if (activity is UnauthenticatedActivity) {
            viewModel.showGeneralToolbar()
        }
    }

    override fun setLoading(loading: Boolean) {
        // true applies the primary button style and false applies the secondary one; no other view
        // changes.
        if (loading) {
            applyPrimaryButtonStyle()
        } else {
            applySecondaryButtonStyle()
        }
    }


    private val viewModel: UnauthenticatedViewModel
            by activityViewModels()

    interface FingerprintSetupListener {
        fun onSetupDismissed()
    }

    companion object {
        private val noOpListener: FingerprintSetupListener = object : FingerprintSetupListener {
            override fun onSetupDismissed() {
            }
        }
    }

    /**
     * Reports analytics as not supported but enabled. Each event is sent under a fixed category
     * and action, with a label that BooleanLabels derives from eventFailed.
     */
    class FingerprintLoginCallback : AnalyticsTrackerDelegate {
        override fun isAnalyticsSupported() = false

        override fun isAnalyticsEnabled() = true

        override fun trackEvent(analyticsTracker: AnalyticsTracker, eventFailed: Boolean) {
            analyticsTracker.send("Registration", "Login with fingerprint ID", BooleanLabels.toLabel(eventFailed))
        }
    }

}
