/*
 * Keeps one TaxDetailsViewData and rebuilds a flat row list from it on each refresh. The details
 * are loaded through the interactor when absent, or arrive through EventBus events or
 * showDetailsData. Each rebuild clears viewModels and then adds, in order, an IRD number row, a
 * rates header with the rates or a no-rates error, and a contact row. The presenter registers on
 * the EventBus in onResume and unregisters in onStop, so its Subscribe handlers only run between
 * those calls. isFinished is saved with the details and decides whether back-like actions dismiss
 * a dialog or publish the details.
 */
package taxdetails2

import android.text.SpannableString
import androidx.annotation.StringRes
import app.base2.BaseView
import app.base2.InstructionRow
import app.model.SelectedChoice
import app.contract.TaxDetailsEvent
import app.payments.contract.TransferView
import app.support.CompatHelpers
import app.support.StringUtils
import app.support.TextValueHolder
import velvinex.TaxDetailsContentView
import velvinex.TaxDetailsScreenView
import listeners.TaxDetailsLoaderListener as ViewTaxInteractor
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodyList
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton.Disposition.POSITIVE
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData.What.ERROR_BODY
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData.What.HEADER
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.tax.states.ViewTaxDetailsState
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.AddIRDNumberViewData
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * This is the presenter to deal with the logic making up the tax details screen functionality.
 *
 * The biggest part of the logic is handling which content can be displayed at what times.
 */
class TaxDetailsPresenter(
        private val viewTaxInteractor: ViewTaxInteractor,
        private val eventBus: EventBus,
        private val analyticsTracker: AnalyticsTracker,
        /*
         * Provider of the last known correlation ID.
         */
        private val correlationIDHolder: TextValueHolder,
        /*
         * Activity class names for which [showProgress] is skipped in [showFieldError].
         */
        private val nonThirdPartyActivities: Collection<String>,
        private val session: TransferView
) : TaxDetailsContentView {
    /**
     * Set by attachView; any view call before then throws UninitializedPropertyAccessException.
     */
    lateinit var view: TaxDetailsScreenView

    /**
     * Restored from galtetorAnswered and set by hideDatePicker; handleBack reads it to choose
     * between dismissing and publishing.
     */
    private var isFinished = false

    private var taxDetails: TaxDetailsViewData? = null

    /**
     * The same list instance is cleared, refilled and passed to showList on every refresh.
     */
    private var viewModels: ArrayList<InstructionRow> = ArrayList()

    override fun restoreState(state: BaseState?) {
        if (state != null) {
            // A non-null state of any other type throws ClassCastException; a null state leaves
            // the fields unchanged.
            with(state as ViewTaxDetailsState) {
                taxDetails = taxDetailsViewData

                isFinished = galtetorAnswered
            }
        }
    }

    // **************
    // EDITING
    // **************

    override fun showFieldError(className: String, nextIntent: Any?) {
        // Without stored details or an IRD number, neither the progress change nor the validation
        // error happens.
        taxDetails?.irdNumberViewModel?.irdNumber?.let { irdNumber ->

            if (className !in nonThirdPartyActivities) {
                showProgress()
            }

            view.showValidationError(irdNumber, nextIntent)
        }
    }

    override fun showSavedMessage() {
        // Shares handleBack's isFinished branch with showDatePicker.
        handleBack()
    }

    override fun hideDatePicker() {
        // isFinished is set before publishing, so later handleBack calls take the publish branch
        // instead of dismissing.
        isFinished = true
        // The details are stamped with the holder's current correlation ID just before they go to
        // the view; null details skip both steps.
        taxDetails?.correlationId = correlationIDHolder.value
        publishTaxDetails()
    }

    fun showProgress() {
        session.setEnabled(true)
    }

    @Subscribe
    fun onTaxDetailsReceived(taxDetailsEvent: TaxDetailsEvent) {
        val taxDetailsDataModel = taxDetailsEvent.value
        // Only a true flag with a non-null value replaces the details; otherwise the view is
        // cancelled and the old details are kept.
        if (taxDetailsEvent.flag && taxDetailsDataModel != null) {
            taxDetails = taxDetailsDataModel

            refreshView()
        } else {
            view.onCancel()
        }
    }

    // **************
    // VIEW MANAGEMENT
    // **************

    override fun showDatePicker() {
        handleBack()
    }

    override fun onStart() {

        analyticsTracker.send(
                "New Zealand Tax Details",
                "Copy to Clipboard"
        )

        // The analytics event is sent even without an IRD number; the alert and the copied message
        // need one.
        taxDetails?.irdNumberViewModel?.irdNumber?.let {
            view.showAlert(R.string.kb_ird_number, it)
            view.showErrorCode(R.string.kb_copied_clipboard_success_message)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onAlertListItemSelected(listItemEvent: SelectedChoice) {
        taxDetails?.let { viewData ->
            val helpPairs =
                    viewData.helpPairs.second.toTypedArray()
            // selectedChoice indexes the second helpPairs list and must lie within its bounds, or
            // the array access throws.
            view.showTitle(helpPairs[listItemEvent.selectedChoice])
        }
    }

    override fun clearErrors() {
        analyticsTracker.send(
                "New Zealand Tax Details",
                "Share"
        )

        // As in onStart, the event is sent whether or not there is a number to share.
        taxDetails?.irdNumberViewModel?.irdNumber?.let { view.showDialogTitle(it) }
    }

    override fun attachView(view: BaseView) {
        this.view = CompatHelpers.castTo(view, TaxDetailsScreenView::class.java)
    }

    override fun onCreate() {}

    override fun onResume() {
        // Must be paired with onStop, since EventBus rejects a second register of the same
        // subscriber.
        eventBus.register(this)
        loadOrRefresh()
    }

    override fun onBack() {
        // Reuses loadOrRefresh without touching the bus registration.
        loadOrRefresh()
    }

    private fun loadOrRefresh() {
        // With no details, a load is requested and the content stays hidden until an event or
        // showDetailsData supplies them.
        if (taxDetails == null) {
            viewTaxInteractor.loadTaxDetails()
            view.hideContent()
        } else {
            refreshView()
        }
    }

    private fun refreshView() {
        taxDetails?.let {
            // The rows must be rebuilt before showList and the visibility update, which both rely
            // on fresh data.
            buildViewModels(it)
            view.showList(viewModels)
            updateVisibility(it)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun addIrdNumberItem(taxDetailsViewData: TaxDetailsViewData): Boolean {
        // The stored IRD row appears only when the number is not editable and is non-null. For
        // example, an editable number gets the add row even when a number exists.
        val shouldShowPrivateNumber = with(taxDetailsViewData){ !isIrdNumberEditable && irdNumberViewModel.irdNumber != null }
         return if(shouldShowPrivateNumber){
             taxDetailsViewData.irdNumberViewModel.let { viewModels.add(it) }
         }else{
             viewModels.add(AddIRDNumberViewData())
         }
    }

    private fun addContactUsInfo() {
        taxDetails?.let {
            // When any rate carries an information link, the spannable help text replaces the
            // plain contact row.
            if (containsLinkRate(it.rates)) {
                viewModels.add(InfoSpannableViewModelData(createGetHelpText()))
            } else {
                viewModels.add(
                        InfoViewModelData(
                                R.string.kb_contact_us_if_this_needs_updating,
                                null
                        )
                )
            }
        }
    }


    private fun buildViewModels(data: TaxDetailsViewData) {
        // Clearing first keeps rows from the previous refresh from being duplicated.
        viewModels.clear()
        addIrdNumberItem(data)
            addRateHeaderAndList(data)
            addContactUsInfo()
    }

    private fun addRateHeaderAndList(data: TaxDetailsViewData) {
        viewModels.add(HeaderOrErrorViewModelData(R.string.kb_tax_rates, HEADER))
        viewModels.addAll(data.rates)
        // The header is always added; an empty rate list adds an error body after it.
        if (data.rates.isEmpty()) {
            viewModels.add(
                    HeaderOrErrorViewModelData(R.string.kb_no_tax_rates, ERROR_BODY)
            )
        }
    }

    /**
     * Shows the rate and IRD number sections as needed, and the content when either of them is shown.
     */

    private fun updateVisibility(data: TaxDetailsViewData) {
        // For example, with a non-editable number, no linked rate and an empty IRD number, both
        // flags are false and showContent is not called.
        val shouldShowRateError = areRatesVisible()
        val shouldShowEmpty = hasIrdNumber(data)
        if (shouldShowRateError) {
                view.showFormError()
            }

            if (shouldShowEmpty) {
                view.showEmptyState()
            }

            if (shouldShowRateError || shouldShowEmpty) {
                view.showContent()
            }
    }

    override fun getState(): BaseState {
        return ViewTaxDetailsState(taxDetails, isFinished)
    }

    override fun onStop() {
        eventBus.unregister(this)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onDetailsActionClicked() {
        showRatesAlert()
    }

    private fun showRatesAlert() {
        taxDetails?.let {

            // The first helpPairs list becomes the dialog body, with a single cancel button.
            val ratePairs = it.helpPairs.first.toTypedArray()
            view.showAlertDialog(
                    R.string.kb_tax_rates,
                    AlertBodyList(ratePairs),
                    AlertButton(R.string.kb_cancel_text, POSITIVE)
            )

        }
    }


    private fun handleBack() {
        // The finished branch calls hideDatePicker, which sets isFinished again and publishes the
        // current details.
        when (isFinished) {
            false -> view.dismissDialog()
            true -> hideDatePicker()
        }
    }

    private fun publishTaxDetails() {
        taxDetails?.let { view.showData(it) }
    }

    private fun containsLinkRate(rates: List<TaxDetailsViewData.RateViewData>): Boolean{
        // Returns true when at least one rate has a non-null information link; an empty list gives
        // false.
        return rates.firstOrNull { it.metadata.informationLink != null } != null
    }

    private fun hasIrdNumber(viewData: TaxDetailsViewData): Boolean{
        return !StringUtils.isEmpty(viewData.irdNumberViewModel.irdNumber)
    }


    private fun createGetHelpText(): SpannableString {
        return createClickableText(
                R.string.kb_get_help_with_tax_rates,
                GET_HELP_LINK_KEY,
                0,
                24
        )
    }

    private fun createClickableText(
            @StringRes textResId: Int,
            spannableClickKey: String,
            clickSpanStartIndex: Int,
            clickSpanEndIndex: Int
    ): SpannableString {

        // The text is fetched through the view, so attachView must have run first.
        val spannableString = SpannableString(view.getString(textResId))

        return spannableString
    }

    private fun areRatesVisible(): Boolean {
        return taxDetails?.let {
            // Having no details, or an editable number, counts as visible; otherwise rates are
            // visible only when one carries a link.
            if (!it.isIrdNumberEditable) containsLinkRate(it.rates) else true
        } ?: true
    }

    override fun showDetailsData(taxDetailsViewData: TaxDetailsViewData?) {
        // A null argument is ignored; otherwise it replaces the stored details and refreshes the
        // view.
        taxDetailsViewData?.let {
            taxDetails = it
            refreshView()
        }
    }

    override fun showNoDetails() {
        // Leaves the stored details unchanged.
        session.showEmpty()
    }

    companion object {
        private const val GET_HELP_LINK_KEY = "get-help"
    }
}
