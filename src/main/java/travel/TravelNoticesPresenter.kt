package travel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.base2.InstructionRow
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.settings.zenvedor.TravelNoticesContract
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip

/**
 * The travel notices list's view model: the rows, loading flag and destination, one-shot events
 * (delete confirmation, delete failure, trip to open, contact us), and the user's actions.
 */
interface TravelNoticesPresenter : LifecycleObserver {
    val items: MutableLiveData<List<InstructionRow>>
    val loading: MutableLiveData<Boolean>
    val destination: MutableLiveData<TravelNoticesContract.Destination>
    val navigateToTripDetails: SingleLiveEvent<Unit>
    val showErrorEvent: SingleLiveEvent<Unit>
    val openTripEvent: SingleLiveEvent<Trip>
    val showContactUsEvent: SingleLiveEvent<Unit>

    fun onReturn(refresh: Boolean)

    fun onTripSelected(trip: Trip)

    fun onClickableInfoClicked(clickedInfoType: String)

    fun confirmDelete()

    fun onAddTrip()

    fun clearSelectedTrip()

    fun onEditTrip(trip: Trip)

    fun onRetry()
}
