/*
 * Loads the user's insurances from the presenter, turns them into list rows and publishes loading,
 * error, list, empty-state, alert, navigation and call events through single live events for the
 * screen to observe. The first resume starts a load, and later resumes re-publish the cached
 * result without a new request. A successful result is cached in currentInsurances and rebuilt
 * into rows by handleInsurances. Item clicks either open details or show the item's message alert.
 * Info clicks emit a call link only when it passes both link checks.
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

import app.model.SingleLiveEvent

import app.insurance.model.Insurances

import app.insurance.presenter.InsurancesPresenter

import javax.inject.Inject

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.InsuranceType
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.insurance.bundles.InsuranceDetailsBundle
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceItemViewModelData
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceMessageActionViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoType
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData

import resources.mapping.InsuranceTypeMapper

class InsurancesViewModel(
    private val insurancesFacade: InsurancesPresenter,
    private val insuranceProductImagePolicy: InsuranceTypeMapper
) : ViewModel(), LifecycleObserver {

    /**
     * Holds the last successful result and stays null until one arrives, so after a failed load
     * the next resume tries again.
     */
    private var currentInsurances: Insurances? = null
    val loading = SingleLiveEvent<Boolean>()
    val insuranceList = SingleLiveEvent<List<InstructionRow>>()
    val error = SingleLiveEvent<Boolean>()
    val empty = SingleLiveEvent<Boolean>()
    val alert = SingleLiveEvent<DialogData>()
    val noInsurances = SingleLiveEvent<Boolean>()
    val insuranceDetails = SingleLiveEvent<InsuranceDetailsBundle>()
    val clickToCall = SingleLiveEvent<String>()

    /**
     * Collects load subscriptions so onCleared can drop any that are still running.
     */
    private val disposables = CompositeDisposable()

    private fun showMessageAlert(data: InsuranceMessageActionViewModelData) {
        alert.value = buildAlert(
            title = data.title,
            message = data.body,
            alertList = listOf(
                AlertButton(
                    R.string.kb_alert_dialog_ok_text,
                    AlertButton.Disposition.POSITIVE
                )
            )
        )
    }

    private fun showNoInsurances() {
        noInsurances.value = true
        empty.value = false
    }

    private fun showInsurances(insuranceList: List<InstructionRow>) {
        this.insuranceList.value = insuranceList
        empty.value = true
    }

    /**
     * Builds one row per insurance whose type is not UNKNOWN, then adds the note last; for
     * example, three insurances with one UNKNOWN plus a note give three rows.
     */
    private fun buildListItems(insurances: Insurances): List<InstructionRow> {
        val listItems: MutableList<InstructionRow> = mutableListOf()

        insurances.insurances.forEach {
            // UNKNOWN types are dropped, so the list is empty only if every insurance is UNKNOWN
            // (or there are none) and there is no note.
            if (it.insuranceType != InsuranceType.UNKNOWN) {
                val data = InsuranceItemViewModelData(
                    it.policyIdentifier,
                    it.policyTypeTitle,
                    it.insuranceType.identifier,
                    it.entityCovered,
                    it.policyNumber,
                    it.detailsAreAvailable,
                    it.detailsMessageAction?.let { action ->
                        InsuranceMessageActionViewModelData(
                            action.title,
                            action.body
                        )
                    },
                    insuranceProductImagePolicy.getInsuranceIconRes(it.insuranceType)
                )
                listItems.add(data)
            }
        }

        insurances.note?.let {
            listItems.add(ClickableInfoViewModelData(it))
        }

        return listItems
    }

    private fun buildAlert(title: String, message: String, alertList: List<AlertButton>): DialogData {
        return DialogDataBuilder()
            .title(title)
            .message(message)
            .alertButtons(alertList)
            .build()
    }

    private fun loadInsurances() {
        // Loading is shown when the request is subscribed and hidden when it ends, whether it
        // succeeds or fails.
        insurancesFacade.getInsurances()
            .doOnSubscribe { showLoading() }
            .doOnTerminate { hideLoading() }
            .subscribe(
                { insurances ->
                    handleInsurances(insurances)
                }, {
                    // A failure leaves currentInsurances untouched, so earlier cached data is
                    // kept.
                    showError()
                }).let {
                // Registered so onCleared can drop the subscription if the ViewModel goes away
                // mid-request.
                disposables.add(it)
            }
    }

    private fun showLoading() {
        loading.value = true
        empty.value = false
    }

    private fun handleInsurances(insurances: Insurances) {
        val insurancesList = buildListItems(insurances)

        // Cached only after the rows are built, so a later resume can rebuild them without
        // reloading.
        currentInsurances = insurances

        when {
            insurancesList.isEmpty() -> showNoInsurances()
            insurancesList.isNotEmpty() -> showInsurances(insurancesList)
        }
    }

    // Compares the info type with all digits removed
    private fun isClickToCall(infoType: String): Boolean {
        // For example, "tel:0800123" becomes "tel:" before the comparison.
        return infoType.replace(Regex("[0-9]+"), "") == ClickableInfoType.CLICK_TO_CALL.identifier
    }

    private fun isTelLink(clickedInfoType: String): Boolean {
        // Kotlin's matches needs the whole string to match, so anything after the digits, such as
        // a space, fails.
        return clickedInfoType.matches(Regex("^tel:[0-9]+"))
    }

    fun onInfoClicked(clickedInfoType: String) {
        // Both checks must pass before the call event fires; otherwise the click is ignored.
        if (isClickToCall(clickedInfoType) && isTelLink(clickedInfoType)) {
            clickToCall.value = clickedInfoType
        }
    }

    fun onItemClicked(viewModelData: InsuranceItemViewModelData) {
        with(viewModelData) {
            when (detailsAreAvailable) {
                true -> showInsuranceDetails(identifier, title)
                // With no details and no message action, the click does nothing.
                false -> detailsMessageAction?.let { showMessageAlert(it) }
            }
        }
    }

    /**
     * Clears the error flag and shows loading right away, then always starts a fresh request, even
     * when a result is cached.
     */
    fun refresh() {
        error.value = false
        loading.value = true
        loadInsurances()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * This runs only when the instance is added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val currentInsurances = this.currentInsurances

        // Only the first resume, or one after failed loads, hits the presenter; later ones
        // re-publish the cached rows.
        if (currentInsurances == null) {
            loadInsurances()
        } else {
            handleInsurances(currentInsurances)
        }
    }

    private fun showInsuranceDetails(policyIdentifier: String, policyTypeTitle: String) {
        insuranceDetails.value =
            InsuranceDetailsBundle(
                policyIdentifier,
                policyTypeTitle
            )
    }

    private fun hideLoading() {
        loading.value = false
    }

    private fun showError() {
        error.value = true
    }

    /**
     * Injected with the same two dependencies, which it passes to each ViewModel it creates.
     */
    class Factory @Inject constructor(
        private val insurancesFacade: InsurancesPresenter,
        private val insuranceProductImagePolicy: InsuranceTypeMapper
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Also accepts a requested superclass of InsurancesViewModel, such as ViewModel
            // itself.
            if (modelClass.isAssignableFrom(InsurancesViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return InsurancesViewModel(
                    insurancesFacade,
                    insuranceProductImagePolicy
                ) as T
            }
            // Any other requested class causes an IllegalArgumentException.
            throw IllegalArgumentException("Unknown ViewModel calss: " + modelClass.name)
        }
    }
}
