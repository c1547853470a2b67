/*
 * Adapts a fingerprint setup screen for the settings flow. It sets fingerprint login tracking as
 * the presenter's analytics delegate, recolours the title and hides the title once an error is
 * shown. Where the base screen would show a fingerprint prompt, it hands control to the host
 * activity through InfoListener.onContinue. The listener is taken from the context in onAttach.
 */
package nz.co.sytevio.mobile.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import app.base2.FingerprintSetupFragment2
import app.settings.fingerprint.FingerprintLoginTracking
import app.support.AppUtils.cast
import app.support.AppUtils.getColorCompat
import kotlinx.android.synthetic.main.fragment_fingerprint_setup.primaryButton
import kotlinx.android.synthetic.main.fragment_fingerprint_setup.titleTextView
import nz.co.sytevio.mobile.R

class VerifyInfoFragment : FingerprintSetupFragment2() {

    private var listener: InfoListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = cast(context, InfoListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterContract.setAnalyticsDelegate(FingerprintLoginTracking())
    }

    override fun showError(message: String) {
        super.showError(message)
        titleTextView.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The colour is resolved from the context, so this must run after the fragment is
        // attached.
        val color = getColorCompat(requireContext(), R.color.label_color)
        titleTextView.setTextColor(color)

        // Called here because setLoading touches primaryButton, which exists only once the view is
        // created.
        setLoading(false)
    }

    override fun setLoading(loading: Boolean) {
        // Restyles the primary button every time the loading state is set.
        applyPrimaryButtonStyle()
        primaryButton.isEnabled = loading
    }

    override fun showFingerprintPrompt() {
        listener?.onContinue()
    }

    interface InfoListener {

        fun onContinue()
    }
}
