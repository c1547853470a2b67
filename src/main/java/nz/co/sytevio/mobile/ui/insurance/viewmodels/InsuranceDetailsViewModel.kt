/*
 * Drives the screen for one tab of an insurance policy's details. After restoreState supplies the
 * policy identifier, tab title and policy type, onResume or refresh asks InsuranceDetailsPresenter
 * for the details. The result becomes rows for the page whose upper-cased name equals the tab
 * title. Loading, error and content flags, plus dialog, link and phone events, are published
 * through SingleLiveEvent fields for the view to observe. The loaded details are cached so later
 * resumes rebuild the rows without another request, and every subscription goes into one
 * CompositeDisposable that onCleared clears.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base2.InstructionRow
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import app.disposables.CompositeDisposable
import app.insurance.model.InsuranceDetails
import app.insurance.model.Item
import app.insurance.model.Section
import app.insurance.presenter.InsuranceDetailsPresenter
import app.model.SingleLiveEvent
import java.util.Locale
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.ItemType
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.StringOrIntTitleViewModel
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.AdditionalInfoViewModelData
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceDetailItemViewModelData
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceMessageActionViewModelData
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsurancePhoneViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoType
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData

/**
 * Contains view model for details of a single insurance policy.
 */
class InsuranceDetailsViewModel(
    private val facade: InsuranceDetailsPresenter
) : ViewModel(), LifecycleObserver {

    /**
     * Builds InsuranceDetailsViewModel with the injected presenter when the requested class is
     * assignable from it; any other class throws IllegalArgumentException.
     */
    class InsuranceDetailsViewModelFactory @Inject constructor(
        private val facade: InsuranceDetailsPresenter
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>) = when {
            modelClass.isAssignableFrom(InsuranceDetailsViewModel::class.java) ->
                InsuranceDetailsViewModel(facade)
            else -> throw IllegalArgumentException("Unknown ViewModel calss: ${modelClass.name}")
        } as T
    }

    // LiveData
    val loadingVisible = SingleLiveEvent<Boolean>()
    /**
     * Rows for the current tab, set by showDetails after each load and again on each resume that
     * reuses cached details.
     */
    val sections = SingleLiveEvent<List<InstructionRow>>()
    val errorVisible = SingleLiveEvent<Boolean>()
    val contentVisible = SingleLiveEvent<Boolean>()
    val alertDialog = SingleLiveEvent<DialogData>()
    /**
     * Carries the string to open: an item's value for Link items, or the info string accepted by
     * onInfoClicked.
     */
    val linkEvent = SingleLiveEvent<String?>()
    /**
     * Emitted for Phone items, pairing the telephone URI prefix resource with the number after
     * whitespace is removed.
     */
    val phoneEvent = SingleLiveEvent<InsurancePhoneViewModelData>()

    private val disposables = CompositeDisposable()

    // saved state
    private lateinit var tabTitle: String
    /**
     * May stay uninitialized, so title checks isInitialized before reading it.
     */
    private lateinit var policyType: String

    /**
     * Last loaded details; while null, onResume starts a load instead of reusing them.
     */
    private var cachedDetails: InsuranceDetails? = null

    // saved state
    private lateinit var policyIdentifier: String

    /**
     * True only when the whole string is tel: followed by one or more digits, because matches
     * needs a full match; tel:+64 or a number containing spaces fails.
     */
    private fun isTelUri(clickedInfoType: String): Boolean {
        return Regex("^tel:[0-9]+").matches(clickedInfoType)
    }

    /**
     * Title and body come from the item's message action and fall back to empty strings when it is
     * missing; the dialog gets a single positive OK button.
     */
    private fun showInfoDialog(data: InsuranceDetailItemViewModelData) {
        val title = data.messageAction?.title ?: ""
        val message = data.messageAction?.body ?: ""

        val button = AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)

        alertDialog.value = buildAlertDialog(title, message, listOf(button))
    }

    private fun buildItems(details: InsuranceDetails): List<InstructionRow> {
        val page = details.pages.firstOrNull {
            // The comparison is exact, so tabTitle must be upper-cased with Locale.ROOT the same
            // way InsuranceTabsViewModel builds its tab names; if no page matches, an empty list
            // is returned.
            it.name.uppercase(Locale.ROOT) == tabTitle
        }

        val instructionRows = mutableListOf<InstructionRow>()
        if (page != null) {
            // For each section the order is an optional title row, then item rows, then an
            // optional note row; a null sections list yields no rows.
            page.sections?.forEach {
                val title = it.title
                if (title != null) {
                    instructionRows.add(StringOrIntTitleViewModel(-1, title))
                }

                // build non-simple items
                if (it.items.isNotEmpty()) {
                    val sectionItems = buildSectionItems(it)
                    instructionRows.addAll(sectionItems)
                }

                // build simple items
                val sectionNote = it.note
                if (sectionNote != null) {
                    instructionRows.add(
                        ClickableInfoViewModelData(sectionNote)
                    )
                }
            }
        }
        return instructionRows
    }

    /**
     * Create view model data from an insurance Section item.
     */
    private fun buildSectionItems(section: Section): List<InstructionRow> {
        val results = mutableListOf<InstructionRow>()

        section.items.forEach {
            val title = it.name
            val value = it.value
            val additionalInfo = it.additionalInfo

            val additionalInfoViewModelData = when (additionalInfo) {
                null -> null
                else -> AdditionalInfoViewModelData(additionalInfo.description)
            }

            // This string is what onItemClicked switches on to decide which event a tap sends.
            val actionIdentifier = resolveItemType(it)

            val messageAction = it.messageAction

            val mActionVM = when(messageAction) {
                null -> null
                else -> InsuranceMessageActionViewModelData(
                    title = messageAction.title,
                    body = messageAction.body
                )
            }

            val viewModelData = InsuranceDetailItemViewModelData(
                title,
                value,
                additionalInfoViewModelData,
                actionIdentifier,
                mActionVM,
                it.type.name
            )

            results.add(viewModelData)
        }
        return results
    }

    // Handlers
    private fun buildAlertDialog(title: String, message: String, alertList: List<AlertButton>): DialogData{
            return DialogDataBuilder()
                .title(title)
                .message(message)
                .alertButtons(alertList)
                .build()

    }

    /**
     * Returns the name of the item's actionIdentifier when present. Otherwise Link and Phone item
     * types map to their own names, and every other type maps to null, so taps on that item do
     * nothing. Example: an item with no action identifier and type Phone resolves to "Phone".
     */
    private fun resolveItemType(sectionItem: Item): String? {

        val actionType = sectionItem.actionIdentifier
        val actionTypeStr = when(actionType) {
            null -> {
                when(sectionItem.type) {
                    ItemType.Link -> ItemType.Link.name
                    ItemType.Phone -> ItemType.Phone.name
                    else -> null
                }
            }
            else -> {
                actionType.name
            }
        }

        return actionTypeStr
    }

    // Presenter interactions
    private fun loadDetails(identifier: String) {
        // doOnSubscribe shows the spinner before the request starts, and doFinally hides it after
        // success, error or disposal; the disposable is kept so onCleared can stop a request still
        // running.
        val disposable = facade.getInsuranceDetails(identifier)
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe({
                showDetails(it)
            }, {
                showError()
            })

        disposables.add(disposable)
    }

    // Content visibility
    private fun showLoading() {
        loadingVisible.value = true
        // Content is hidden while loading and only shown again by showDetails, so it stays hidden
        // after an error.
        contentVisible.value = false
    }

    private fun hideLoading() {
        loadingVisible.value = false
    }

    private fun showError() {
        errorVisible.value = true
    }

    private fun showDetails(details: InsuranceDetails) {
        sections.value = buildItems(details)
        contentVisible.value = true

        // cache details so they can be shown again on resume
        cachedDetails = details
    }

    // API
    fun refresh() {
        // Clears any earlier error before loading; policyIdentifier must already be set by
        // restoreState or the lateinit read throws.
        errorVisible.value = false
        loadingVisible.value = true
        loadDetails(policyIdentifier)
    }

    fun restoreState(savedInstanceState: InsuranceDetailsViewModelState) {
        policyIdentifier = savedInstanceState.policyIdentifier
        tabTitle = savedInstanceState.tabTitle
        policyType = savedInstanceState.policyType
    }

    /*
    Gets the title for this policy, with the policy type appended when it is set and not blank
     */
    val title: String
        get() = when {
            // Example: policyType "Car" gives "Insurance Policy Car"; an unset, empty or blank
            // type gives "Insurance Policy".
            !this::policyType.isInitialized || policyType.isBlank() -> "Insurance Policy"
            else -> "Insurance Policy ${policyType}"
        }

    private fun isClickToCall(infoType: String): Boolean {
        // Removes every run of digits and compares what is left with the CLICK_TO_CALL identifier,
        // so the digits themselves never affect the result; for example "ab12c3" reduces to "abc".
        val identifier = infoType.replace("[0-9]+".toRegex(), "")
        return identifier == ClickableInfoType.CLICK_TO_CALL.identifier
    }

    private fun stripWhitespace(phoneNumber: String): String {
        return phoneNumber.replace("\\s+".toRegex(), "")
    }

    // Events
    fun onInfoClicked(clickedInfoType: String) {
        val isClickToCall = isClickToCall(clickedInfoType)

        val isTelUri = isTelUri(clickedInfoType)
        // A link event is sent only when both checks pass; any other info string is ignored.
        if (isClickToCall && isTelUri) {
            linkEvent.value = clickedInfoType
        }

    }

    fun onItemClicked(viewModelData: InsuranceDetailItemViewModelData) {
        // Switches on the string from resolveItemType; null or any other value sends no event.
        when(viewModelData.actionIdentifier) {
            "Link"   -> linkEvent.value = viewModelData.value
            "Phone"  -> {
                // A Phone item without a value returns without emitting anything.
                val phoneNumber = viewModelData.value ?: return
                // Example: "09 123 4567" becomes "091234567".
                val trimmedPhoneNumber : String = stripWhitespace(phoneNumber)
                phoneEvent.value =
                    InsurancePhoneViewModelData(
                        R.string.kb_telephone_uri_prefix,
                        trimmedPhoneNumber
                    )
            }
            "Info" -> showInfoDialog(viewModelData)
            // else noop
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

        // no details, restore from saved
        if (cachedDetails == null) {
            // policyIdentifier must be restored before the first resume; each resume while the
            // cache is still empty starts another load.
            loadDetails(policyIdentifier)
        }
        else { // details already loaded
            // Publishes rows again from the cached copy without calling the presenter.
            showDetails(cachedDetails!!)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any pending request so its callbacks no longer update the LiveData fields.
        disposables.clear()
    }
}
