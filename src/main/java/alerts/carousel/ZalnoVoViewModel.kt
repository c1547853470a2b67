/*
 * Holds the alerts carousel state: alerts fetched from AlertsRepository are cached in alertsData,
 * pushed into alertsState, and turned into viewState once observeAlertsState links the two.
 * checkHasItems either republishes the cache or fetches again, and performAlertAction sends one
 * action at a time and refetches after a successful dismissal. Most user callbacks send an
 * analytics event and then hand viewState to ZalnoVoStateUpdates for a navigation or dialog
 * update. Every subscription is added to disposables, which onCleared clears.
 */
package alerts.carousel

import alerts.AlertsRepository
import alerts2.AlertActionUpdate
import alerts2.AlertCollection
import talvotra.ZalnoVoViewModelData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.device.ExternalNavigator
import app.disposables.CompositeDisposable
import resource.Resource
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertActionItem
import nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models.AlertType
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.zalnovo.data.AccountActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.AlertViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.ZalnoVoViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanDialogActionViewStateData

class ZalnoVoViewModel(
    private val alertsFacade: AlertsRepository,
    private val externalUrlHandler: ExternalNavigator,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Last successfully loaded collection. showHomeLoanDialog looks alerts up here, and
     * checkHasItems republishes it instead of fetching when it is non-null.
     */
    private var alertsData: AlertCollection? = null
    /**
     * Keeps performAlertAction to one request in flight. Both result branches reset it; otherwise
     * every later action would be ignored.
     */
    private var actionInProgress: Boolean = false

    /**
     * The LiveData the screen observes. It is fed directly by the ZalnoVoStateUpdates calls and,
     * after observeAlertsState, by alertsState.
     */
    private val viewState = MediatorLiveData<Resource<ZalnoVoViewModelData>>()
    /**
     * Starts as Loading, so linking it through observeAlertsState posts a loading view state
     * before any fetch completes.
     */
    private var alertsState = MutableLiveData<Resource<AlertCollection>>(Resource.Loading(null))
    private val disposables = CompositeDisposable()

    /**
     * Sends one display event per alert; types outside the six listed send nothing.
     */
    private fun trackDisplayedAlerts(alerts: AlertCollection) {
        alerts.alerts.forEach { alert ->
            when (alert.type) {
                AlertType.HomeLoan -> trackEvent("Display Home Loan Refix Alert")
                AlertType.TaxDetails -> trackEvent("Display IRD Number Alert")
                AlertType.MissingMobileNumber -> trackEvent("Display Mobile Number Alert")
                AlertType.VerifyMobileNumber -> trackEvent("Display Check Mobile Number Alert")
                AlertType.MissingEmailAddress -> trackEvent("Display Email Address Alert")
                AlertType.VerifyHomeAddress -> trackEvent("Display Check Residential Address Alert")
                else -> {
                }
            }
        }
    }

    private fun toZalnoVoViewState(
        alertsModel: AlertCollection
    ): ZalnoVoViewStateData {
        return ZalnoVoViewStateData(
            alertsList = alertsModel.alerts
                .map {
                    AlertViewStateData(
                        title = it.title,
                        body = it.body,
                        alertIconType = it.type,
                        actions = toAlertActionViewStates(it.alertIdentifier, it.actions)
                    )
                }
        )
    }

    /**
     * A null action list gives an empty list. Identifier and style are reduced to their key
     * strings, and performAlertAction later compares the type against "Dismiss".
     */
    private fun toAlertActionViewStates(
        alertIdentifier: String,
        actions: List<AlertActionItem>?
    ): List<AlertActionViewStateData> {
        return actions?.map {
            AlertActionViewStateData(
                alertIdentifier = alertIdentifier,
                type = it.actionIdentifier.key,
                parameter = it.actionParameter,
                title = it.title,
                style = it.actionStyle.key
            )
        }.orEmpty()
    }

    /**
     * A successful fetch replaces the cache, logs display events and publishes through
     * alertsState; any error becomes a Failure with no data. LiveData.setValue must run on the
     * main thread, so the repository's Single has to deliver there.
     */
    private fun loadAlerts() {
        val sub = alertsFacade.getAlerts().subscribe(
            {
                alertsData = it
                trackDisplayedAlerts(it)
                alertsState.setValue(Resource.Success(data = it))
            },
            { alertsState.setValue(Resource.Failure(null)) }
        )
        disposables.add(sub)
    }

    fun onUpdateEmailAddressSelected() {
        trackEvent("Select Update Email Address")
        ZalnoVoStateUpdates.showContactDetails(viewState = viewState)
    }

    fun onUpdateContactDetailsSelected() {
        trackEvent("Select Update Contact Details")
        ZalnoVoStateUpdates.showContactDetails(viewState = viewState)
    }

    /**
     * Only records analytics; the dismissal itself is sent through performAlertAction. A null type
     * sends no event.
     */
    fun onAlertDismissSelected(type: AlertType?) {
        type?.let {
            when (it) {
                AlertType.HomeLoan -> trackEvent("Select Dismiss Home Loan Refix Alert")
                AlertType.TaxDetails -> trackEvent("Select Dismiss IRD Number Alert")
                AlertType.MissingMobileNumber -> trackEvent("Select Dismiss Mobile Number Alert")
                AlertType.VerifyMobileNumber -> trackEvent("Select Thats My Number")
                AlertType.MissingEmailAddress -> trackEvent("Select Dismiss Email Address Alert")
                AlertType.VerifyHomeAddress -> trackEvent("Select No Change Residential Address")
                else -> {
                }
            }
        }
    }

    /**
     * The event is sent even when nothing is shown. The dialog appears only if the alert is still
     * cached and the action has a non-empty parameter, which becomes homeLoanIdentifier.
     */
    fun showHomeLoanDialog(alertActionData: AlertActionViewStateData) {
        trackEvent("Select Explore Your Home Loan Refix Options")
        alertsData?.alerts?.find {
            it.alertIdentifier == alertActionData.alertIdentifier
        }?.let { alert ->
            alertActionData.parameter?.takeIf { it.isNotEmpty() }?.let { url ->
                ZalnoVoStateUpdates.showHomeLoanDialogAction(
                    viewState = viewState,
                    homeLoanDialogAction = HomeLoanDialogActionViewStateData(
                        title = alert.title,
                        subtitle = alert.body,
                        homeLoanIdentifier = url
                    )
                )
            }
        }
    }

    fun onUpdateTaxDetailsSelected() {
        trackEvent("Select Update Tax Details")
        ZalnoVoStateUpdates.showTaxDetails(viewState = viewState)
    }

    fun onChangeResidentialAddressSelected() {
        trackEvent("Select Change Residential Address")
        ZalnoVoStateUpdates.showPersonalDetails(viewState = viewState)
    }

    fun onChangeNumberSelected() {
        trackEvent("Select Change Number")
        ZalnoVoStateUpdates.showContactDetails(viewState = viewState)
    }

    /**
     * A call made while another is in flight returns at once and is not queued.
     */
    fun performAlertAction(alertActionData: AlertActionViewStateData) {
        if (actionInProgress) return
        actionInProgress = true
        val sub = alertsFacade.performAlertAction(
            AlertActionUpdate(
                alertIdentifier = alertActionData.alertIdentifier,
                actionParameter = alertActionData.parameter,
                actionType = alertActionData.type
            )
        ).subscribe(
            {
                // Only a successful Dismiss refetches, so the dismissed alert drops out of the
                // list; other types leave the shown alerts as they are.
                if (it.success && alertActionData.type == "Dismiss") {
                    loadAlerts()
                }
                actionInProgress = false
            },
            {
                actionInProgress = false
            }
        )
        disposables.add(sub)
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the subscriptions collected by loadAlerts, performAlertAction and checkHasItems.
        disposables.clear()
    }

    /**
     * Asks the repository whether alerts are visible. Example: false drops the cache, so the null
     * check always ends in loadAlerts; true with a cache republishes it straight to viewState
     * without touching alertsState. An error in the visibility check reaches alertsState as
     * Failure.
     */
    fun checkHasItems() {
        val sub = alertsFacade.getAlertsVisible().map(
            {
                if (!it) {
                    clearCachedAlerts()
                }
                alertsData?.let { collection ->
                    publishAlerts(collection)
                } ?: loadAlerts()
            }
        ).subscribe(
            { },
            { alertsState.setValue(Resource.Failure(null)) }
        )
        disposables.add(sub)
    }

    /**
     * An empty url sends no event and opens nothing; otherwise the url is the analytics label and
     * is opened in a custom tab.
     */
    fun onActionSelected(actionType: String, url: String) {
        if (url.isNotEmpty()) {
            trackEvent("Select $actionType", url)
            externalUrlHandler.openCustomTab(url)
        }
    }

    /**
     * Every event uses the category "Alerts"; label carries optional detail such as a url.
     */
    private fun trackEvent(action: String, label: String? = null) {
        analyticsTracker.send(
            label1 = "Alerts",
            label2 = action,
            label3 = label
        )
    }

    private fun postFailureState() {
        viewState.setValue(Resource.Failure(null))
    }

    private fun postLoadingState() {
        viewState.setValue(Resource.Loading(null))
    }

    /**
     * Sends the mapped state straight to viewState, bypassing alertsState.
     */
    private fun publishAlerts(alertsModel: AlertCollection) {
        val alerts = toZalnoVoViewState(alertsModel)
        ZalnoVoStateUpdates.showAlerts(viewState = viewState, alertsViewModel = alerts)
    }

    fun postAccountAction(accountActionData: AccountActionViewStateData) {
        ZalnoVoStateUpdates.showAccountAction(
            viewState = viewState,
            accountActionData = accountActionData
        )
    }

    fun openAlertsList() {
        ZalnoVoStateUpdates.showError(viewState = viewState)
    }

    fun onHomeLoanActionSelected(homeLoanActionViewStateData: HomeLoanActionViewStateData) {
        ZalnoVoStateUpdates.showHomeLoanAction(
            viewState = viewState,
            action = homeLoanActionViewStateData
        )
    }

    fun clearCachedAlerts() {
        alertsData = null
    }

    /**
     * Drops the cached alerts and fetches them again, e.g. after an alert's subject has changed.
     */
    fun reload() {
        clearCachedAlerts()
        // The cache is already null, so checkHasItems ends in loadAlerts whether or not alerts are
        // visible.
        checkHasItems()
    }

    /**
     * Call unobserveAlerts before calling this again, because MediatorLiveData rejects a source
     * already added with a different observer. A Success with null data publishes nothing.
     */
    fun observeAlertsState() {
        viewState.addSource(alertsState) {
            when (it) {
                is Resource.Loading -> postLoadingState()
                is Resource.Success -> it.data?.let { alertsModel ->
                    publishAlerts(alertsModel)
                }
                is Resource.Failure, is Resource.Error -> postFailureState()
            }
        }
    }

    fun getViewState() = viewState

    fun unobserveAlerts() {
        viewState.removeSource(alertsState)
    }
}
