/*
 * Drives a tax-details editing screen. It keeps one TaxDetailsViewData, shows its items plus a
 * help entry on a VelviNexView, and turns the Save action on or off as the user edits. Saving
 * passes the data to the TaxDetailsListener, and the outcome comes back as EventBus events handled
 * by the inner EventSubscriber. The presenter needs attachView, showErrors and showTaxDetails
 * before onResume, because the lateinit fields and lazy strings throw if read too early. The
 * subscriber is registered in onResume and unregistered in onStop.
 */
package nz.co.sytevio.mobile.ui.settings.tax.presenters

import app.model.SelectedChoice
import android.text.SpannableString
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.contract.TaxDetailsEvent
import app.contract.UpdateTaxEvent
import kotlin.properties.Delegates
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import nz.co.sytevio.mobile.ui.settings.tax.contracts.EditTaxDetailsContract.StringResource
import nz.co.sytevio.mobile.ui.settings.tax.states.EditTaxDetailsState
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import app.base2.BaseView
import velvinex.TaxDetailsEditView
import velvinex.TaxDetailsListener
import velvinex.VelviNexView

class EditTaxDetailsPresenter constructor(
    private val editTaxInteractor: TaxDetailsListener,
    private val eventBus: EventBus,
    private val analyticsTracker: AnalyticsTracker
) : TaxDetailsEditView {
    /**
     * Only showTaxDetails sets this, so any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var taxViewData: TaxDetailsViewData
    private lateinit var stringResources: Map<StringResource, String>
    private lateinit var view: VelviNexView

    /**
     * Starts from hasIrdNumber() in showTaxDetails. While false, showRetry runs its body once and
     * then sets it true.
     */
    private var loaded = false

    private val eventSubscriber = EventSubscriber()

    /**
     * Each lazy string is read from stringResources on first use and then kept. A missing key
     * throws IllegalArgumentException, and later showErrors calls do not change a value already
     * read.
     */
    private val helpButtonText: String by lazy {
        stringResources[StringResource.EDIT_TAX_DETAILS_HELP_BUTTON_TEXT]
                ?: throw IllegalArgumentException("Missing help button text")
    }

    private val confirmSavingIrdDialogTitleText: String by lazy {
        stringResources[StringResource.CONFIRM_SAVING_IRD_DIALOG_TITLE_TEXT]
                ?: throw IllegalArgumentException("Missing IRD number confirmation title text")
    }

    private val confirmSavingIrdDialogBodyText: String by lazy {
        stringResources[StringResource.CONFIRM_SAVING_IRD_DIALOG_BODY_TEXT]
                ?: throw IllegalArgumentException("Missing IRD number edit body text")
    }

    private val confirmEditIrdDialogTitleText: String by lazy {
        stringResources[StringResource.EDIT_IRD_DIALOG_TITLE_TEXT]
                ?: throw IllegalArgumentException("Missing IRD number edit title text")
    }

    private val confirmEditIrdDialogBodyText: String by lazy {
        stringResources[StringResource.EDIT_IRD_DIALOG_BODY_TEXT]
                ?: throw IllegalArgumentException("Missing IRD number edit body text")
    }

    /**
     * Every assignment calls view.setEnabled, even one that repeats the current value. The initial
     * false does not trigger it.
     */
    private var saveClickable: Boolean by Delegates.observable(false) { _, _, new ->
        view.setEnabled(new)
    }

    override fun showLoading() {
        view.showOptions(R.string.kb_tax_rates, R.string.kb_cancel_text, taxViewData.helpPairs.first)
    }

    /**
     * Any state that is not an EditTaxDetailsState throws ClassCastException. A null state, or one
     * without view data, changes nothing.
     */
    override fun restoreState(state: BaseState?) {
        state?.let {
            val myState = it as EditTaxDetailsState
            myState.taxDetailsViewData?.let {
                showTaxDetails(it)
                saveClickable = myState.saveActionMenuClickable
            }
        }
    }

    override fun showRetry() {
        if (!loaded) {
            loaded = true

            // Sets the first rate to its first allowed value, or to null when there is no allowed
            // value. An empty rates list throws NoSuchElementException.
            taxViewData.rates.first().rate =
                    taxViewData.rates.first().metadata.allowedValues?.firstOrNull()
            taxViewData.hasChanged = true
            // The help entry is appended after the data items, so it shows last.
            taxViewData.getItems().apply {
                add(createHelpInfo())
                view.showItems(this)
            }
        }
    }

    override fun showTaxDetails(taxViewData: TaxDetailsViewData) {
        this.taxViewData = taxViewData
        loaded = taxViewData.hasIrdNumber()
    }

    /**
     * Shows the spinner, hands the data to the listener and turns Save off. The result comes back
     * as an UpdateTaxEvent.
     */
    override fun showEmptyState() {
        view.showProgressSpinner()
        editTaxInteractor.onSave(taxViewData)
        saveClickable = false
        analyticsTracker.send(
            "New Zealand Tax Details",
            "Edit New Zealand Tax Details",
            "Customer Clicked Save Tax Details"
        )
    }

    /**
     * Stores an IRD number the caller has accepted and turns Save on. showTinError instead keeps
     * the raw input and turns Save off.
     */
    override fun showCountryError(irdNumber: String) {
        taxViewData.irdNumberViewModel.irdNumber = irdNumber
        taxViewData.hasChanged = true
        saveClickable = true
    }

    override fun showTinError(potentiallyInvalidIRDNumber: String) {
        taxViewData.irdNumberViewModel.irdAsEntered = potentiallyInvalidIRDNumber
        saveClickable = false
    }

    override fun showDateError(label: String, rate: String) {
        // Throws NoSuchElementException if no rate has this label. Save is turned on only when an
        // IRD number is already present.
        taxViewData.rates.first { it.label == label }
                .apply {
                    if (!this.rate.equals(rate)) {
                        // update the rate only if it differs from the current one
                        this.rate = rate
                        taxViewData.hasChanged = true
                        saveClickable = taxViewData.hasIrdNumber()
                    }
                }
    }

    override fun showErrors(stringResources: Map<StringResource, String>) {
        this.stringResources = stringResources
    }

    override fun attachView(view: BaseView) {
        // Only a VelviNexView can be attached; any other BaseView throws here.
        if (view !is VelviNexView) throw IllegalArgumentException("Unsuitable view type ${view.javaClass.simpleName}")
        this.view = view
    }

    override fun onCreate() {}

    /**
     * Rebuilds the list, shows the spinner and then starts listening. onStop undoes the
     * registration.
     */
    override fun onResume() {
        view.showEmpty()
        taxViewData.getItems().apply{
            add(createHelpInfo())
           view.showItems(this)
        }
        view.showProgressSpinner(true)
        eventBus.register(eventSubscriber)
    }

    /**
     * With an editable IRD number, asks for confirmation before saving; a null number shows
     * nothing. Otherwise it saves at once through showEmptyState.
     */
    override fun hideKeyboard() {
        if (taxViewData.isIrdNumberEditable) {
            taxViewData.irdNumberViewModel.irdNumber?.apply {
                view.showSummary(confirmSavingIrdDialogTitleText, formatIrdMessage(this),
                        R.string.kb_alert_dialog_ok_text, R.string.kb_cancel_text)
            }
        } else {
            showEmptyState()
        }
    }

    /**
     * Always returns true. With unsaved changes it shows the discard prompt, otherwise it returns
     * to the caller.
     */
    override fun isValid(): Boolean {
        if (taxViewData.hasChanged) {
            view.showDate(
                R.string.kb_alert_message_you_have_unsaved_changes,
                R.string.kb_alert_text_discard_changes,
                R.string.kb_alert_text_keep_my_changes
            )
        } else {
            view.returnToInvoker()
        }
        return true
    }

    /**
     * The body text is used as a format string: for example, "Save %s?" with "123" gives "Save
     * 123?".
     */
    private fun formatIrdMessage(irdNumber: String) =
            String.format(confirmSavingIrdDialogBodyText, irdNumber)

    private fun createHelpInfo() =
            InfoSpannableViewModelData(SpannableString(helpButtonText))

    override fun onBack() {
        editTaxInteractor.onSave(taxViewData)
    }

    override fun onStop() {
        eventBus.unregister(eventSubscriber)
    }

    override fun getState(): BaseState {
        return EditTaxDetailsState(taxViewData, saveClickable)
    }

    override fun hideLoading() {
        view.showAddress(confirmEditIrdDialogTitleText, confirmEditIrdDialogBodyText,
                R.string.kb_alert_dialog_ok_text)
    }

    inner class EventSubscriber {
        @Suppress("unused")
        @Subscribe
        fun onAlertListItemSelected(listItemEvent: SelectedChoice) {
            // The selected index picks from helpPairs.second; an index out of range throws
            // ArrayIndexOutOfBoundsException.
            view.showTitle(taxViewData.helpPairs.second.toTypedArray()[listItemEvent.selectedChoice])
        }

        @Suppress("unused")
        @Subscribe
        fun onTaxDetailsReceived(taxDetailsEvent: TaxDetailsEvent) {
            view.showSpinner(false)
            // On success, returns to the caller with the event value; on failure, it shows the
            // error.
            if (taxDetailsEvent.flag) {
                view.returnToInvoker(taxDetailsEvent.value)
            } else {
                view.showError()
            }
        }

        @Suppress("unused")
        @Subscribe
        fun updateTaxDetailsResultReceived(result: UpdateTaxEvent) {
            // On success, calls onCancel and leaves the spinner as it is. On failure, it hides the
            // spinner and shows the error.
            if (result.flag) {
                editTaxInteractor.onCancel()
            } else {
                view.showSpinner(false)
                view.showError()
            }
        }
    }
}
