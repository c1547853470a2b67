/*
 * A pay-or-transfer form that is a passive view. PayTransferPresenter holds the form's state and
 * decides what to show, and the fragment only draws what it is told. The lifecycle callbacks hand
 * control to the presenter: onCreate attaches the view and the subclass's PaymentScreen, then
 * restores or seeds the state; onViewCreated routes taps and amount edits to it; onStart, onStop
 * and onSaveInstanceState follow. Pickers for accounts, payees, dates and statements are separate
 * activities, and onActivityResult routes their results back to the presenter by request code. The
 * confirm buttons of the alerts carry ConfirmEvent, which comes back through the event bus into
 * onEvent.
 */
package app.payTransfer.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import api.model.PaymentParams
import app.base2.TrackedBaseFragment
import app.model.BackPressHandler
import app.payment.AccountPaymentAction
import app.payment.PayeePaymentAction
import app.payment.PaymentScreen
import app.paytransfer.dashboard.PaymentActionListener
import app.support.AmountTextWatcher
import app.ui.binding.PayTransferBinding
import images.AccountImageHelper
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject
import app.eventbus.FeatureFlags
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PaymentTemplate
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.others.activities.AccountSelectorActivity
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig
import nz.co.sytevio.mobile.ui.payTransfer.DateFrequencyActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayeeListActivity
import nz.co.sytevio.mobile.ui.payTransfer.StatementDetailsActivity
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig
import nz.co.sytevio.mobile.ui.payTransfer.helpers.StatementConfig
import org.greenrobot.eventbus.Subscribe
import payTransfer.presenters.PayTransferPresenter
import transactions.AlertDialogHelper

/**
 * The pay and transfer form shared by MakePaymentFragment and TransferPaymentFragment: the
 * PayTransferPresenter fills it through PayTransferView, and the subclass supplies the behaviour
 * (payment or transfer) the presenter works with. The arguments may hold a payment to edit, a
 * template to start from and the transfer type.
 */
abstract class PayTransferFragment : TrackedBaseFragment(), PayTransferPresenter.PayTransferView,
    ValidationDialogFragment.ValidationDialogListener, BackPressHandler {

    /**
     * Loads the image for a transfer category into the image view of the "from" or "to" card.
     */
    @Inject
    lateinit var imageLoader: AccountImageHelper

    /**
     * Shows every alert and confirmation on this form; an event class given to a button comes back
     * to this fragment through onEvent.
     */
    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var sessionHelper: FeatureFlags

    /**
     * Owns the form state. It gets this fragment as its view and the subclass's behaviour as its
     * helper in onCreate, before it is given any state.
     */
    @Inject
    lateinit var payTransferPresenter: PayTransferPresenter

    /**
     * Read in onCreate and again for every title and summary, so a subclass must be able to return
     * it by the time onCreate runs.
     */
    abstract val payTransferBehaviour: PaymentScreen

    /**
     * Set only between onCreateView and onDestroyView. Methods the presenter calls go through ?.
     * so a call that arrives while there is no view does nothing.
     */
    private var binding: PayTransferBinding? = null

    /**
     * Read from the arguments on every access; it is null when there are no arguments or the key
     * is absent.
     */
    val paymentTemplate: PaymentTemplate?
        get() = arguments?.getSerializable(ARG_PAYMENT_TEMPLATE) as PaymentTemplate?

    /** The image of the "to" account card, while the view exists. */
    val toAccountIcon: ImageView?
        get() = binding?.targetAccountLayout?.cardImageView

    /**
     * The screen name used for tracking is the localised title of the payment or transfer
     * behaviour.
     */
    override fun getScreenName(): String = getString(payTransferBehaviour.title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setView and setHelper must come first, because the presenter needs both before
        // restoreState, setPayment or applyTemplate hand it any data.
        payTransferPresenter.setView(this)
        payTransferPresenter.setHelper(payTransferBehaviour)
        if (savedInstanceState != null) {
            // On recreation the arguments are not read again, so the saved edits replace the
            // original payment and template.
            payTransferPresenter.restoreState(savedInstanceState)
        } else {
            // A payment to edit comes first; a template then fills a new payment.
            payTransferPresenter.setPayment(arguments?.getSerializable(ARG_PAYMENT) as Payment?)
            paymentTemplate?.let { payTransferPresenter.applyTemplate(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PayTransferBinding.inflate(inflater, container, false)
        // The !! cannot fail here, since the binding was assigned on the line before.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so the binding is set.
        with(binding!!) {
            // Tapping the "from" card asks the presenter for the account selector, which calls
            // back into showAccountSelector.
            sourceAccountLayout.root.setOnClickListener { payTransferPresenter.applyAccountSelector() }
            targetAccountLayout.root.setOnClickListener { payTransferPresenter.onSelectorOpened() }
            paymentDateInputLayout.setOnClickListener { payTransferPresenter.showFrequencyConfig() }
            statementInputLayout.setOnClickListener { payTransferPresenter.showStatementDetails() }
            makePaymentButton.setOnClickListener { payTransferPresenter.onContinue() }
            // Each change the amount watcher reports is passed to the presenter as a number, so
            // the presenter always holds the typed amount.
            amountEditText.addTextChangedListener(AmountTextWatcher(amountEditText).apply {
                setOnAmountChanged { payTransferPresenter.setAmount(it) }
            })
        }
        // Comes after the listeners are wired, so the new view shows the presenter's current
        // state, including a restored one.
        payTransferPresenter.refreshView()
    }

    override fun onStart() {
        super.onStart()
        payTransferPresenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        payTransferPresenter.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreState in onCreate: the form survives process death or rotation through
        // the presenter's own saved state.
        payTransferPresenter.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views. The fragment and presenter outlive them, so later view calls find a
        // null binding and skip their work.
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker or one that sends no data leaves the presenter's state unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            // Request code 100 sets the "from" account; a missing account extra changes nothing.
            REQUEST_ACCOUNT -> (data.getSerializableExtra(AccountSelectorActivity.getAccountExtra()) as Account?)
                ?.let { payTransferPresenter.setSourceAccount(it) }
            // Request code 500 sets the "to" account. It is wrapped in AccountPaymentAction, while
            // a payee from code 400 becomes a PayeePaymentAction; both go through the same
            // applyTarget.
            REQUEST_TARGET_ACCOUNT -> (data.getSerializableExtra(AccountSelectorActivity.getAccountExtra()) as Account?)
                ?.let { payTransferPresenter.applyTarget(AccountPaymentAction(it)) }
            // Any of the date, frequency and last-date extras may be null, and they are passed on
            // as they are.
            REQUEST_DATE_FREQUENCY -> payTransferPresenter.updateSchedule(
                data.getSerializableExtra(DateFrequencyActivity.paymentDateExtraName) as Date?,
                data.getSerializableExtra(DateFrequencyActivity.frequencyExtraName) as ExtantLexiconResponse.PaymentFrequency?,
                data.getSerializableExtra(DateFrequencyActivity.lastPaymentDateExtraName) as Date?)
            // The statement screen returns the details for both sides, the payer's and the
            // payee's, and the presenter gets both at once.
            REQUEST_STATEMENT -> payTransferPresenter.setStatementDetails(
                data.getSerializableExtra(StatementDetailsActivity.sourceStatementExtraKey) as StatementDetail?,
                data.getSerializableExtra(StatementDetailsActivity.targetStatementExtraKey) as StatementDetail?)
            REQUEST_PAYEE -> (data.getSerializableExtra(PayeeListActivity.extraKey) as PayeesResponse.Payee?)
                ?.let { payTransferPresenter.applyTarget(PayeePaymentAction(it)) }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** Shows the "to" side: its name, its code and the image of its kind. */
    open fun showToPlaceholder(placeholder: PaymentParams) {
        // Returns quietly when the view is gone.
        val card = binding?.targetAccountLayout ?: return
        card.accountTitleTextView.text = placeholder.name
        card.accountSubtitleTextView.text = placeholder.code
        // A disabled card ignores taps, so the presenter can fix the "to" side.
        card.root.isEnabled = placeholder.enabled
        imageLoader.loadTransferImage(placeholder.category, card.cardImageView)
    }

    /**
     * Goes through the open showToPlaceholder so that a subclass can change how the "to" card is
     * drawn.
     */
    override fun showTargetAccount(payee: PaymentParams) = showToPlaceholder(payee)

    override fun showSourceAccount(params: PaymentParams) {
        val card = binding?.sourceAccountLayout ?: return
        card.accountTitleTextView.text = params.name
        card.accountSubtitleTextView.text = params.code
        card.root.isEnabled = params.enabled
        imageLoader.loadTransferImage(params.category, card.cardImageView)
    }

    /**
     * Empties the amount, statement, date and payee fields; the account cards keep what they show.
     */
    override fun clearFields() {
        binding?.run {
            amountEditText.text = null
            statementInputLayout.setText(null)
            paymentDateInputLayout.setText(null)
            payeeDetailsInputLayout.setText(null)
        }
    }

    override fun showStatementDetail(stringRes: Int, label: String) {
        binding?.statementInputLayout?.run {
            setHint(getString(stringRes))
            setText(label)
        }
    }

    override fun showStatementTitle(stringRes: Int) {
        binding?.statementInputLayout?.setHint(getString(stringRes))
    }

    override fun showStatementConfig(config: StatementConfig) {
        startActivityForResult(StatementDetailsActivity.createIntent(requireContext(), config), REQUEST_STATEMENT)
    }

    override fun showSessionError() = showDialog(R.string.kb_error_text, R.string.kb_unexpected_error_message)

    /** The payment passed the bank's checks: the summary the helper built is shown for the customer to confirm. */
    override fun showLabel(s: String) {
        // Confirm carries ConfirmEvent and so leads to onConfirm. Cancel carries no event and only
        // closes the alert.
        alertDialogHelper.showConfirm(payTransferBehaviour.title, s, AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(R.string.kb_confirm_text, AlertButton.Disposition.POSITIVE, ConfirmEvent::class.java),
            AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE))
    }

    override fun showFrequencyText(formatLabel: String) {
        binding?.paymentDateInputLayout?.setText(formatLabel)
    }

    /** The bank made the payment: the host shows its receipt (with the customers who still have to authorise it). */
    override fun showPaymentErrors(payment: Payment, validParams: Array<String>) {
        (activity as PaymentActionListener?)?.onPaymentAuthorisationRequired(payment, validParams)
    }

    override fun showFieldErrors(mandatory: Array<String>) {
        val fm = childFragmentManager
        // Checks for an open dialog by tag, so a second report of missing fields while one dialog
        // is showing does not stack another.
        if (fm.findFragmentByTag(VALIDATION_DIALOG) == null) {
            ValidationDialogFragment.newInstance(mandatory).show(fm, VALIDATION_DIALOG)
        }
    }

    override fun showErrorMessage(message: String) {
        alertDialogHelper.showAlert(R.string.kb_error_text, message, AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
    }

    override fun showRecurringFee(content: String) {
        alertDialogHelper.showMessageAlert(content, AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
    }

    override fun showDialog(title: Int, message: Int) {
        alertDialogHelper.showAlert(title, message, AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
    }

    override fun showFrequencyInvalid() {
        binding?.paymentDateInputLayout?.setError(true)
    }

    override fun showFrequencyValid() {
        binding?.paymentDateInputLayout?.setError(false)
    }

    override fun showSelectedPayee(payee: PayeesResponse.Payee) {
        binding?.targetAccountLayout?.run {
            accountTitleTextView.text = payee.name
            accountSubtitleTextView.text = payee.number
        }
    }

    override fun showPayeeInfo(payee: PayeesResponse.Payee) {
        binding?.payeeDetailsInputLayout?.run {
            isVisible = true
            setText(payee.description)
        }
    }

    override fun showPayee(payee: PayeesResponse.Payee?) {
        startActivityForResult(PayeeListActivity.createIntent(requireContext(), payee), REQUEST_PAYEE)
    }

    override fun setSaveLabel(stringRes: Int) {
        binding?.makePaymentButton?.setText(stringRes)
    }

    /**
     * Kept as an explicit override so that the view interface's setTitle is served by the base
     * fragment.
     */
    override fun setTitle(stringRes: Int) = super.setTitle(stringRes)

    override fun setFrequencyVisible(visible: Boolean) {
        binding?.paymentDateInputLayout?.isVisible = visible
    }

    // This form has no pay-tax entry of its own: a tax payment reaches the host through
    // openTaxPayment.
    override fun setPayTaxVisible(visible: Boolean) {}

    // The account the selector would start on is the one the "from" card shows.
    override fun showAccountSelectorState(config: AccountSelectorPayTransferConfig) {
        // Only the name on the "from" card is updated; its subtitle and image stay as they were.
        config.selectedAccount?.let { binding?.sourceAccountLayout?.accountTitleTextView?.text = it.name }
    }

    override fun setAccountEnabled(hasSource: Boolean) {
        binding?.sourceAccountLayout?.root?.isEnabled = hasSource
    }

    /**
     * The progress bar and the continue button swap places, so the button cannot be pressed again
     * while the presenter is working.
     */
    override fun setProgressVisible(loading: Boolean) {
        binding?.run {
            progressBar.isVisible = loading
            makePaymentButton.isVisible = !loading
        }
    }

    override fun hideProgress() = setProgressVisible(false)

    override fun hideEmptyState() {
        binding?.contentLayout?.isVisible = true
    }

    override fun showDateFrequency(frequency: DateFrequencyConfig) {
        startActivityForResult(DateFrequencyActivity.newIntent(requireContext(), frequency), REQUEST_DATE_FREQUENCY)
    }

    override fun showDateRange(stringRes: Int, dateRes: Int) {
        binding?.paymentDateInputLayout?.run {
            setHint(getString(stringRes))
            setText(getString(dateRes))
        }
    }

    override fun showAccountSelector(config: AccountSelectorPayTransferConfig) {
        // Selection type 1 picks the "to" account (the helper's target selector), any other the "from" account.
        startActivityForResult(AccountSelectorActivity.createPayTransferIntent(requireContext(), config),
            if (config.selectionType == 1) REQUEST_TARGET_ACCOUNT else REQUEST_ACCOUNT)
    }

    override fun openTaxPayment(taxPayment: TaxPayment) {
        (activity as PaymentActionListener?)?.onTaxPayment(taxPayment)
    }

    /**
     * Shows the authority number as read-only: it is filled in and then disabled.
     */
    override fun setAuthorityNumber(label: String) {
        binding?.authorityNumberInputLayout?.run {
            isVisible = true
            setText(label)
            isEnabled = false
        }
    }

    override fun setAmount(amount: Double) {
        // A DecimalFormat with no pattern uses the default locale's number format. In a US English
        // locale 1234.5 becomes "1,234.5" and 0.1234 becomes "0.123", with at most three decimals.
        binding?.amountEditText?.setText(DecimalFormat().format(amount))
    }

    override fun setContinueEnabled(hasAllDetails: Boolean) {
        binding?.makePaymentButton?.isEnabled = hasAllDetails
    }

    /**
     * Same buttons as showLabel, but the message is the behaviour's fixed summary instead of a
     * text built by the presenter.
     */
    override fun showConfirmation() {
        alertDialogHelper.showConfirm(payTransferBehaviour.title, payTransferBehaviour.summary,
            AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(R.string.kb_confirm_text, AlertButton.Disposition.POSITIVE, ConfirmEvent::class.java),
            AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE))
    }

    /**
     * Delivered by the event bus when the confirm button of either alert is pressed.
     */
    @Subscribe
    fun onEvent(event: ConfirmEvent) = payTransferPresenter.onConfirm()

    /**
     * Continuing from the validation dialog confirms the payment in the same way as the confirm
     * button of the alert.
     */
    override fun onNext() = payTransferPresenter.onConfirm()

    /**
     * Back presses on this form are decided by the presenter.
     */
    override fun onBack() = payTransferPresenter.onBack()

    /** Posted by the confirm button of the confirmation alert. */
    class ConfirmEvent

    companion object {
        /**
         * Argument keys under which the caller passes the payment to edit, the template and the
         * transfer type.
         */
        const val ARG_PAYMENT = "extra-payment"
        const val ARG_PAYMENT_TEMPLATE = "extra-payment-template"
        const val ARG_TRANSFER_TYPE = "extra-transfer-type"

        private const val VALIDATION_DIALOG = "validation-dialog"
        /**
         * Request codes for the pickers. Each is different, so onActivityResult can tell which
         * picker answered, and any other code goes to the base class.
         */
        private const val REQUEST_ACCOUNT = 100
        private const val REQUEST_DATE_FREQUENCY = 200
        private const val REQUEST_STATEMENT = 300
        private const val REQUEST_PAYEE = 400
        private const val REQUEST_TARGET_ACCOUNT = 500
    }
}
