/*
 * Backs a screen for editing one Trip record: its name, contact details, start and end dates and
 * visited countries. Every edit goes through updateTrip, which publishes the trip, the list rows,
 * the validity flag and sometimes the save flag as LiveData for the view. Countries are fetched
 * through the interactor on resume. Save and delete use the same interactor and move destination
 * to LOADING, then DONE, NORMAL or ERROR. The record id comes from a sticky CustomerProfile
 * EventBus event taken while resumed, so one must arrive before save or delete; one-shot prompts
 * use SingleLiveEvent.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.base2.InstructionRow

import javax.inject.Inject

import app.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.settings.zenvedor.ZenveDorContract.Destination
import nz.co.sytevio.mobile.ui.settings.zenvedor.ZenveDorContract.State
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.AddSectionFooterViewModelData

import org.joda.time.DateTime

import ov.DatePickerRequest
import nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor
import ov.ZenveDorViewModelContract

import app.model.CustomerProfile
import app.model.SingleLiveEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

internal class ZenveDorViewModel(
    private val interactor: ZenveDorInteractor,
    private val eventBus: EventBus,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel(), ZenveDorViewModelContract {

    /**
     * Full country list from the interactor; resolveCountryName reads display names from it, and
     * it is the pool that onCountrySearchClosed and applyPendingCountry pick from.
     */
    private val countries = MutableLiveData<List<Country>>()
    private val trip = MutableLiveData<Trip>()
    /**
     * Rows for the country section, rebuilt by buildListItems on every updateTrip.
     */
    private val listItems = MutableLiveData<List<InstructionRow>>()

    private val errorVisible = MutableLiveData<Boolean>()
    private val countrySearchActive = MutableLiveData<Boolean>()
    private val saveEnabled = MutableLiveData<Boolean>()
    private val tripValid = MutableLiveData<Boolean>()
    private val destination = MutableLiveData<Destination>()
    /**
     * Carries the bounds, initial date and callback for the next picker; datePickerShown fires
     * right after it is set.
     */
    private val datePickerRequest = SingleLiveEvent<DatePickerRequest>()
    private val availableCountries = SingleLiveEvent<List<Country>>()
    private val deleteRequested = SingleLiveEvent<Unit>()
    private val discardWarning = SingleLiveEvent<Unit>()
    private val saveFailed = SingleLiveEvent<Unit>()
    private val deleteFailed = SingleLiveEvent<Unit>()
    private val datePickerShown = SingleLiveEvent<Unit>()

    /**
     * Code chosen on the country search screen, held until the next onResume adds it to the trip.
     */
    private var pendingCountryCode: String? = null
    /**
     * Id passed to save and delete; set only by the sticky CustomerProfile event, and both calls
     * use !!, so they throw if no event has arrived.
     */
    private var noticeId: String? = null
    private val disposables = CompositeDisposable()
    private val stickyListener = StickyEventSubscriber()

    /**
     * updateTrip runs first so trip, listItems and tripValid hold values. The empty country list
     * with NORMAL then makes hasNoCountries true, so the first onResume loads countries.
     */
    init {
        updateTrip(Trip())
        getCountries().setValue(emptyList())
        getDestination().setValue(Destination.NORMAL)
    }

    private fun onLoadSubscribed(disposable: Disposable) {
        destination.setValue(Destination.LOADING)
    }

    /**
     * Once names are known, the trip's countries are rebuilt through buildCountryItems so each one
     * shows its resolved display name instead of a bare code.
     */
    private fun onCountriesLoaded(loadedCountries: List<Country>) {
        destination.setValue(Destination.NORMAL)
        getCountries().setValue(loadedCountries)

        val currentTrip = getTrip().getValue()
        val nextTrip =  currentTrip?.withVisitedCountries(buildCountryItems())
        nextTrip?.let { updateTrip(it) }
    }

    /**
     * Resets the screen to an empty trip and list and shows the retry error; onRetry is the way
     * back.
     */
    private fun onCountriesLoadError(e: Throwable) {
        getDestination().setValue(Destination.ERROR)
        getErrorVisible().setValue(true)
        getSaveEnabled().setValue(false)
        updateTrip(Trip())
        getCountries().setValue(emptyList())

        // Clears the container that also holds any save or delete subscription.
        disposables.clear()
    }

    private fun loadCountries() {
        disposables.add(
            interactor.getCountries()
                .doOnSubscribe { onLoadSubscribed(it) }
                .subscribe({ onCountriesLoaded(it) },
                    { onCountriesLoadError(it) })
        )
    }

    /**
     * Copies each visited country with a name from resolveCountryName. A null trip gives an empty
     * list.
     */
    private fun buildCountryItems(): List<Country> {
        val currentTrip = trip.getValue()

        return currentTrip?.visitedCountries?.map { country ->
            country.copy(countryCode = country.countryCode, displayName = resolveCountryName(country.countryCode))
        } ?: emptyList()
    }

    /**
     * Falls back to the code itself when the list is null, has no match or the match has a null
     * displayName; for example "XX" not in the list returns "XX".
     */
    private fun resolveCountryName(countryCode: String): String {
        var name = countryCode

        val availableCountries = countries.getValue()
        if (availableCountries != null) {
            val foundCountry = availableCountries.firstOrNull { it.countryCode == countryCode }
            foundCountry?.displayName?.let { name = it }
        }

        return name
    }

    /**
     * Always yields a header, then one row per visited country, then the add-country footer; two
     * countries give four rows.
     */
    private fun buildListItems(): List<InstructionRow> {
        val items = mutableListOf<InstructionRow>()

        items.add(
            HeaderOrErrorViewModelData(
                R.string.kb_travel_notice_countries_label,
                HeaderOrErrorViewModelData.What.HEADER))

        val tripItems = trip.getValue()
        tripItems?.visitedCountries?.let { items.addAll(it) }

        items.add(AddSectionFooterViewModelData(R.string.kb_add_a_country))

        return items
    }

    /**
     * Callback from the picker built in onStartDateClicked; the date is midnight in Trip.zone, and
     * Joda DateTime expects month 1 to 12.
     */
    fun onStartDateSelected(year: Int, month: Int, day: Int) {
        val currentTrip = getTrip().getValue()
        if (currentTrip != null) {
            val updatedTrip =  currentTrip.withChanged().withStartDate(
                DateTime(year, month, day, 0, 0, Trip.zone))
            updateTrip(updatedTrip)
        }
    }

    /**
     * Callback from the picker built in onEndDateClicked; same midnight-in-Trip.zone rule as the
     * start date.
     */
    fun onEndDateSelected(year: Int, month: Int, day: Int) {
        val currentTrip = getTrip().getValue()
        if (currentTrip != null) {
            val updatedTrip =  currentTrip.withChanged().withEndDate(
                DateTime(year, month, day, 0, 0, Trip.zone))
            updateTrip(updatedTrip)
        }
    }

    /**
     * Called only from onSaveClicked after isValid passes.
     */
    private fun saveTrip() {
        val trip = getTrip().getValue()
        if (trip != null) {
            // doOnSubscribe sets LOADING and records analytics before the request starts; the
            // result routes to onSaveSuccess or onSaveError.
            disposables.add(interactor.saveZenveDor(noticeId!!, trip)
                .doOnSubscribe { onSaveSubscribed(trip, it) }
                .subscribe({ onSaveSuccess(it) },
                    { onSaveError(it) }))
        }
    }

    /**
     * Performs the delete; onDeleteClicked only raises deleteRequested.
     */
    override fun deleteTrip() {
        val currentTrip = getTrip().getValue()
        if (currentTrip != null) {
            disposables.add(interactor.deleteZenveDor(noticeId!!, currentTrip)
                .doOnSubscribe { onDeleteSubscribed(it) }
                .subscribe({ onDeleteSuccess() },
                    { onDeleteError(it) }))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Registering with a sticky subscriber makes EventBus deliver the last posted
        // CustomerProfile at once, which sets noticeId.
        eventBus.register(stickyListener)

        // Loads when no list is held or the empty list is in NORMAL. After a failed load (ERROR)
        // or during LOADING it does not reload, and the else branch turns search on instead.
        if (hasNoCountries()) {
            loadCountries()
        } else {
            getCountrySearchActive().setValue(true)
        }

        // Runs after the load request, so the pending code is resolved against whatever list is
        // held right now.
        applyPendingCountry()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Paired with the register in onResume so the subscriber is never registered twice.
        eventBus.unregister(stickyListener)
    }

    private fun onSaveSubscribed(trip: Trip, disposable: Disposable) {
        destination.setValue(Destination.LOADING)
        // existsRemotely selects the edit or new analytics label.
        trackSaveZenveDor(trip.existsRemotely)
    }

    /**
     * Publishes the trip returned by the interactor with changed cleared, so a later back press
     * skips the discard warning.
     */
    private fun onSaveSuccess(trip: Trip) {
        updateTrip(trip.withChanged(false))
        destination.setValue(Destination.DONE)
    }

    private fun onSaveError(e: Throwable) {
        destination.setValue(Destination.NORMAL)
        saveFailed.sendEvent()
    }

    /**
     * Save is disabled while the delete runs and re-enabled only by onDeleteError.
     */
    private fun onDeleteSubscribed(disposable: Disposable) {
        getSaveEnabled().setValue(false)
        getDestination().setValue(Destination.LOADING)
        trackDeleteZenveDor()
    }

    private fun onDeleteSuccess() {
        destination.setValue(Destination.DONE)
    }

    private fun onDeleteError(e: Throwable) {
        getSaveEnabled().setValue(true)
        destination.setValue(Destination.NORMAL)
        deleteFailed.sendEvent()
    }

    /**
     * updateTrip may set saveEnabled, but the later assignment from deleteButtonEnabled overrides
     * it, so this order keeps the restored value.
     */
    override fun restoreState(state: State) {
        updateTrip(state.trip)
        getCountries().setValue(state.allCountries)

        // State field names map to these flags: tryAgainButtonEnabled to errorVisible,
        // addCountryButtonEnabled to countrySearchActive, deleteButtonEnabled to saveEnabled.
        getErrorVisible().setValue(state.tryAgainButtonEnabled)
        getCountrySearchActive().setValue(state.addCountryButtonEnabled)
        getSaveEnabled().setValue(state.deleteButtonEnabled)
        getDestination().setValue(state.destination)
    }

    override fun getState(): State {
        // Arguments are positional and must match restoreState's mapping; null values fall back to
        // an empty trip, empty list, false and NORMAL.
        return State(getTrip().getValue() ?: Trip(), getCountries().getValue() ?: emptyList(),
            getErrorVisible().getValue() ?: false, getCountrySearchActive().getValue() ?: false,
            getSaveEnabled().getValue() ?: false, getDestination().getValue() ?: Destination.NORMAL)
    }

    override fun getDestination(): MutableLiveData<Destination> {
        return destination
    }

    override fun getDatePickerRequest(): SingleLiveEvent<DatePickerRequest> {
        return datePickerRequest
    }

    override fun getDatePickerShown(): SingleLiveEvent<Unit> {
        return datePickerShown
    }

    override fun getAvailableCountries(): SingleLiveEvent<List<Country>> {
        return availableCountries
    }

    override fun getDeleteRequested(): SingleLiveEvent<Unit> {
        return deleteRequested
    }

    override fun getDiscardWarning(): SingleLiveEvent<Unit> {
        return discardWarning
    }

    override fun getSaveFailed(): SingleLiveEvent<Unit> {
        return saveFailed
    }

    override fun getDeleteFailed(): SingleLiveEvent<Unit> {
        return deleteFailed
    }

    fun getCountrySearchActive(): MutableLiveData<Boolean> {
        return countrySearchActive
    }

    fun getCountries(): MutableLiveData<List<Country>> {
        return countries
    }

    override fun getTrip(): MutableLiveData<Trip> {
        return trip
    }

    override fun getListItems(): MutableLiveData<List<InstructionRow>> {
        return listItems
    }

    override fun getErrorVisible(): MutableLiveData<Boolean> {
        return errorVisible
    }

    override fun getSaveEnabled(): MutableLiveData<Boolean> {
        return saveEnabled
    }

    override fun getTripValid(): MutableLiveData<Boolean> {
        return tripValid
    }

    /**
     * Clears pending interactor calls so their callbacks no longer touch this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Reloads without checking hasNoCountries.
     */
    override fun onRetry() {
        errorVisible.setValue(false)
        loadCountries()
    }

    override fun onSaveClicked() {
        val currentTrip = trip.getValue()
        // An invalid or missing trip makes this a no-op.
        if (currentTrip != null && currentTrip.isValid()) {
            saveTrip()
        }
    }

    override fun onDeleteClicked() {
        deleteRequested.sendEvent()
    }

    override fun onStartDateClicked() {
        val currentTrip = trip.getValue()
        if (currentTrip != null) {
            // With no start date yet, the picker opens on today in Trip.zone, bounded by
            // minStartDate and maxTripStartDate.
            val startDateRaw = currentTrip.startDate ?: DateTime.now(Trip.zone)
            val min = currentTrip.minStartDate
            val max = currentTrip.maxTripStartDate
            datePickerRequest.setValue(
                DatePickerRequest(
                    { year, month, day -> onStartDateSelected(year, month, day) },
                    min,
                    max,
                    startDateRaw
                )
            )
            // setValue on datePickerRequest comes first, so observers of datePickerShown can read
            // the request.
            datePickerShown.sendEvent()
        }
    }

    override fun onEndDateClicked() {
        val currentTrip = trip.getValue()
        if (currentTrip != null) {
            // End picker uses minTripEndDate and maxEndDate, opening on today when no end date is
            // set.
            val endDateRaw = currentTrip.endDate ?: DateTime.now(Trip.zone)
            val min = currentTrip.minTripEndDate
            val max = currentTrip.maxEndDate
            datePickerRequest.setValue(
                DatePickerRequest(
                    { year, month, day -> onEndDateSelected(year, month, day) },
                    min,
                    max,
                    endDateRaw
                )
            )
            datePickerShown.sendEvent()
        }
    }

    /**
     * Unsaved changes raise discardWarning instead of leaving; navigateBack is the unconditional
     * exit.
     */
    override fun onBackPressed() {
        val currentTrip = trip.getValue()
        if (currentTrip != null && currentTrip.changed) {
            discardWarning.sendEvent()
        } else {
            getDestination().setValue(Destination.BACK)
        }
    }

    override fun navigateBack() {
        destination.setValue(Destination.BACK)
    }

    override fun updateName(newName: String) {
        val currentTrip = trip.getValue()
        // Compares trimmed text, so "Bali" to "Bali " does not mark a change, but a real change
        // stores newName untrimmed.
        if (currentTrip != null && currentTrip.name.trim() != newName.trim()) {
            updateTrip(currentTrip.withChanged().withName(newName))
        }
    }

    override fun updateContactDetails(newContactDetails: String) {
        val currentTrip = trip.getValue()
        if (currentTrip != null && currentTrip.contactDetails.trim() != newContactDetails.trim()) {
            updateTrip(currentTrip.withChanged().withContactDetails(newContactDetails))
        }
    }

    /**
     * Removes the first entry equal to Country(countryCode), relying on Country's equality; with
     * no match the list is unchanged but withChanged() is still applied.
     */
    override fun removeCountry(countryCode: String) {
        val currentTrip = trip.getValue()
        if (currentTrip != null) {
            val updatedTrip = currentTrip.withChanged()
            val updatedCountries = currentTrip.visitedCountries.toMutableList()

            updatedCountries.remove(Country(countryCode))

            updateTrip(updatedTrip.withVisitedCountries(updatedCountries))
        }
    }

    override fun enableSave() {
        getSaveEnabled().setValue(true)
    }

    /**
     * Only stored; applyPendingCountry adds it on the next onResume.
     */
    override fun setPendingCountryCode(countryCode: String) {
        this.pendingCountryCode = countryCode
    }

    override fun onCountrySearchClosed() {
        countrySearchActive.setValue(false)

        val currentTrip = getTrip().getValue()
        if (currentTrip != null) {
            val currentAvailableCountries = getCountries().getValue()
            // Offers the countries not already visited, using Country equality; a null country
            // list emits null.
            val unselectedCountries = currentAvailableCountries?.filter { country ->
                !currentTrip.visitedCountries.contains(country)
            }
            getAvailableCountries().setValue(unselectedCountries)
        }
    }

    /**
     * Central update path. Save is only ever switched on here, for trips that exist remotely, and
     * never off; for a new Trip() saveEnabled keeps its old value.
     */
    override fun updateTrip(newTrip: Trip) {
        getTrip().setValue(newTrip)
        getListItems().setValue(buildListItems())

        tripValid.setValue(newTrip.isValid())

        if (shouldEnableSave()) {
            getSaveEnabled().setValue(true)
        }
    }

    private fun trackSaveZenveDor(isEdit: Boolean) {
        val event = if (isEdit) "Save Edited Travel Notice" else "Save New Travel Notice"
        analyticsTracker.send("Travel Notices", event)
    }

    private fun trackDeleteZenveDor() {
        analyticsTracker.send("Travel Notices", "Delete Travel Notice From Travel Notice Detail")
    }

    // Adds the country picked on the search screen once this screen is resumed
    private fun applyPendingCountry() {
        // first throws when the held list has no country with this code; with a null list nothing
        // is added, but the trip is still rebuilt via withChanged().
        val code = pendingCountryCode
        if (code != null) {
            val newCountry = getCountries().getValue()?.first { it.countryCode == code }

            val currentTrip = getTrip().getValue()
            if (currentTrip != null) {
                val updatedTrip = currentTrip.withChanged()
                val countries = currentTrip.visitedCountries.toMutableList()

                if (newCountry != null) {
                    countries.add(newCountry)
                }

                updateTrip(updatedTrip.withVisitedCountries(countries))
            }
        }

        // Cleared after handling so one pick is applied once.
        pendingCountryCode = null
    }

    private fun hasNoCountries(): Boolean {
        val countries = getCountries().getValue()
        // && binds tighter than ||, so this reads null or (empty and NORMAL).
        return countries == null || countries.isEmpty() && getDestination().getValue() == Destination.NORMAL
    }

    private fun shouldEnableSave(): Boolean {
        val currentTrip = getTrip().getValue()
        return if (currentTrip != null) currentTrip.existsRemotely else false
    }

    /**
     * Inner class so the handler can write the enclosing ViewModel's noticeId.
     */
    inner class StickyEventSubscriber {
        @Subscribe(sticky = true)
        fun onEvent(event: CustomerProfile) {
            noticeId = event.summary
        }
    }

    /**
     * Supplies the dependencies from injection, since the ViewModel has no no-argument constructor
     * for NewInstanceFactory.
     */
    internal class ViewModelFactory @Inject
    constructor(
        private val interactor: ZenveDorInteractor,
        private val eventBus: EventBus,
        private val analyticsTracker: AnalyticsTracker
    ) : ViewModelProvider.NewInstanceFactory() {

        // Only ZenveDorViewModel or its supertypes can be created; any other class throws.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ZenveDorViewModel::class.java)) {
                // Unchecked cast, valid because the isAssignableFrom check passed.
                return ZenveDorViewModel(interactor, eventBus, analyticsTracker) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
