/*
 * Implements the screen for entering and submitting a tax payment, as a passive view driven by
 * TaxPaymentPresenter. User input flows from text watchers and click listeners into presenter
 * calls. The presenter pushes state back through showTaxPaymentConfig, which copies a
 * PayTaxViewModel into the widgets and writes a field only when its text differs. Picker screens
 * are launched with numeric request codes, and their results return through onActivityResult to
 * the matching presenter method. Submission runs in three steps: a confirmation alert posts
 * PaymentConfirmedEvent, the subscriber calls submitPayment, and onPaymentSuccess hands the
 * payment to the host Callback.
 */
package app.payTransfer.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.support.AmountTextWatcher
import app.support.AppUtils
import app.support.PhoneNumberFormatter
import app.support.PhoneNumberTextWatcher
import app.support.SubmitOnEditorAction
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import viewmodel.PayTaxViewModel
import extensions.isNotNullOrEmpty
import app.base2.TrackedBaseFragment
import javax.inject.Inject
import images.AccountImageHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.Year
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity
import nz.co.sytevio.mobile.ui.others.activities.AccountSelectorActivity
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig
import nz.co.sytevio.mobile.ui.payTransfer.DateFrequencyActivity
import nz.co.sytevio.mobile.ui.payTransfer.StatementDetailsActivity
import nz.co.sytevio.mobile.ui.payTransfer.TaxTypeListActivity
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig
import nz.co.sytevio.mobile.ui.payTransfer.helpers.StatementConfig
import transactions.AlertDialogHelper
import app.eventbus.FeatureFlags
import api.model.SuggestedIrdNumbers
import app.ui.binding.FragmentPayTaxBinding
import app.model.BackPressHandler
import ui.AccountSuggestionAdapter
import payTransfer.presenters.TaxPaymentPresenter
import org.greenrobot.eventbus.Subscribe
import java.text.DecimalFormat
import java.util.Date

/**
 * Both fragment construction paths go through the companion: newInstance for a new payment,
 * optionally preselecting a source account, and newInstanceForEdit to load an existing TaxPayment.
 * Every view method here dereferences binding, so it only works between onCreateView and
 * onDestroyView.
 */
class PayTaxFragment : TrackedBaseFragment(), TaxPaymentPresenter.TaxPaymentView, BackPressHandler,
        PeriodReturnDialog.Listener, ValidationDialogFragment.ValidationDialogListener {

    @Inject
    lateinit var presenter: TaxPaymentPresenter

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var accountImageHelper: AccountImageHelper

    @Inject
    lateinit var applicationConfigProvider: FeatureFlags

    /**
     * Set in onAttach from the host context and used only by onPaymentSuccess, so the host must
     * supply a Callback before any payment completes.
     */
    private lateinit var callback: Callback
    /**
     * Created in onViewCreated; showTaxPaymentConfig detaches and reattaches its listener, so
     * config must not be pushed before onViewCreated runs or this lateinit throws.
     */
    private lateinit var irdNumberTextFormatter: PhoneNumberTextWatcher

    /**
     * Throws if read after onDestroyView nulls the backing field, for example when the presenter
     * calls back after the view is gone.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentPayTaxBinding? = null

    /**
     * Forwards only the final text; setReferenceText detaches this watcher so programmatic updates
     * do not echo back into the presenter.
     */
    private val referenceTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            presenter.onTaxReferenceChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Kept as a field so showTaxPaymentConfig can remove and restore this exact listener around
     * its own setText call.
     */
    private val irdNumberChangeListener: PhoneNumberTextWatcher.TextChangeListener =
            PhoneNumberTextWatcher.TextChangeListener { phoneNumber -> presenter.onIrdNumberChanged(phoneNumber) }

    /**
     * Clears and disables any error on the reference layout.
     */
    override fun refreshTaxNumber() {
        binding.referenceHintInputLayout.apply {
            error = null
            isErrorEnabled = false
        }
    }

    /**
     * Sets the invalid-reference message only when no error is already shown, so repeated calls do
     * not reset an existing error text.
     */
    override fun lookupTaxNumber() {
        if (AppUtils.isEmptyCharSequence(binding.referenceHintInputLayout.error)) {
            binding.referenceHintInputLayout.error = getString(R.string.kb_invalid_reference_message)
        }
    }

    override fun showTaxYears(years: Array<Year>, curSelDate: Date) {
        val fm = childFragmentManager
        // The tag lookup stops a second dialog from stacking on one that is already showing, for
        // example one the fragment manager restored after rotation.
        if (fm.findFragmentByTag("period-return-dialog") == null) {
            val dialog = PeriodReturnDialog.newInstance(years, curSelDate)
            dialog.show(fm, "period-return-dialog")
        }
    }

    interface Callback {
        fun onPaymentReady(payment: Payment, authorisingCustomers: Array<String>)
    }

    /**
     * Injection must run first because presenter is used on the next lines. On a fresh start with
     * an edit payment in the arguments, setPayment loads it. Otherwise init receives the saved
     * bundle, which is null on a fresh start and holds the presenter's saved state on recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectPayTax(this)

        val args = arguments

        // When restoring (savedInstanceState non-null), the arguments are ignored so that
        // saveState data is not overwritten by the original edit payment.
        if (args != null && savedInstanceState == null) {
            if (requireArguments().getSerializable(EXTRA_TAX_PAYMENT) != null) {
                val payment = args.getSerializable(EXTRA_TAX_PAYMENT) as TaxPayment
                presenter.setPayment(payment)
            } else {
                presenter.init(savedInstanceState)
            }
        } else {
            presenter.init(savedInstanceState)
        }

        // The view is attached only after the presenter has been initialised or given a payment,
        // so it starts with state to show.
        presenter.attachView(this)
        setTitle(presenter.titleResId)
    }

    //confirming fires a PaymentConfirmedEvent
    override fun showConfirmationMessage(message: String) {
        alertDialogHelper.showAlert(
                R.string.kb_confirmation_text,
                message,
                AlertDialogHelper.DEFAULT_TAG,
                AlertButton(R.string.kb_confirm_text, AlertButton.Disposition.POSITIVE, PaymentConfirmedEvent::class.java),
                AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // _binding is set here and cleared in onDestroyView.
        _binding = FragmentPayTaxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun openStatementScreen(statementConfig: StatementConfig) {
        // Request code 400 routes the result to onStatementSelected.
        startActivityForResult(StatementDetailsActivity.createIntent(requireContext(), statementConfig), 400)
    }

    /**
     * Each field is written only when its current text differs from the model, because setText
     * moves the cursor and retriggers text watchers. When the model is invalid, only
     * setFormEnabled(false) runs and the field contents stay as they are.
     */
    override fun showTaxPaymentConfig(viewModel: PayTaxViewModel) {
        binding.makePaymentButton.setText(viewModel.title)

        if (viewModel.isValid) {
            //make edit-able unless in loading state
            val enabled = !viewModel.isLoading

            //from source account
            val sourceAccountLayout = binding.sourceAccountLayout

            sourceAccountLayout.accountTitleTextView.isEnabled = enabled
            sourceAccountLayout.accountSubtitleTextView.isEnabled = enabled
            sourceAccountLayout.root.isEnabled = enabled
            binding.fromTextView.isEnabled = enabled
            // This also enables the make-payment button, but that is overridden later in this
            // method by isPaymentEnabled, so the order of these two steps matters.
            setFormEnabled(enabled)

            // Comparing the title text detects a change of source account. Only then are the image
            // and balance reloaded and focus moved to the IRD field.
            if (!AppUtils.equalsNullSafe(sourceAccountLayout.accountTitleTextView.text.toString(), viewModel.accountName)) {
                binding.sourceAccountLayout.accountTitleTextView.text = viewModel.accountName
                accountImageHelper.loadTransferImage(viewModel.accountImage, sourceAccountLayout.cardImageView)
                sourceAccountLayout.accountSubtitleTextView.apply {
                    text = viewModel.accountBalance
                    visibility = View.VISIBLE
                    setTextColor(ContextCompat.getColor(context, viewModel.balanceColor))
                }
                binding.irdNumberEditText.requestFocus()
            }

            //tax type
            if (!AppUtils.equalsNullSafe(binding.taxTypeInputLayout.getText(), viewModel.taxTypeName)) {
                binding.taxTypeInputLayout.setText(viewModel.taxTypeName)
            }

            if (viewModel.isEndPeriodVisible) {
                //end period date
                binding.taxEndPeriodInputLayout.visibility = View.VISIBLE
                if (!AppUtils.equalsNullSafe(binding.taxEndPeriodInputLayout.getText(), viewModel.taxPeriod)) {
                    binding.taxEndPeriodInputLayout.setText(viewModel.taxPeriod)
                }
            } else {
                binding.taxEndPeriodInputLayout.visibility = View.GONE
            }

            //payment date
            if (!AppUtils.equalsNullSafe(binding.paymentDateInputLayout.getText(), viewModel.label)) {
                binding.paymentDateInputLayout.setText(viewModel.label)
            }

            //statement input layout
            if (!AppUtils.equalsNullSafe(binding.statementInputLayout.getText(), viewModel.statementDescription)) {
                binding.statementInputLayout.setText(viewModel.statementDescription)
            }

            //reference edittext
            AppUtils.setVisibleAnimated(binding.referenceHintInputLayout, viewModel.hasReferenceNumber)
            if (!AppUtils.equalsCharSequence(binding.referenceEdit.text.toString(), viewModel.referenceNumber)) {
                setReferenceText(viewModel.referenceNumber.orEmpty())
            }

            //authority number
            if (AppUtils.isNotBlank(viewModel.authorityNumber) && binding.authorityNumberInputLayout.visibility == View.GONE) {
                // Shown and locked only on the first non-blank value, while the layout is still
                // GONE. Later changes to authorityNumber are not applied and the field is never
                // hidden again.
                binding.authorityNumberInputLayout.apply {
                    visibility = View.VISIBLE
                    setText(viewModel.authorityNumber)
                    isEnabled = false
                }
            }

            //ird number
            if (AppUtils.isNotBlank(viewModel.irdNumber)) {
                // The model value is compared in its formatted form against the field text; the !!
                // requires the formatter to return non-null for any non-blank input.
                val irdNumber = PhoneNumberFormatter.format(viewModel.irdNumber)!!
                val editText = binding.irdNumberEditText.text
                if (!irdNumber.contentEquals(editText)) {
                    // Detaching the listener stops this programmatic setText from calling
                    // presenter.onIrdNumberChanged and feeding the value straight back.
                    irdNumberTextFormatter.setListener(null)
                    binding.irdNumberEditText.setText(viewModel.irdNumber)
                    irdNumberTextFormatter.setListener(irdNumberChangeListener)
                }
            }

            //amount edittext
            if (AppUtils.isEmptyCharSequence(binding.amountEditText.text) && viewModel.amount > 0) {
                // Fills the amount only into an empty field with a positive amount, so user edits
                // are never replaced. With a default English locale, DecimalFormat turns 1234.5
                // into "1,234.5".
                binding.amountEditText.setText(DecimalFormat().format(viewModel.amount))
            }

            // The button and progress bar swap visibility, so exactly one of them shows for any
            // isLoading value.
            AppUtils.setVisibleAnimated(binding.makePaymentButton, !viewModel.isLoading)
            AppUtils.setVisibleAnimated(binding.progressBar, viewModel.isLoading)
            binding.makePaymentButton.isEnabled = viewModel.isPaymentEnabled
        } else {
            setFormEnabled(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // presenter onStart/onStop are paired with the resumed state, so the presenter is only
        // active while the fragment is in the foreground.
        presenter.onStart()
    }

    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    //Save the current state of the fragment
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with presenter.init(savedInstanceState) in onCreate, which receives this bundle on
        // recreation.
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //setup amount watcher
        with(binding) {
            // Amount changes go through the top-level onAmountChanged, which marks the hint
            // selected and notifies the presenter.
            val amountWatcher = AmountTextWatcher(amountEditText)
            amountWatcher.setOnAmountChangedListener { amount ->
                onAmountChanged(this, this@PayTaxFragment, amount)
            }

            //ird number text formatter
            irdNumberTextFormatter = PhoneNumberTextWatcher(irdNumberEditText)
            // Each IRD number change the watcher reports is forwarded to
            // presenter.onIrdNumberChanged.
            irdNumberTextFormatter.setListener(irdNumberChangeListener)
            irdNumberEditText.addTextChangedListener(irdNumberTextFormatter)

            //add to editor
            amountEditText.addTextChangedListener(amountWatcher)

            //amount edittext
            amountEditText.setOnEditorActionListener(object : SubmitOnEditorAction(this@PayTaxFragment) {
                override fun onSubmit() {
                    amountEditText.clearFocus()
                }
            })

            // Losing focus rewrites the amount field with its own text, which runs its text
            // watchers again.
            amountEditText.setOnFocusChangeListener { view, hasFocus -> onIrdFocusChanged(amountEditText, view, hasFocus) }

            //reference edittext
            referenceEdit.addTextChangedListener(referenceTextWatcher)

            sourceAccountLayout.root.contentDescription = "Select From Account"
        }

        // Called after all watchers exist, so config the presenter pushes during this call can use
        // irdNumberTextFormatter safely.
        presenter.onViewCreated(savedInstanceState)

        //set source account to payment if passed in via args - but only if we are *not* restoring state
        if (savedInstanceState == null && arguments != null) {
            // The feature flag picks which argument is read. For example, with the flag on and
            // only EXTRA_SOURCE_ACCOUNT supplied, the value read is null and no account is
            // preselected.
            val sourceAccount =
                    if (applicationConfigProvider.isBiometricEnabled)
                        requireArguments().getString(EXTRA_SOURCE_ACCOUNT_ID)
                    else
                        requireArguments().getString(EXTRA_SOURCE_ACCOUNT)

            // A blank or missing value leaves account selection to the user.
            if (AppUtils.isNotBlank(sourceAccount)) {
                if (applicationConfigProvider.isBiometricEnabled)
                    presenter.onNoteChanged(sourceAccount)
                else
                    presenter.selectAccount(sourceAccount)
            }
        }

        // Installed last, so clicks cannot reach the presenter before onViewCreated has run.
        setClickListeners()
    }

    /**
     * Marker class; the confirmation alert's positive button carries it and onPaymentConfirmed
     * receives it.
     */
    class PaymentConfirmedEvent

    override fun openDateFrequency(dateFrequencyConfig: DateFrequencyConfig) {
        // Request code 500 routes the chosen date, frequency and optional last date to
        // onScheduleChanged.
        startActivityForResult(DateFrequencyActivity.newIntent(context, dateFrequencyConfig), 500)
    }

    override fun showTaxType(taxTypes: TaxType?) {
        startActivityForResult(TaxTypeListActivity.createIntent(requireContext(), taxTypes), 200)
    }

    override fun showPaymentError(message: String) {
        alertDialogHelper.showAlert(
                R.string.kb_error_text,
                message,
                AlertDialogHelper.DEFAULT_TAG,
                AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
        )
    }

    /**
     * Request code 300: on RESULT_OK the returned string goes to onDescriptionChanged, and on any
     * other result the presenter's loading state is cleared.
     */
    override fun showProgress() {
        val intent = Intent(context, GalteTorActivity::class.java)
        startActivityForResult(intent, 300)
    }

    override fun validateIrdNumber() {
        // As with lookupTaxNumber, the message is only set when the field has no error yet.
        if (AppUtils.isEmptyCharSequence(binding.irdNumberInputLayout.error)) {
            binding.irdNumberInputLayout.error = getString(R.string.kb_invalid_ird_message)
        }
    }

    override fun showValidationErrors(messages: Array<String>) {
        val fm = childFragmentManager
        // Same tag guard as showTaxYears, so repeated validation failures show a single dialog.
        if (fm.findFragmentByTag("validation-dialog") == null) {
            val dialog = ValidationDialogFragment.newInstance(messages)
            dialog.show(fm, "validation-dialog")
        }
    }

    override fun openAccountSelector(accountSelectorPayTransferConfig: AccountSelectorPayTransferConfig) {
        startActivityForResult(
                AccountSelectorActivity.createPayTransferIntent(requireContext(), accountSelectorPayTransferConfig),
                100
        )
    }

    override fun showIrdNumberError() {
        binding.irdNumberInputLayout.apply {
            error = null
            isErrorEnabled = false
        }
    }

    override fun showSubmitError() {
        alertDialogHelper.showAlertRes(
                R.string.kb_error_text,
                R.string.kb_unexpected_error_message,
                AlertDialogHelper.DEFAULT_TAG,
                AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
        )
    }

    /**
     * Request codes not listed here fall through to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Request codes must match the ones used when launching: 100 account selector, 200 tax
        // type list, 300 GalteTorActivity, 400 statement details, 500 date and frequency.
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The returned Account's identifier is preferred only when it is non-blank and
                    // the flag is on. Otherwise the account number extra is used, even when the
                    // flag is on but the identifier is blank.
                    val account = data?.getSerializableExtra(AccountSelectorActivity.getAccountExtra()) as Account
                    val selectedAccountID = account.identifier
                    val selectedAccountSerialNumber = data!!.getStringExtra(AccountSelectorActivity.getAccountNumberExtra())
                    if (!selectedAccountID.isNullOrBlank() && applicationConfigProvider.isBiometricEnabled) {
                        presenter.onNoteChanged(selectedAccountID)
                    } else {
                        presenter.selectAccount(selectedAccountSerialNumber)
                    }
                }
            }
            200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val taxTypes = data?.getSerializableExtra(TaxTypeListActivity.extraKey) as TaxType
                    presenter.onTaxTypeSelected(taxTypes)
                }
            }
            // A cancelled or failed result must clear loading, or the progress bar would stay
            // visible and the button hidden.
            300 -> if (resultCode == Activity.RESULT_OK) {
                val message = data?.getStringExtra(GalteTorActivity.getExtraName())
                presenter.onDescriptionChanged(message)
            } else
                presenter.clearLoading()

            400 -> if (resultCode == Activity.RESULT_OK) {
                val statementDetail = data?.getSerializableExtra(StatementDetailsActivity.sourceStatementExtraKey) as StatementDetail
                presenter.onStatementSelected(statementDetail)
            }

            500 -> if (resultCode == Activity.RESULT_OK) {

                val date = data?.getSerializableExtra(DateFrequencyActivity.paymentDateExtraName) as Date
                val frequency = data!!.getSerializableExtra(DateFrequencyActivity.frequencyExtraName) as ExtantLexiconResponse.PaymentFrequency
                // Read as a nullable Date, so a schedule without a last payment date passes null
                // rather than failing the cast.
                val lastPaymentDate = data.getSerializableExtra(DateFrequencyActivity.lastPaymentDateExtraName) as Date?

                presenter.onScheduleChanged(date, frequency, lastPaymentDate)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the host as the Callback that onPaymentSuccess reports to.
        callback = AppUtils.requireInstanceOf(context, Callback::class.java)
    }

    override fun onDateSelected(date: Date?) {
        presenter.onDateChanged(date)
    }

    override fun clearTaxType() {
        // Only the end-period field is cleared; the tax type text is left for showTaxPaymentConfig
        // to update.
        binding.taxEndPeriodInputLayout.setText(null)
    }

    override fun setInputFilters(inputFilter: Array<InputFilter>) {
        // Replaces every filter on the reference field with the presenter's set.
        binding.referenceEdit.filters = inputFilter
    }

    override fun applyFeeResult(message: String) {
        Snackbar.make(binding.snackbarPosition, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun onBack() {
        //no-op
    }

    override fun showSuggestedIrdNumbers(suggestedIRDNumbers: Array<SuggestedIrdNumbers.IrdNumberSuggestion>) {
        // Gives the IRD field a dropdown of suggestions; each call replaces the previous adapter.
        binding.irdNumberEditText.setAdapter(AccountSuggestionAdapter(context, suggestedIRDNumbers))
    }

    override fun onPaymentSuccess(payment: TaxPayment, authorisingCustomers: Array<String>) {
        // Final step of submission: the host receives the payment and the list of authorising
        // customers.
        callback.onPaymentReady(payment, authorisingCustomers)
    }

    /**
     * Delivered by greenrobot EventBus when a PaymentConfirmedEvent is posted while this fragment
     * is registered on the bus, and turns the user's confirmation into the actual submit.
     */
    @Subscribe
    fun onPaymentConfirmed(event: PaymentConfirmedEvent) {
        presenter.submitPayment()
    }

    companion object {

        /**
         * Argument keys built from this class, so they are written by the factories below and read
         * back in onCreate and onViewCreated.
         */
        private val EXTRA_TAX_PAYMENT = AppUtils.makeExtraName(PayTaxFragment::class.java, "extra-tax-payment")
        private val EXTRA_SOURCE_ACCOUNT = AppUtils.makeExtraName(PayTaxFragment::class.java, "extra-source-account")
        private val EXTRA_SOURCE_ACCOUNT_ID = AppUtils.makeExtraName(PayTaxFragment::class.java, "extra-source-account-id")

        /**
         * Null or empty values are not stored, so onViewCreated finds no key and skips
         * preselection. Both keys may be stored; the feature flag decides which one is read.
         */
        fun newInstance(sourceAccount: String?, sourceAccountId: String?): Fragment {
            val args = Bundle()

            if (sourceAccount.isNotNullOrEmpty()) {
                args.putString(EXTRA_SOURCE_ACCOUNT, sourceAccount)
            }
            if (sourceAccountId.isNotNullOrEmpty()) {
                args.putString(EXTRA_SOURCE_ACCOUNT_ID, sourceAccountId)
            }
            val fragment = PayTaxFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores only the payment, so in edit mode onViewCreated finds no source-account argument
         * and selects nothing.
         */
        fun newInstanceForEdit(taxPayment: TaxPayment): Fragment {
            val args = Bundle()
            args.putSerializable(EXTRA_TAX_PAYMENT, taxPayment)
            val fragment = PayTaxFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onNext() {
        // Delegates to presenter.onConfirmClicked.
        presenter.onConfirmClicked()
    }

    override fun getScreenName(): String {
        // The tracked screen name comes from the presenter's title rather than a fixed string.
        return presenter.title
    }

    /**
     * Toggles every input, including the payment button and the reference field; the
     * source-account row is handled separately in showTaxPaymentConfig.
     */
    private fun setFormEnabled(enabled: Boolean) {
        //IRD Number
        binding.irdNumberEditText.apply {
            isEnabled = enabled
            // Disabling focus as well as input stops the IRD field from taking focus or showing
            // its suggestions while the form is locked.
            isFocusable = enabled
            isFocusableInTouchMode = enabled
        }

        //tax type
        binding.taxTypeInputLayout.isEnabled = enabled

        //end period
        binding.taxEndPeriodInputLayout.isEnabled = enabled

        //amount
        binding.amountHintTextView.isEnabled = enabled
        binding.amountEditText.isEnabled = enabled

        //payment date
        binding.paymentDateInputLayout.isEnabled = enabled

        //statement
        binding.statementInputLayout.isEnabled = enabled

        //make payment button
        binding.makePaymentButton.isEnabled = enabled

        //reference edittext
        binding.referenceHintInputLayout.isEnabled = enabled
        binding.referenceEdit.isEnabled = enabled
    }

    //set the reference field
    private fun setReferenceText(text: String) {
        with(binding.referenceEdit) {
            // The watcher is removed around setText so that a model-driven update does not call
            // presenter.onTaxReferenceChanged.
            removeTextChangedListener(referenceTextWatcher)
            setText(text)
            addTextChangedListener(referenceTextWatcher)
        }
    }

    /**
     * Each row only forwards its click to the presenter, which decides whether to open a picker or
     * change state.
     */
    private fun setClickListeners() {
        binding.sourceAccountLayout.root.apply {
            setOnClickListener {
                selectAccount()
            }
        }
        binding.taxTypeInputLayout.apply {
            setOnClickListener {
                // Clicking the tax type row calls presenter.refreshTaxType through clearAccount.
                clearAccount()
            }
        }
        binding.taxEndPeriodInputLayout.apply {
            setOnClickListener {
                loadTaxYears()
            }
        }
        binding.statementInputLayout.apply {
            setOnClickListener {
                showStatementConfig()
            }
        }
        binding.paymentDateInputLayout.apply {
            setOnClickListener {
                showDateFrequency()
            }
        }
        binding.makePaymentButton.apply {
            setOnClickListener {
                // The payment button calls presenter.showLoading; the presenter decides what
                // follows, such as validation or the confirmation alert.
                showLoading()
            }
        }
    }

    private fun showLoading() {
        presenter.showLoading()
    }

    private fun showDateFrequency() {
        presenter.showDateFrequency()
    }

    private fun selectAccount() {
        presenter.showAccountSelector()
    }

    private fun showStatementConfig() {
        presenter.showStatementConfig()
    }

    private fun loadTaxYears() {
        presenter.loadTaxYears()
    }

    private fun clearAccount() {
        // Despite the helper's name, this only triggers presenter.refreshTaxType.
        presenter.refreshTaxType()
    }
}

/**
 * A positive amount marks the hint as selected, and zero or less clears it. The raw amount is then
 * passed to the presenter.
 */
private fun onAmountChanged(binding: FragmentPayTaxBinding, fragment: PayTaxFragment, amount: Double) {
    binding.amountHintTextView.isSelected = amount > 0
    fragment.presenter.onAmountChanged(amount)
}

private fun PayTaxFragment.onIrdFocusChanged(editText: TextInputEditText, view: View, hasFocus: Boolean) {
    if (!hasFocus) {
        val text = editText.getText()
        // Setting the same text back fires the field's text watchers once more, so any formatting
        // they apply runs again on blur.
        editText.setText(text)
    }
}
