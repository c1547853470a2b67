/*
 * Shows a non-cancelable dialog for refixing a variable home loan, filled with the account from
 * the fragment arguments. The fragment attaches itself to the injected presenter in onCreate, and
 * the presenter then drives it through the view callbacks: showLoading, showConfirmation,
 * showSuccessMessage, showRefixError and dialNumber. Button clicks go back to the presenter. The
 * presenter's state is restored in onCreate and saved in onSaveInstanceState. Only an OK press
 * after a success message notifies the parent fragment's RefixSuccessListener.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.account.presenter.HomeLoanRefixPresenter2
import app.base2.BaseActivity
import app.device.ExternalNavigator
import app.support.AppUtils.makeExtraName
import app.support.AppUtils.requireInstanceOf
import app.support.setVisibleAnimated
import app.support.valueOrNull
import app.ui.binding.VariableHomeLoanRefixDialogBinding
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

/**
 * Both injected fields are set in onCreate by the activity's appComponent, so the activity must be
 * a BaseActivity.
 */
class VariableHomeLoanRefixDialogFragment : DialogFragment(), HomeLoanRefixPresenter2.HomeLoanRefixView {
    @Inject
    lateinit var presenter: HomeLoanRefixPresenter2

    @Inject
    lateinit var urlHandler: ExternalNavigator

    /**
     * Starts as a no-op and is reset to one on detach, so onSuccessTagChecked can call it at any
     * time without a null check.
     */
    private var successListener: RefixSuccessListener = NO_OP_SUCCESS_LISTENER

    /**
     * Inflated on first access, normally from onCreateDialog, and reused by every show method
     * afterwards; the NONE mode assumes main-thread access only.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        VariableHomeLoanRefixDialogBinding.inflate(layoutInflater)
    }

    interface RefixSuccessListener {
        fun onSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so only the button handlers and
        // dialNumber dismiss it.
        isCancelable = false
        (activity as BaseActivity).appComponent.injectVariableHomeLoanRefix(this)
        // The view is attached before setAccount and restoreState, so any callback those trigger
        // already has a view to reach.
        presenter.attachView(this)
        val account = requireArguments().getSerializable(EXTRA_ACCOUNT_KEY) as Account?
        valueOrNull(account)?.let { presenter.setAccount(it) }
        // On first creation savedInstanceState is null, and that null is passed straight to the
        // presenter.
        presenter.restoreState(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with presenter.onStart in onResume, so the presenter is only started while the
        // fragment is resumed.
        presenter.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the parent fragment, not the activity, so this dialog is
        // expected to be shown by a fragment.
        successListener = requireInstanceOf(parentFragment, RefixSuccessListener::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        successListener = NO_OP_SUCCESS_LISTENER
    }

    override fun showConfirmation(
        title: String,
        message: String,
        showEmergencyCallCenterPhone: Boolean
    ) {with(binding){
        //Show the title, message, cancel button (cancelButton) and confirm button (confirmButton) and show the call us button (callUsButton) if showEmergencyCallCenterPhone is true
        //Hide the progress bar and show the main container
        titleTextView.text = title
        messageTextView.text = message
        // The call-us button is shown or hidden to match the flag, while the other controls are
        // always shown.
        setVisibleAnimated(callUsButton,showEmergencyCallCenterPhone)
        setVisibleAnimated(titleTextView, true)
        setVisibleAnimated(messageTextView, true)
        setVisibleAnimated(cancelButton, true)
        setVisibleAnimated(confirmButton, true)
        setVisibleAnimated(progressBar,  false)
        setVisibleAnimated(mainContainer, true)

    }
    }

    override fun showRefixError() {
        with(binding){
            //Show the title, message and ok button (okButton)
            //Hide the loading view
            titleTextView.setText(R.string.kb_generic_error_message_title_text)
            messageTextView.setText(R.string.kb_unexpected_error_message)
            setVisibleAnimated(titleTextView, true)
            setVisibleAnimated(messageTextView, true)
            setVisibleAnimated(okButton, true)
            setVisibleAnimated(progressBar,  false)
            setVisibleAnimated(mainContainer, true)
        }
    }

    override fun showSuccessMessage(title: String, message: String) {
        binding.apply {
            titleTextView.text = title
            messageTextView.text = message
            // Tagging the OK button marks this as the success state; the error view leaves the tag
            // untouched.
            okButton.tag= TAG_SUCCESS
            setVisibleAnimated(okButton, true)
            setVisibleAnimated(titleTextView, true)
            setVisibleAnimated(messageTextView, true)
            setVisibleAnimated(progressBar, false)
            setVisibleAnimated(mainContainer, true)
        }
    }

    override fun showLoading() {
        with(binding){
            //Show the progress bar
            //Hide the main view and the buttons
            setVisibleAnimated(mainContainer, false)
            setVisibleAnimated(callUsButton, false)
            setVisibleAnimated(cancelButton, false)
            setVisibleAnimated(confirmButton, false)
            setVisibleAnimated(progressBar,  true)
        }
    }

    override fun dialNumber(resourceId: Int) {
        urlHandler.openUrlFromResource(resourceId)
        // The dialog closes right after the resource link is opened.
        dismiss()
    }

    private fun cancelRefixRequested() {
        presenter.cancelRefix()
        dismiss()
    }

    private fun onCancelRequested() {
        // The confirm button is routed here, so this path asks the presenter to confirm the refix.
        presenter.confirmRefix()
    }

    private fun onRetryRequested() {
        presenter.callCompany()
    }

    private fun onSuccessTagChecked() {
        // The listener fires only if the OK button carries TAG_SUCCESS; every other OK press just
        // dismisses.
        if (TAG_SUCCESS == binding.okButton.tag) successListener.onSuccess()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The inflated binding root becomes the dialog's whole content, and the buttons inside it
        // replace AlertDialog's own buttons.
        val builder = AlertDialog.Builder(requireContext(), R.style.Widget_App_AlertDialogFixedSize).apply {
            setView(binding.root)
        }
        binding.apply {
            okButton.setOnClickListener { onSuccessTagChecked() }
            cancelButton.setOnClickListener { cancelRefixRequested() }
            confirmButton.setOnClickListener { onCancelRequested() }
            callUsButton.setOnClickListener { onRetryRequested() }
        }

        return  builder.create()
    }

    companion object {
        private val NO_OP_SUCCESS_LISTENER: RefixSuccessListener = object : RefixSuccessListener {
            override fun onSuccess() {}
        }
        /**
         * Public read-only access to the private argument key, which newInstance uses when writing
         * the account.
         */
        val extraAccountKey: String
            get() = EXTRA_ACCOUNT_KEY
        private val EXTRA_ACCOUNT_KEY = makeExtraName(VariableHomeLoanRefixDialogFragment::class.java, "extra-account")
        private val TAG_SUCCESS = makeExtraName(VariableHomeLoanRefixDialogFragment::class.java, "tag-success")

        /**
         * Callers should create the dialog here so the account reaches onCreate under
         * EXTRA_ACCOUNT_KEY.
         */
        fun newInstance(account: Account): DialogFragment {
            val args = Bundle()
            args.putSerializable(extraAccountKey, account)
            val fragment = VariableHomeLoanRefixDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
