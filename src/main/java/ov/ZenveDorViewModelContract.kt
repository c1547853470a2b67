/*
 * Declares the view model surface for the single travel notice screen. Some members expose
 * LiveData for the screen to observe: the trip, its rows, flags, date picker requests and event
 * signals. Others take the user's edits and actions. The interface extends LifecycleObserver, so
 * an implementation can be registered on a lifecycle.
 */
package ov

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import app.base2.InstructionRow
import nz.co.sytevio.mobile.ui.settings.zenvedor.ZenveDorContract.Destination
import nz.co.sytevio.mobile.ui.settings.zenvedor.ZenveDorContract.State
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip

/**
 * What the single travel notice screen reads from and sends to its view model: the trip being
 * edited, its list rows and flags, one-shot events, and the user's actions.
 */
interface ZenveDorViewModelContract : LifecycleObserver {

    /**
     * getState and restoreState form a pair: what one returns can be handed back to the other
     * after recreation.
     */
    fun getState(): State

    fun restoreState(state: State)

    fun getTrip(): LiveData<Trip>

    fun getListItems(): LiveData<List<InstructionRow>>

    fun getErrorVisible(): LiveData<Boolean>

    fun getSaveEnabled(): LiveData<Boolean>

    fun getTripValid(): LiveData<Boolean>

    fun getDestination(): LiveData<Destination>

    /**
     * Each request carries the date bounds, the starting date and the callback that receives the
     * picked year, month and day.
     */
    fun getDatePickerRequest(): LiveData<DatePickerRequest>

    /**
     * The LiveData<Unit> members carry no data, so only the fact that they emit matters to the
     * observer.
     */
    fun getDatePickerShown(): LiveData<Unit>

    fun getAvailableCountries(): LiveData<List<Country>>

    fun getDeleteRequested(): LiveData<Unit>

    fun getDiscardWarning(): LiveData<Unit>

    fun getSaveFailed(): LiveData<Unit>

    fun getDeleteFailed(): LiveData<Unit>

    fun updateTrip(newTrip: Trip)

    fun updateName(newName: String)

    fun updateContactDetails(newContactDetails: String)

    fun removeCountry(countryCode: String)

    fun setPendingCountryCode(countryCode: String)

    fun onCountrySearchClosed()

    fun onStartDateClicked()

    fun onEndDateClicked()

    fun onSaveClicked()

    fun onDeleteClicked()

    fun deleteTrip()

    fun enableSave()

    fun onRetry()

    fun onBackPressed()

    fun navigateBack()
}
