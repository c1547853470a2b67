package locator

import app.banking.repository.ResultCallback
import app.banking.repository.ServiceLocationView
import app.contract.LocationsEvent
import nz.co.sytevio.mobile.infrastructure.data.model.ServiceLocation
import nz.co.sytevio.mobile.ui.unauthenticated.LocationType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Loads the service locations of the selected type for the locator map. Each result is posted as
 * a sticky LocationsEvent, so a view that resumes later still receives the last one.
 */
class LocationsPresenter(
    private val locationsRepository: ServiceLocationView,
    private val eventBus: EventBus
) {

    interface View {
        /** The load failed: the map is hidden and the retry panel shown. */
        fun showLoading()

        /** A load is running: the map shows with the progress indicator and no markers. */
        fun showContent()

        fun showLocations(locations: Array<ServiceLocation>)

        fun setMapVisible(isVisible: Boolean)
    }

    private var view: View? = null

    private var locationType: LocationType = LocationType.ATM

    fun attach(view: View) {
        this.view = view
    }

    fun resume() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    fun pause() {
        eventBus.unregister(this)
    }

    fun setLocationType(locationType: LocationType) {
        this.locationType = locationType
        loadLocations()
    }

    fun loadLocations() {
        view?.showContent()
        locationsRepository.loadServiceLocations(locationType, object : ResultCallback<Array<ServiceLocation>> {
            override fun onSuccess(result: Array<ServiceLocation>) {
                eventBus.postSticky(LocationsEvent(result, true))
            }

            override fun onFailure() {
                eventBus.postSticky(LocationsEvent(null, false))
            }
        })
    }

    @Subscribe(sticky = true)
    fun onLocationsLoaded(event: LocationsEvent) {
        val locations = event.value
        if (event.flag && locations != null) {
            view?.showLocations(locations)
        } else {
            view?.showLoading()
        }
    }
}
