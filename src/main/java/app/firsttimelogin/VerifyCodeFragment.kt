/*
 * Runs the code-verification step of first-time login on top of the settings VerifyCodeFragment.
 * It swaps in a first-time presenter that reads the mobile number from the arguments, and routes
 * the action button and the skip menu item to that presenter. When the presenter calls openHome,
 * the host's VerifyCodeListener gets onVerified. Between onAttach and onDetach the listener is the
 * host context; outside that window it is a no-op.
 */
package app.firsttimelogin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.auth.verification.FirstTimeVerifyPresenter
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils.requireInstanceOf
import app.support.setVisibleAnimated
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.VerifyCodeFragment as SettingsVerifyCodeFragment

class VerifyCodeFragment : SettingsVerifyCodeFragment(), FirstTimeVerifyPresenter.FirstTimeVerifyView {
    /**
     * Injected in onCreate by injectVerifyCode before swapPresenter uses it.
     */
    @Inject lateinit var ftlVerifyCodePresenter: FirstTimeVerifyPresenter

    /**
     * The no-op default means openHome before attach or after detach does nothing.
     */
    private var listener: VerifyCodeListener = NO_OP_LISTENER

    override fun getScreenName(): String =
        "Verify Code"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = requireInstanceOf(context, VerifyCodeListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectVerifyCode(this)
        // Injection, then the swap, then the view and number setup, must run in this order,
        // because the lateinit presenter is empty until injectVerifyCode.
        swapPresenter(ftlVerifyCodePresenter)
        ftlVerifyCodePresenter.setView(this)
        // Reads the number that newInstance stored; requireArguments fails when the fragment was
        // created without arguments.
        ftlVerifyCodePresenter.setMobileNumber(requireArguments().getString(SettingsVerifyCodeFragment.MOBILE_NUMBER_EXTRA))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_ftl_verify_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button's starting state comes from the presenter, and setSubmitEnabled updates it
        // afterwards.
        requireView().findViewById<Button>(ResourceIds.actionButton).isEnabled = ftlVerifyCodePresenter.isSubmitEnabled()
        // Clicks on the action button submit the code through the presenter.
        requireView().findViewById<Button>(ResourceIds.actionButton).setOnClickListener { handleSkipClick(it) }
    }

    override fun onDetach() {
        super.onDetach()
        listener = NO_OP_LISTENER
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_ftl_verify_code, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = false
        // Only the skip item is handled here; any other item goes to the base class.
        if (item.itemId == R.id.action_skip) {
            ftlVerifyCodePresenter.skipVerification()
            consumed = true
        }
        return consumed || super.onOptionsItemSelected(item)
    }

    override fun showProgress(show: Boolean) {
        super.showProgress(show)
        // The action button is hidden while progress shows, and shown again when it ends.
        requireView().findViewById<Button>(ResourceIds.actionButton).setVisibleAnimated(!show)
    }

    override fun openHome() {
        // Reaching home in this flow means verification succeeded, so the host is told the user is
        // verified.
        listener.onVerified()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        requireView().findViewById<Button>(ResourceIds.actionButton).isEnabled = enabled
    }

    private fun handleSkipClick(view: View) {
        submitCode()
    }

    fun submitCode() {
        ftlVerifyCodePresenter.submitCode()
    }

    /**
     * Extends the settings listener, so a host must also implement onComplete.
     */
    interface VerifyCodeListener : SettingsVerifyCodeFragment.VerifyCodeListener {
        fun onVerified()
    }

    companion object {
        /**
         * Implements both callbacks, so it satisfies the inherited interface.
         */
        private val NO_OP_LISTENER: VerifyCodeListener = object : VerifyCodeListener {
            override fun onComplete() = Unit
            override fun onVerified() = Unit
        }

        fun newInstance(mobile: String): VerifyCodeFragment {
            val fragment = VerifyCodeFragment()
            val args = Bundle()
            args.putString(SettingsVerifyCodeFragment.MOBILE_NUMBER_EXTRA, mobile)
            fragment.arguments = args
            return fragment
        }
    }
}
