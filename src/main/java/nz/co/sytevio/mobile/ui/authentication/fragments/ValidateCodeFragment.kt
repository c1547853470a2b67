/*
 * Runs a screen with a number input and a submit button, and serves as the view for an injected
 * MobileVerificationPresenter. Button taps, the keyboard submit action and toolbar option clicks
 * are passed to the presenter. The presenter calls back through the view methods to set loading
 * state, fill text, show dialogs or a snackbar, or open a dialer resource. Injection and
 * attachView must run in onCreate before any presenter call, and the presenter is registered only
 * between onResume and onPause. Presenter state is saved and restored alongside the fragment's own
 * state.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import transactions.AlertDialogHelper
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.base2.BaseFragment
import com.google.android.material.snackbar.Snackbar
import app.device.ExternalNavigator
import app.dialog.DialogData
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_validate_code.*
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ViewEvent
import app.support.AppUtils
import app.support.AppUtils.requireNonNullWithMessage
import app.support.AppUtils.setVisibleAnimated
import app.support.SubmitOnEditorAction
import app.text.TextWatcherAdapter
import unauthenticated.toolbar.UnauthenticatedViewModel
import app.auth.verification.MobileVerificationPresenter
import app.auth.verification.MobileVerificationPresenter.MobileVerificationView

class ValidateCodeFragment : BaseFragment(), MobileVerificationView {

    private lateinit var rootView: View
    @Inject
    lateinit var presenter: MobileVerificationPresenter
    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper
    @Inject
    lateinit var urlHandler: ExternalNavigator
    /**
     * Set from the host context on attach and swapped for EMPTY_LISTENER on detach, so a late
     * onCodeValidated call does nothing.
     */
    private var resendListener: ResendListener? = null
    /**
     * Scoped to the host activity, so toolbar events raised there reach this fragment.
     */
    private val viewModel: UnauthenticatedViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        resendListener = AppUtils.cast(context, ResendListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede attachView, because the injected lateinit fields throw if read before
        // injection.
        getScreenInjector().injectValidateCode(this)
        presenter.attachView(this)
        // Arguments exist only when the fragment is built through newInstance; either extra may
        // still be null, because newInstance accepts nulls.
        requireNonNullWithMessage(arguments, "Arguments are null, user newInstance instead.")
        presenter.setPhoneNumber(
            requireArguments().getString(USERNAME_EXTRA),
            requireArguments().getString(MOBILE_EXTRA)
        )
    }

    override fun onDetach() {
        super.onDetach()
        resendListener = EMPTY_LISTENER
    }

    override fun onResume() {
        super.onResume()
        // Pairs with unregister in onPause, so the presenter is registered only while the fragment
        // is resumed.
        presenter.register()
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun showAlert(tag: String, titleResId: Int, msgResId: Int, vararg buttons: EmbeddedAlertDialogFragment.AlertButton) {
        super.showAlert(tag, titleResId, msgResId, *buttons)
        // Any alert ends the loading state, so the input and submit button become usable again.
        setLoading(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Runs once the view exists, because setPhoneNumberText writes into mobileText.
        presenter.showPhoneNumber()
        // The keyboard submit action makes the same request as the submit button.
        phoneNumber.setOnEditorActionListener(object : SubmitOnEditorAction(this) {
            override fun onSubmit() {
                presenter.requestVerificationCode()
            }
        })
        phoneNumber.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // Every edit to the field notifies the presenter through onResume.
                presenter.onResume()
            }
        })
        submitButton.setOnClickListener { submitCode() }
        // Toolbar events are wired only under UnauthenticatedActivity; observing with
        // viewLifecycleOwner removes the observer when the view is destroyed.
        if (activity is UnauthenticatedActivity) {
            viewModel.viewEventLiveData.observe(viewLifecycleOwner) { viewEvent: ViewEvent ->
                if (viewEvent == ViewEvent.OptionsClick) {
                    // The toolbar options action opens the where-is-my-code dialog instead of
                    // requesting a code directly.
                    resendCode()
                }
            }
            viewModel.showCloseToolbarWithHelp()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Called after onViewCreated, so restored presenter state replaces what showPhoneNumber
        // set up.
        presenter.restoreState(savedInstanceState)
    }

    override fun onCodeValidated() {
        setLoading(false)
        // Goes to the host's listener, or to the empty listener once detached.
        resendListener?.onCodeVerified()
    }

    override fun showDialog(dialogData: DialogData) {
        val alertButtons = dialogData.alertButtons
        // The button list is turned into an array so it can be spread into the vararg parameter.
        alertDialogHelper.show(
            dialogData.titleResId,
            dialogData.messageResId,
            dialogData.dismissHandler,
            *alertButtons.toTypedArray<AlertButton?>()
        )
    }

    private fun submitCode() {
        presenter.requestVerificationCode()
    }

    private fun resendCode() {
        presenter.showWhereIsMyCodeDialog()
    }

    override fun getMobileNumber(): String {
        // Reads the field's current text at call time, so the presenter always gets the latest
        // input.
        return phoneNumber.text.toString()
    }

    override fun onMobileNumberVerified() {
        // Anchored on the root view kept in onViewCreated.
        Snackbar.make(rootView, R.string.authentication_code_sent_success, Snackbar.LENGTH_LONG).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_validate_code, container, false)
    }

    override fun openDialer(resId: Int) {
        urlHandler.openUrlFromResource(resId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setVerifying(verifying: Boolean) {
        submitButton.isEnabled = verifying
    }

    override fun setPhoneNumberText(title: String) {
        mobileText.text = title
    }

    override fun showLoading() {
        setLoading(true)
    }

    /**
     * Progress and submit button swap visibility: setLoading(true) shows progress, hides the
     * button and locks the field; false does the reverse.
     */
    private fun setLoading(loading: Boolean) {
        setVisibleAnimated(progress, loading)
        setVisibleAnimated(submitButton, loading == false)
        phoneNumber.isEnabled = loading == false
    }

    interface ResendListener {
        fun onCodeVerified()
    }

    companion object Factory {
        /**
         * Extra keys are made from this class and a suffix, so newInstance and onCreate share the
         * same keys.
         */
        private val USERNAME_EXTRA = AppUtils.makeExtraName(ValidateCodeFragment::class.java, "extra-username")
        private val MOBILE_EXTRA = AppUtils.makeExtraName(ValidateCodeFragment::class.java, "extra-mobile")

        // Set on detach so later callbacks have nowhere to go
        private val EMPTY_LISTENER: ResendListener = object : ResendListener {
            override fun onCodeVerified() {}
        }

        /**
         * Only supported way to build the fragment, because onCreate requires these arguments.
         */
        fun newInstance(username: String?, mobile: String?): Fragment {
            val bundle = Bundle().apply {
                putString(USERNAME_EXTRA, username)
                putString(MOBILE_EXTRA, mobile)
            }
            return ValidateCodeFragment().apply {
                arguments = bundle
            }
        }
    }
}
