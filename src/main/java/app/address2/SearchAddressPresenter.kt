/*
 * Presenter for an address search screen. Each text change stores a trimmed query and schedules
 * one delayed search; a query of three or more characters is sent to the interactor together with
 * the address type. Results come back as EventBus events, are mapped to rows with a footer
 * appended, and are pushed to the attached AddressEditView. attachView must run before anything
 * that touches the view, and events arrive only between onResume and onStop.
 */
package app.address2

import android.content.Context
import app.base2.BaseView
import app.base2.InstructionRow
import app.contactdetails.AddressEditView
import app.contactdetails.ContactDetailsCallback
import app.contactdetails.EmailEntryView
import app.contract.AddressEvent
import app.contract.SuggestionsEvent
import ui.settings.mapper.SuggestionMapper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.SuggestAddressesResponse
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import nz.co.sytevio.mobile.ui.settings.contactdetails.state.SearchAddressState
import viewmodels.EmailFormEvent
import app.support.AppUtils
import app.support.CompatHelpers
import app.support.TaskScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SearchAddressPresenter(
        private val context: Context,
        private val eventBus: EventBus,
        private val interactor: ContactDetailsCallback,
        private val handler: TaskScheduler,
        private val analyticsTracker: AnalyticsTracker
) : EmailEntryView {

    /**
     * Assigned in attachView; Kotlin throws UninitializedPropertyAccessException if any view call
     * runs first.
     */
    private lateinit var viewListener: AddressEditView
    /**
     * While null, updateSuggestionList leaves the view untouched; an empty list instead renders
     * just the not-found footer.
     */
    private var suggestions: ArrayList<SuggestAddressesResponse.SuggestionsDataModel>? = null
    private var query: String? = null
    /**
     * Holds "Residential" or "Postal" (see setEmailFlags); it is sent with every search and picks
     * the titles and labels.
     */
    private var addressType = "Residential"
    private var initialized = false
    private var isBusiness = false
    /**
     * One shared Runnable so the scheduler reschedules the same task that setEmailInput posts.
     */
    private val searchRunnable = Runnable { performSearch() }

    override fun onCreate() {
    }

    override fun attachView(view: BaseView) {
        viewListener = CompatHelpers.castTo(view, AddressEditView::class.java)
    }

    override fun onResume() {
        // Paired with the unregister in onStop, so the @Subscribe handlers only run while the
        // screen is resumed.
        eventBus.register(this)
    }

    override fun onStop() {
        eventBus.unregister(this)
    }

    /**
     * A count of 0 gives the spelling hint; any other count, e.g. 3, gives the contact-us row
     * after the three suggestions.
     */
    private fun buildSuggestionFooter(suggestionsCount: Int): InfoSpannableViewModelData {
        return if (suggestionsCount == 0) {
            InfoSpannableViewModelData(
                    context.getString(R.string.kb_address_not_found_try_checking_the_spelling))
        } else {
            InfoSpannableViewModelData(
                    context.getString(R.string.kb_if_you_cant_find_your_address_please_contact_us))
        }
    }

    private fun performSearch() {
        val queryValue = query
        // A blank query clears the list locally without calling the interactor; a query of 1 or 2
        // characters does nothing, e.g. "12" leaves the list as it was while "12 Q" calls
        // onFieldChanged("12 Q", "Residential").
        if (AppUtils.isBlank(queryValue)) {
            suggestions = ArrayList()
            updateSuggestionList()
        } else if (queryValue != null && queryValue.length >= 3) {
            interactor.onFieldChanged(queryValue, addressType)
        }
    }

    /**
     * restoreState sets initialized before calling this, so from there the list is redrawn from
     * the restored suggestions and query.
     */
    private fun applyPendingState() {
        if (initialized) {
            updateSuggestionList()
        }
        initialized = true
    }

    /**
     * The query is passed to the mapper with the suggestions, and a null query becomes ""; the
     * footer is always the last row.
     */
    private fun updateSuggestionList() {
        val suggestionsValue = suggestions
        val queryValue = query ?: ""
        if (suggestionsValue != null) {
            val items = ArrayList<InstructionRow>()
            items.addAll(SuggestionMapper.mapSuggestions(suggestionsValue, queryValue))
            items.add(buildSuggestionFooter(suggestionsValue.size))
            viewListener.setAddressItems(items)
        }
    }

    //region EmailEntryView implementation
    override fun showEmailEvent(emailEvent: EmailFormEvent) {
        viewListener.dismissAddressDialog()
        interactor.onFieldCleared(emailEvent.id, emailEvent.type)
    }

    override fun restoreState(state: BaseState?) {
        if (state == null) {
            return
        }
        // The state must be a SearchAddressState; any other BaseState throws ClassCastException.
        val currentState = state as SearchAddressState
        initialized = true
        suggestions = currentState.suggestions
        query = currentState.currentQuery
        addressType = currentState.suggestionType
        isBusiness = currentState.isBusiness
        applyPendingState()
    }

    override fun getEmailInput(): String {
        // Example: isBusiness false with addressType "Postal" returns "Search Personal Postal
        // Address".
        return if (isBusiness) getBusinessSearchTitle() else getPersonalSearchTitle()
    }

    override fun getEmailType(): String {
        return query ?: ""
    }

    fun getAddAddressLabel(): String {
        return if (addressType == "Residential") "Add physical address" else "Add postal address"
    }

    /**
     * The query comes from the view's current input rather than the stored query, so the view must
     * be attached.
     */
    override fun getState() = SearchAddressState(viewListener.addressInput, suggestions,
            addressType, isBusiness)

    override fun setEmailInput(input: String) {
        query = input.trim()
        // Debounce: only search once typing has paused
        handler.cancelAll()
        // Each call cancels pending work and posts again, so fast typing produces a single search
        // a delay of 700 after the last change.
        handler.postDelayed(searchRunnable, 700)
    }

    @Subscribe
    fun onAddressReceived(response: AddressEvent) {
        // Both a true flag and a value are needed; analytics are sent before the address is shown,
        // and any other result hides the form.
        if (response.flag && response.value != null) {
            trackAddressAdded()
            viewListener.showAddress((response.value as ContactDetails.AddressDataModel))
        } else {
            viewListener.hideAddressForm()
        }
    }

    @Subscribe
    fun onSearchResultsReceived(searchAddresses: SuggestionsEvent) {
        // A failed or empty response becomes an empty list, so the old suggestions are replaced by
        // the not-found footer.
        suggestions = if (searchAddresses.flag && searchAddresses.value != null)
            searchAddresses.value as ArrayList<SuggestAddressesResponse.SuggestionsDataModel> else ArrayList()
        updateSuggestionList()
    }

    override fun setEmailFlags(residential: Boolean, isBusiness: Boolean) {
        // No search is started here; the new type and business flag only affect later searches,
        // titles and labels.
        this.addressType = if (residential) "Residential" else "Postal"
        this.isBusiness = isBusiness
    }

    private fun trackAddressAdded() {
        // Example: a business postal address sends ("Business Contact Details", "Add postal
        // address").
        analyticsTracker.send(getContactDetailsTitle(), getAddAddressLabel())
    }

    /**
     * Contact details title used for analytics tracking
     */
    fun getContactDetailsTitle(): String {
        return if (isBusiness) "Business Contact Details" else "Personal Contact Details"
    }

    private fun getPersonalSearchTitle(): String {
        return if (addressType == "Residential") "Search Personal Home Address" else "Search Personal Postal Address"
    }

    private fun getBusinessSearchTitle(): String {
        return if (addressType == "Residential") "Search Business Home Address" else "Search Business Postal Address"
    }
//endregion
}
