/*
 * Loads a list of trips through the interactor and exposes them to the screen as rows, a loading
 * flag and a destination (spinner, normal or error) in LiveData, with one-shot events for
 * navigation, errors, contact-us and opening a trip. The trip id comes from the summary of a
 * sticky CustomerProfile posted on the EventBus, which this class receives only between resume and
 * pause. The owner must therefore add it as a lifecycle observer. Each load or delete resets state
 * when subscribed and sets loading when it finishes, and a successful delete triggers a reload
 * with the same id.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.banking.repository.CmsContentRepository
import app.model.CustomerProfile
import app.model.SingleLiveEvent
import app.disposables.CompositeDisposable
import javax.inject.Inject
import app.result.MessageResult
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoType
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.zenvedor.TravelNoticesContract
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.base2.InstructionRow
import interactor.TravelNoticeInteractorContract as TravelNoticesInteractor
import travel.TravelNoticesPresenter

class TravelNoticesViewModel(
    private val interactor: TravelNoticesInteractor,
    private val eventBus: EventBus,
    private val cmsContentRepository: CmsContentRepository,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel(), LifecycleObserver, TravelNoticesPresenter {
    override val items = MutableLiveData<List<InstructionRow>>()
    override val loading = MutableLiveData<Boolean>()
    override val destination = MutableLiveData<TravelNoticesContract.Destination>()
    override val navigateToTripDetails = SingleLiveEvent<Unit>()
    override val showErrorEvent = SingleLiveEvent<Unit>()
    override val openTripEvent = SingleLiveEvent<Trip>()
    override val showContactUsEvent = SingleLiveEvent<Unit>()

    val tripId = MutableLiveData<String>()
    private var currentTrip: Trip? = null
    /**
     * Stays true until the first load finishes, whether it succeeds or fails. After that, a
     * redelivered sticky CustomerProfile only updates tripId, and reloads come from
     * onReturn(true), onRetry or a delete.
     */
    private var shouldRefresh = true

    private var disposables = CompositeDisposable()

    /**
     * The screen starts on the spinner with no rows. tripId is null until a CustomerProfile
     * arrives, so nothing is requested before then.
     */
    init {
        items.value = listOf()
        loading.value = true
        tripId.value = null
        destination.value = TravelNoticesContract.Destination.SPINNY
    }

    private fun resetState() {
        destination.value = TravelNoticesContract.Destination.SPINNY
        loading.value = false
        currentTrip = null
    }

    /**
     * Row order is a header, then either a footer and an info text when there are no trips, or
     * every trip followed by the footer. For example, two trips give four rows: header, trip,
     * trip, footer.
     */
    private fun buildItems(trips: List<Trip>): List<InstructionRow> {
        val items = mutableListOf<InstructionRow>()
        items.add(HeaderOrErrorViewModelData(R.string.kb_trips, HeaderOrErrorViewModelData.What.HEADER))
        if (trips.isEmpty()) {
            items.add(AddSectionFooterViewModelData(R.string.kb_add_a_trip))
            items.add(InfoViewModelData(R.string.kb_tell_us_about_overseas_travel))
        } else {
            items.addAll(trips)
            items.add(AddSectionFooterViewModelData(R.string.kb_add_a_trip))
        }

        return items
    }

    /**
     * Does nothing while the list is null or empty, so it only acts once rows exist. It skips info
     * text that is already shown, which prevents duplicates, and assigns a new list so observers
     * are notified.
     */
    private fun addClickableInfo(info: String) {
        val currentItems = items.value ?: return

        if (currentItems.isNotEmpty()) {
            val clickableInfos = currentItems.filterIsInstance<ClickableInfoViewModelData>().find { it.info == info }
            if (clickableInfos == null) {
                val viewModelData = mutableListOf<InstructionRow>()
                viewModelData.addAll(currentItems)
                viewModelData.add(ClickableInfoViewModelData(info))
                items.value = viewModelData
            }
        }
    }

    /* hook up listeners */

    private val getTravelNoticesSuccessHandler: (List<Trip>) -> Unit = { trips: List<Trip> ->
        items.value = buildItems(trips)
        if (trips.isNotEmpty()) onTripsNotEmpty()
        destination.value = TravelNoticesContract.Destination.NORMAL
    }

    /**
     * Clears the rows and switches to the error destination, from which onRetry reloads.
     */
    private val getTravelNoticesErrorHandler: (Throwable) -> Unit = {
        items.value = listOf()
        loading.value = true
        destination.value = TravelNoticesContract.Destination.ERROR
    }

    /* actions to take */

    private fun reloadTrips() {
        loadTravelNotices(tripId.value)
    }

    /**
     * A null id sends no request. The order is: doOnSubscribe switches to the spinner and drops
     * currentTrip, then one handler sets the rows and destination, then doFinally sets loading and
     * clears shouldRefresh.
     */
    private fun loadTravelNotices(tripId: String?) {
        if (tripId != null) {
            disposables.add(
                interactor
                    .getTravelNotices(tripId)
                    .doOnSubscribe { resetState() }
                    .doFinally {
                        showLoading()
                        shouldRefresh = false
                    }
                    .subscribe(getTravelNoticesSuccessHandler, getTravelNoticesErrorHandler)
            )
        }
    }

    /**
     * The analytics event and the state reset run when the request is subscribed. On success the
     * list is reloaded with the same id, and on failure showErrorEvent is sent.
     */
    private fun deleteTrip(trip: Trip, tripId: String?) {
        if (tripId == null) return
        disposables.add(
            interactor
                .deleteZenveDor(tripId, trip)
                .doOnSubscribe {
                    sendDeleteTripAnalytics()
                    resetState()
                }
                .doFinally { showLoading() }
                .subscribe({ loadTravelNotices(tripId) }, { showErrorEvent.sendEvent() })
        )
    }

    private fun sendDeleteTripAnalytics() {
        analyticsTracker.send(
            "Travel Notices",
            "Delete Travel Notice From View Travel Notices"
        )
    }

    private fun showLoading() {
        loading.value = true
    }

    private fun onTripsNotEmpty() {
        fetchHandyTips()
    }

    private fun fetchHandyTips() {
        cmsContentRepository.prefetchContent("MobileOverseasZenveDorHandyTipsText")
    }

    /**
     * Registering on every resume makes the bus redeliver the sticky CustomerProfile each time,
     * which is why onEvent checks shouldRefresh.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        eventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        eventBus.unregister(this)
    }

    /**
     * The screen returns to the normal destination, and a reload happens only when the caller asks
     * for one.
     */
    override fun onReturn(refresh: Boolean) {
        destination.value = TravelNoticesContract.Destination.NORMAL
        if (refresh) reloadTrips()
    }

    /**
     * The trip kept here is the one confirmDelete will remove. Once resetState or
     * clearSelectedTrip clears it, confirmDelete does nothing.
     */
    override fun onTripSelected(trip: Trip) {
        currentTrip = trip
        navigateToTripDetails.sendEvent()
    }

    override fun onClickableInfoClicked(clickedInfoType: String) {
        if (clickedInfoType == ClickableInfoType.CONTACTUS.identifier)
            showContactUsEvent.sendEvent()
    }

    override fun confirmDelete() {
        currentTrip?.let {
            deleteTrip(it, tripId.value)
        }
    }

    /**
     * Clearing pending requests stops their handlers from writing to LiveData after the ViewModel
     * is gone.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: CustomerProfile) {
        tripId.value = event.summary
        if (shouldRefresh) {
            loadTravelNotices(tripId.value)
        }
    }

    @Subscribe
    fun onEvent(event: MessageResult) {
        if (event.isSuccess) {
            addClickableInfo(event.data as String)
        }
    }

    /**
     * Uses the same openTripEvent as onEditTrip, but sends a default-constructed Trip instead of
     * an existing one.
     */
    override fun onAddTrip() {
        openTripEvent.value = Trip()
    }

    override fun clearSelectedTrip() {
        currentTrip = null
    }

    override fun onEditTrip(trip: Trip) {
        openTripEvent.value = trip
    }

    override fun onRetry() {
        loadTravelNotices(tripId.value)
    }

    class TravelNoticesViewModelFactory @Inject constructor(
        private val interactor: TravelNoticesInteractor,
        private val eventBus: EventBus,
        private val cmsContentRepository: CmsContentRepository,
        private val analyticsTracker: AnalyticsTracker
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Only this ViewModel class, or a supertype of it, can be created. Any other class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TravelNoticesViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TravelNoticesViewModel(interactor, eventBus, cmsContentRepository, analyticsTracker) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
