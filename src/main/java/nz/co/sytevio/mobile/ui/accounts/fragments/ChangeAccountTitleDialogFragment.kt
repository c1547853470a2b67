/*
 * Shows a dialog for renaming an account and wires it to the injected AccountTitlePresenter. The
 * current title, account number and identifier travel in the arguments Bundle and are handed to
 * the presenter in onCreate. The presenter then drives the dialog through the AccountTitleView
 * callbacks. Save passes the edited text to submitTitle, and a result reaching showUpdatedTitle is
 * forwarded to the parent fragment's TitleListener. Input filters are applied only once the dialog
 * is on screen, and presenter state goes through the instance-state Bundle.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import app.base2.BaseActivity
import app.ui.binding.ChangeAccountNameDialogBinding
import transactions.AlertDialogHelper
import app.support.cast
import app.support.hideKeyboard
import app.support.setVisibleAnimated
import app.support.AppUtils.toggleKeyboard
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import app.account.presenter.AccountTitlePresenter

class ChangeAccountTitleDialogFragment : AppCompatDialogFragment(), AccountTitlePresenter.AccountTitleView, DialogInterface.OnShowListener {
    @Inject lateinit var presenter: AccountTitlePresenter
    @Inject lateinit var dialogHelper: AlertDialogHelper

    /**
     * Inflated on first use without locking, so it must only be touched from the main thread; this
     * same view becomes the dialog's content in onCreateDialog.
     */
    private val binding: ChangeAccountNameDialogBinding by lazy(LazyThreadSafetyMode.NONE) { ChangeAccountNameDialogBinding.inflate(layoutInflater) }
    /**
     * Taken from the parent fragment, not the activity, and it may be null. In onDetach it is
     * swapped for a do-nothing listener, so later title callbacks are dropped.
     */
    private var titleListener: TitleListener? = null

    companion object {
        /**
         * The Bundle keys must match the ones read in onCreate; if any value is null, the
         * presenter is never given details or a view.
         */
        fun newInstance(
            currentTitle: String?,
            accountNumber: String?,
            accountIdentifier: String?
        ): DialogFragment {
            val bundle = Bundle().apply {
                putString("extra-current-title", currentTitle)
                putString("extra-account-number", accountNumber)
                putString("extra-account-identifier", accountIdentifier)
            }

            return ChangeAccountTitleDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        titleListener = parentFragment.cast(TitleListener::class.java)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fixed-size dialog style keeps the dialog from resizing when the content swaps
        // between the form and the progress bar.
        val builder = AlertDialog.Builder(requireContext(), R.style.Widget_App_AlertDialogFixedSize)

        builder.setTitle(R.string.kb_acc2_rename_account_title)
        builder.setView(binding.root)
        binding.changeNameButton.setOnClickListener { onSaveClicked() }
        binding.cancelButton.setOnClickListener { onClearClicked() }
        // Registering this fragment as the show listener makes onShow run after the dialog is
        // displayed.
        return builder.create().apply { setOnShowListener(this@ChangeAccountTitleDialogFragment) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection requires the host to be a BaseActivity, since the cast throws
        // ClassCastException otherwise.
        activity?.let {
            (it as BaseActivity).appComponent.injectChangeAccountTitleDialog(this)

            with(requireArguments()) {
                val currentTitle = getString("extra-current-title")
                val accountNumber = getString("extra-account-number")
                val accountIdentifier = getString("extra-account-identifier")

                // Setup order matters: details first, then the view, then restoreState. On first
                // creation savedInstanceState is null and is passed as-is.
                if (currentTitle != null && accountNumber != null && accountIdentifier != null) {
                    presenter.setAccountDetails(currentTitle, accountNumber, accountIdentifier)
                    presenter.setView(this@ChangeAccountTitleDialogFragment)
                    presenter.restoreState(savedInstanceState)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter's start and stop follow the fragment's resume and pause, so it only works
        // while the dialog is in the foreground.
        presenter.onStart()
    }

    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun showTitle(title: String?) {
        binding.accountNameEditText.setText(title)

        // Only a non-empty title moves the cursor to the end and toggles the keyboard; a null or
        // empty title leaves the field blank with no keyboard change.
        title?.run {
            if (length > 0) {
                binding.accountNameEditText.setSelection(binding.accountNameEditText.length())
                toggleKeyboard(context)
            }
        }
    }

    override fun setInputFilters(inputFilter: Array<InputFilter>) {
        binding.accountNameEditText.filters = inputFilter
    }

    override fun showUpdatedTitle(title: String) {
        // The dialog is dismissed before the listener is told the new title.
        dismiss()
        titleListener?.onTitleChanged(title)
    }

    override fun showEmptyTitleError() {
        dismiss()
    }

    override fun showUpdateError() {
        // Restores the form and makes the dialog cancelable again before the error alert appears.
        setLoadingState(false)
        dialogHelper.showAlert(
                R.string.kb_error_text,
                R.string.kb_unexpected_error_message,
                AlertDialogHelper.DEFAULT,
                AlertButton(
                        R.string.kb_alert_dialog_ok_text,
                        AlertButton.Disposition.POSITIVE
                )
        )
    }

    override fun onShow(dialog: DialogInterface) {
        // Filters are requested here, once the dialog and its EditText exist, rather than at
        // creation.
        presenter.applyInputFilters()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun hideLoading() {
        setLoadingState(true)
    }

    override fun onDetach() {
        super.onDetach()
        titleListener = NoOpTitleListener()
    }

    // While loading, the dialog cannot be cancelled and only the progress bar is shown
    private fun setLoadingState(loading: Boolean) {
        // A non-cancelable dialog ignores back presses and outside taps while loading.
        isCancelable = !loading

        binding.run {
            progressBar.setVisibleAnimated(loading)
            textInputLayout.setVisibleAnimated(!loading)
            actionAreaContainer.setVisibleAnimated(!loading)
        }
    }

    fun onClearClicked() {
        // The keyboard is hidden before dismissing, because the EditText is about to leave the
        // screen.
        binding.accountNameEditText.hideKeyboard()
        dismiss()
    }

    fun onSaveClicked() {
        binding.accountNameEditText.hideKeyboard()
        // The raw EditText text goes to the presenter unchanged, leaving checks such as empty
        // titles to the presenter.
        presenter.submitTitle(binding.accountNameEditText.text.toString())
    }

    interface TitleListener {
        fun onTitleChanged(title: String?)
    }

    /**
     * Lets showUpdatedTitle call the listener after detach without a null check having any effect.
     */
    private inner class NoOpTitleListener : TitleListener {
        override fun onTitleChanged(title: String?) {}
    }
}
