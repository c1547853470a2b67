/*
 * Screen for editing a payment's start date, frequency and optional last date, acting as the view
 * for ScheduleEditPresenter. onCreate reads a serialized config from the arguments, configures the
 * presenter, then either initializes it from the config or restores it from saved state.
 * onViewCreated starts the presenter, which then drives the UI through the show and set callbacks.
 * User taps go back to the presenter, and its pickers call the presenter's setters. showSummary
 * hands the result to the host's listener, and event registration spans onResume to onPause plus
 * the brief window in onViewCreated.
 */
package app.payTransfer.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.base2.ToolbarActivity
import app.base2.TrackedBaseFragment
import app.payments.contract.DateSource
import app.support.AppUtils
import app.ui.binding.DateFrequencyBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse.PaymentFrequency
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig
import payTransfer.presenters.ScheduleEditPresenter
import transactions.AlertDialogHelper
import java.util.Date
import javax.inject.Inject

class DateFrequencyFragment :
        TrackedBaseFragment(),
        ScheduleEditPresenter.ScheduleEditView,
        ToolbarActivity.BackInterceptor,
        ValidationDialogFragment.ValidationDialogListener {
    companion object {
        /**
         * Key under which newInstance stores the config and onCreate reads it back; both sides
         * must use this same value.
         */
        private val EXTRA_CONFIG_KEY = AppUtils.makeExtraName(DateFrequencyFragment::class.java, "extra-config")

        /**
         * The config travels as a Serializable argument so it survives fragment recreation;
         * onCreate requires it to be present and casts it back to DateFrequencyConfig.
         */
        fun newInstance(config: DateFrequencyConfig): Fragment {
            val args = Bundle()
            args.putSerializable(EXTRA_CONFIG_KEY, config)

            val frag = DateFrequencyFragment()
            frag.arguments = args

            return frag
        }
    }

    /**
     * The hosting context must implement this, since onAttach looks it up with
     * AppUtils.requireInstanceOf; showSummary is the only caller in this class.
     */
    interface DateFrequencyListener {
        fun onFrequencyChanged(
            paymentDate: Date?,
            frequency: PaymentFrequency?,
            lastDate: Date?,
        )
    }

    @Inject
    lateinit var presenter: ScheduleEditPresenter

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var serverTime: DateSource

    /**
     * Non-null only from onCreateView until onDestroyView; the accessor below throws a
     * NullPointerException if it is read outside that span.
     */
    private var _binding: DateFrequencyBinding? = null
    private val fragmentDateFrequencyBinding get() = _binding!!

    private lateinit var listener: DateFrequencyListener

    /**
     * Set by setFrequencyEnabled and cleared by showLoading; onCreateOptionsMenu reads it after
     * invalidateOptions, so the confirm action is offered only once loading has finished.
     */
    private var showMenu = false
    /**
     * Read from a boolean resource in onCreate; it gates whether the recurring fee text may be
     * shown.
     */
    private var showRecurringFee = false
    /**
     * Copied from config.isReadOnly in onCreate; it gates whether the tax recurring payment
     * warning may be shown.
     */
    private var showExtraField = false

    override fun showDate(formattedPaymentDate: String, enabled: Boolean) {
        // The activity check turns a presenter callback into a no-op while the fragment has no
        // activity.
        if (activity != null) {
            fragmentDateFrequencyBinding.paymentDateInputLayout.isEnabled = enabled
            fragmentDateFrequencyBinding.paymentDateInputLayout.setText(formattedPaymentDate)
        }
    }

    override fun showFrequency(frequencyLabel: String, enabled: Boolean) {
        if (activity != null) {
            fragmentDateFrequencyBinding.frequencyInputLayout.isEnabled = enabled
            fragmentDateFrequencyBinding.frequencyInputLayout.setText(frequencyLabel)
        }
    }

    /**
     * Showing a last date also switches the hint away from the optional wording and reveals the
     * delete button; showNoLastDate undoes all three.
     */
    override fun showLastDate(formattedLastPaymentDate: String) {
        if (activity != null) {
            fragmentDateFrequencyBinding.lastPaymentInputLayout.setText(formattedLastPaymentDate)
            fragmentDateFrequencyBinding.lastPaymentInputLayout.setHint(getString(R.string.kb_last_payment_text))
            AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.deleteImageButton, true)
        }
    }

    override fun showNoLastDate() {
        fragmentDateFrequencyBinding.lastPaymentInputLayout.setText("")
        fragmentDateFrequencyBinding.lastPaymentInputLayout.setHint(getString(R.string.kb_last_payment_optional_text))
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.deleteImageButton, false)
    }

    override fun showSummary(
        date: Date?,
        frequency: PaymentFrequency?,
        lastDate: Date?,
    ) {
        // Each summary from the presenter goes straight to the host, which receives the date,
        // frequency and last date as they stand, any of them possibly null.
        listener.onFrequencyChanged(date, frequency, lastDate)
    }

    override fun showDateLabel(feeLabel: String) {
        fragmentDateFrequencyBinding.autoPayCostText.text = feeLabel
    }

    override fun onBack() {}

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // start runs on every view creation and again on each retry. Registered around this call:
        // a cached fee summary is sent at once, and a form paused beneath, still registered, takes
        // it off the bus before onResume registers this screen.
        presenter.registerEvents()
        initPresenter()
        presenter.unregisterEvents()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        fragmentDateFrequencyBinding.paymentDateInputLayout.setOnClickListener { pickPaymentDate() }
        fragmentDateFrequencyBinding.frequencyInputLayout.setOnClickListener { chooseFrequency() }
        fragmentDateFrequencyBinding.lastPaymentInputLayout.setOnClickListener { pickLastPaymentDate() }
        fragmentDateFrequencyBinding.deleteImageButton.setOnClickListener { clearLastPaymentDate() }
        // Retry calls start again without the extra registration done in onViewCreated, since
        // onResume has already registered this screen while it is in the foreground.
        fragmentDateFrequencyBinding.connectionError.retryButton.setOnClickListener { requestRecurringInfo() }
    }

    override fun showDatePicker(
        earliestDate: Date?,
        latestDate: Date?,
        initialDate: Date?,
    ) {
        // The picked date becomes the last payment date; earliestDate and latestDate bound the
        // picker, and initialDate is preselected.
        AppUtils.DatePickers.createDatePicker(
            context,
            { date -> presenter.setLastDate(date) },
            initialDate,
            earliestDate,
            latestDate,
        )
    }

    override fun showDateRange(
        earliestDate: Date?,
        latestDate: Date?,
        paymentDate: Date?,
    ) {
        // Same picker as showDatePicker, but the picked date becomes the payment date instead of
        // the last date.
        AppUtils.DatePickers.createDatePicker(
            context,
            { date -> presenter.setPaymentDate(date) },
            paymentDate,
            earliestDate,
            latestDate,
        )
    }

    override fun showFrequencyChoices(
        paymentFrequency: Array<PaymentFrequency>,
        selection: Int,
    ) {
        // Labels are built index for index with paymentFrequency, so the clicked position maps
        // straight back to its entry; with choices [A, B, C], a tap at position 2 sets C.
        val values = Array(paymentFrequency.size) { "" }
        for (i in paymentFrequency.indices) {
            values[i] = paymentFrequency[i].value
        }

        val builder =
            AlertDialog.Builder(
                requireActivity(),
                R.style.Widget_App_AlertDialogStyle_Frequency,
            )

        // selection preselects that row, and -1 preselects none; a tap applies the choice and
        // closes the dialog at once.
        builder.setSingleChoiceItems(values, selection) { dialog, which ->
            presenter.setFrequency(paymentFrequency[which])
            dialog.dismiss()
        }
        // Cancel has no listener, so it only closes the dialog and leaves the presenter's
        // frequency unchanged.
        builder.setNegativeButton(R.string.kb_cancel_text, null)
        builder.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = AppUtils.requireInstanceOf(context, DateFrequencyListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before every presenter call below, because the lateinit fields are
        // unset until it runs.
        screenInjector.injectDateFrequency(this)
        setHasOptionsMenu(true)

        val args = requireArguments()
        val config =
            AppUtils.requireNonNullValue(
                args.getSerializable(EXTRA_CONFIG_KEY),
            ) as DateFrequencyConfig

        // Picker lower bound: the config's lastDate when present, otherwise the start date from
        // the injected server time source.
        val earliestDate = config.lastDate ?: serverTime.startDate

        // The flags and the view are handed to the presenter before initialize or restoreState
        // runs.
        showExtraField = config.isReadOnly
        presenter.setShowHint(config.isHasEndDate)
        presenter.setKeepFrequency(config.isHasFrequency)
        presenter.setUseAllFrequencies(config.isHasStartDate)
        presenter.setEarliestDate(earliestDate)
        presenter.setView(this)

        showRecurringFee = resources.getBoolean(R.bool.show_recurring_payment_fee_if_available)

        // A fresh start takes its values from the config and throws if no start date was given.
        // After recreation, the bundle written by onSaveInstanceState is used instead of the
        // original arguments.
        if (savedInstanceState == null) {
            if (config.startDate == null) {
                throw IllegalStateException("Payment date not found in the arguments")
            }
            presenter.initialize(
                config.startDate,
                config.frequency,
                config.endDate,
            )
        } else {
            presenter.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)

        if (showMenu) {
            inflater.inflate(R.menu.menu_date_frequency, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var wasHandled = false

        val itemId = item.itemId
        // Only the confirm action is handled here; any other item falls through to the superclass.
        if (itemId == R.id.action_confirm) {
            presenter.confirmChanges()
            wasHandled = true
        }

        return wasHandled || super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DateFrequencyBinding.inflate(inflater, container, false)
        return fragmentDateFrequencyBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun hideLoading() {
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.connectionError.root, true)
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.progressBar, false)
    }

    override fun showError() {
        alertDialogHelper.showAlert(
            R.string.kb_error_text,
            R.string.kb_unexpected_error_message,
            AlertDialogHelper.DEFAULT_TYPE,
            AlertButton(
                R.string.kb_alert_dialog_ok_text,
                AlertButton.Disposition.POSITIVE,
            ),
        )
    }

    fun clearLastPaymentDate() {
        presenter.resetLastDate()
    }

    override fun showErrors(messages: Array<String>) {
        val fragmentManager = childFragmentManager

        // guard against multiple AlertDialogs being opened on top of each other
        if (fragmentManager.findFragmentByTag("validation-dialog-tag") == null) {
            ValidationDialogFragment
                .newInstance(messages)
                .show(fragmentManager, "validation-dialog-tag")
        }
    }

    /**
     * Registration lasts from here until onPause, so presenter events are not handled by this
     * screen while it is paused.
     */
    override fun onResume() {
        super.onResume()
        setTitle(R.string.kb_date_frequency_title)
        presenter.registerEvents()
    }

    override fun onPause() {
        super.onPause()
        presenter.unregisterEvents()
    }

    /**
     * Ends loading: hides the spinner, shows the form and re-enables the confirm action. With
     * enabled false, the fee text and tax warning also appear, each only when its flag allows it.
     */
    override fun setFrequencyEnabled(enabled: Boolean) {
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.progressBar, false)
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.mainContainer, true)

        if (!enabled) {
            if (showRecurringFee) {
                AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.autoPayCostText, true)
            }
            if (showExtraField) {
                AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.taxRecurringPaymentWarning, true)
            }
        }
        showMenu = true
        invalidateOptions()
    }

    /**
     * The last payment field, fee text and tax warning all follow the flag. The delete button is
     * only ever forced hidden here; showLastDate is what reveals it.
     */
    override fun setOneOff(oneOff: Boolean) {
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.lastPaymentInputLayout, oneOff)

        if (!oneOff) {
            AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.deleteImageButton, false)
        }
        if (showRecurringFee) {
            AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.autoPayCostText, oneOff)
        }
        if (showExtraField) {
            AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.taxRecurringPaymentWarning, oneOff)
        }
    }

    /**
     * Reverse of setFrequencyEnabled: it also hides the retry panel, the fee text and the warning,
     * and withdraws the confirm action until loading ends.
     */
    override fun showLoading() {
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.progressBar, true)
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.mainContainer, false)
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.connectionError.root, false)
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.autoPayCostText, false)
        AppUtils.setVisibleAnimated(fragmentDateFrequencyBinding.taxRecurringPaymentWarning, false)
        showMenu = false
        invalidateOptions()
    }

    /**
     * Returns false in two cases: while the presenter is loading, and when there are unsaved
     * changes, where the confirmation dialog then decides what happens next.
     */
    override fun allowBackNavigation(): Boolean {
        if (presenter.isLoading) {
            return false
        }

        // return true if user has made no change, allow navigation
        if (!presenter.isModified) {
            return true
        }

        // prompt to discard changes
        alertDialogHelper.showConfirmation(
            R.string.kb_alert_message_you_have_unsaved_changes,
            AlertDialogHelper.DEFAULT_TYPE,
            AlertButton(
                R.string.kb_alert_text_discard_changes,
                AlertButton.Disposition.ALERT,
                ToolbarActivity.Placeholder::class.java,
            ),
            AlertButton(
                R.string.kb_alert_text_keep_my_changes,
                AlertButton.Disposition.NEGATIVE,
            ),
        )

        return false
    }

    override fun getScreenName(): String = "Date & Frequency"

    override fun onNext() {
        // Moving on to this screen asks the presenter to redraw its current state.
        presenter.refreshView()
    }

    fun chooseFrequency() {
        presenter.showFrequencyPicker()
    }

    fun pickPaymentDate() {
        presenter.showDateRange()
    }

    fun pickLastPaymentDate() {
        presenter.showDatePicker()
    }

    fun requestRecurringInfo() {
        initPresenter()
    }

    private fun initPresenter() {
        presenter.start()
    }
}
