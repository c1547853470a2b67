/*
 * Fetches the organizations and turns the outcome into one-shot UI events for loading, connection
 * error, single organization or organization list. The load is requested from AccountsCallback,
 * and the answer arrives later as an OrganizationsEvent on the EventBus. The view model receives
 * that event only between ON_START and ON_STOP. ON_START comes before ON_RESUME, so the subscriber
 * is registered before load() asks for data. A successful result is cached in organizations, so
 * later resumes and retries republish it without asking again.
 */
package nz.co.sytevio.mobile.ui.customerdetails.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callback2.AccountsCallback
import app.contract.OrganizationsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.model.SingleLiveEvent
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel

class BusinessDetailsViewModel(
    private val businessDetailsFacade: AccountsCallback,
    private val eventBus: EventBus
) : ViewModel(), LifecycleObserver {

    private val loadingState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val connectionErrorState: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private val organizationsList = SingleLiveEvent<ArrayList<OrganizationsDataModel>>()
    private val singleOrganization = SingleLiveEvent<OrganizationsDataModel>()

    /**
     * Cache of the last successful result; stays null until the first event with flag set and a
     * non-null value arrives.
     */
    private var organizations: ArrayList<OrganizationsDataModel>? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        load()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        eventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBus.unregister(this)
    }

    /**
     * Error and loading are mutually exclusive: showing one clears the other.
     */
    private fun showConnectionError() {
        connectionErrorState.setValue(true)
        loadingState.setValue(false)
    }

    private fun showLoading() {
        loadingState.setValue(true)
        connectionErrorState.setValue(false)
    }

    private fun hideLoading() {
        loadingState.setValue(false)
    }

    /**
     * Example: on the first resume the cache is null, so a request goes out; on a later resume
     * with 3 cached organizations, the list is re-emitted at once. An empty cached list also
     * counts as missing and triggers a new request.
     */
    private fun load() {
        showLoading()

        val organizations = organizations
        if (organizations.isNullOrEmpty()) {
            businessDetailsFacade.loadBusinessDetails()
        } else {
            publishOrganizations()
        }
    }

    /**
     * Only a size of exactly 1 picks singleOrganization. Zero or two or more go to
     * organizationsList, so an empty list is published as a list.
     */
    private fun publishOrganizations() {
        hideLoading()
        organizations?.also { organizations ->
            when (organizations.size) {
                1 -> singleOrganization.setValue(organizations[0])
                else -> organizationsList.setValue(organizations)
            }
        }
    }

    fun retry() {
        load()
    }

    fun getLoadingState() = loadingState
    fun getSingleOrganization() = singleOrganization
    fun getOrganizationsList() = organizationsList
    fun getConnectionErrorState() = connectionErrorState

    /**
     * Any event with flag false, or with a null value, ends as a connection error.
     */
    @Subscribe
    fun onOrganizationsReceived(allOrganizationsEvent: OrganizationsEvent) {
        if (allOrganizationsEvent.flag) {
            allOrganizationsEvent.value?.also {
                // toCollection copies the values into a new ArrayList, so the cache does not share
                // the event's collection.
                organizations = it.toCollection(ArrayList<OrganizationsDataModel>())
                publishOrganizations()
                // Because also is inline, this return leaves onOrganizationsReceived and skips
                // showConnectionError below.
                return
            }
        }

        showConnectionError()
    }

    /**
     * Builds the view model from injected dependencies; any other requested class throws
     * IllegalArgumentException.
     */
    class BusinessDetailsViewModelFactory @Inject constructor(
        private val businessDetailsFacade: AccountsCallback,
        private val eventBus: EventBus
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(BusinessDetailsViewModel::class.java)) {
                return BusinessDetailsViewModel(businessDetailsFacade, eventBus) as T
            }
            throw IllegalArgumentException("Unknown ViewModel calss: ${modelClass.name}")
        }
    }
}
