/*
 * Drives the toolbar of the unauthenticated screens and forwards user actions to the rest of the
 * app. The show and hide methods each replace viewDataLiveData with a Resource.Success that holds
 * a newly built UnauthenticatedViewData. Other methods either post a ViewEvent to
 * viewEventLiveData or post a state object to the EventBus for its subscribers. The two
 * transparent-toolbar methods save the current data in currentViewData, which restoreToolbarStatus
 * and selectOption apply again later. Link and calculator navigation go through a Navigator that
 * the host supplies with setNavigator, and those calls are skipped while no Navigator is set.
 */
package unauthenticated.toolbar

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.greenrobot.eventbus.EventBus
import resource.Resource
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.GaltetorState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginResultState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.PinEntryState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ResetPasswordState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.FingerprintState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ValidateMobileNumberState
import nz.co.sytevio.mobile.ui.calculators.bundles.CalculatorDetails
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.OtherOptionsEvent
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarNavigationIconType
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarOptionsIconType
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarOtherOptionsEvent
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarTitleType
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ViewEvent

class UnauthenticatedViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val eventBus: EventBus
) : ViewModel() {
    /**
     * Each toolbar method swaps in a complete configuration, so observers never receive a partial
     * change.
     */
    val viewDataLiveData: MediatorLiveData<Resource<UnauthenticatedViewData>> =
        MediatorLiveData<Resource<UnauthenticatedViewData>>()
    /**
     * Events are written with postValue, so several posts in quick succession can merge and
     * deliver only the last one.
     */
    val viewEventLiveData: MutableLiveData<ViewEvent> = MutableLiveData<ViewEvent>()
    val loadingLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    /**
     * Holds the snapshot taken by the transparent-toolbar methods. Restoring does not clear it, so
     * every later restore applies the same snapshot again.
     */
    private var currentViewData: UnauthenticatedViewData? = null
    private var navigator: Navigator? = null

    /**
     * The option event is posted asynchronously, but the loading flag and the restored toolbar are
     * set immediately. Toolbar observers therefore see the restored toolbar before the event
     * arrives.
     */
    fun selectOption(optionType: OtherOptionsEvent) {
        viewEventLiveData.postValue(optionType)
        loadingLiveData.setValue(false)
        currentViewData?.let { data ->
            viewDataLiveData.setValue(
                Resource.Success(
                    data
                )
            )
        }
    }

    fun setNavigator(navigator: Navigator?) {
        this.navigator = navigator
    }

    /**
     * The options icon falls back to the ViewToolbarStatus default of ICON_GENERAL, and the status
     * bar stays transparent by default. The result is the same data that hideToolbar produces.
     */
    fun showEmptyToolbar() {
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(viewToolbarStatus = ViewToolbarStatus(ToolbarNavigationIconType.NONE))
            )
        )
    }

    /**
     * The leading true only repeats the default status-bar transparency.
     */
    fun showQuickBalanceToolbar() {
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(
                    true,
                    viewToolbarStatus = ViewToolbarStatus(
                        ToolbarNavigationIconType.ICON_QUICK_BALANCE,
                        toolbarOptionsIconType = ToolbarOptionsIconType.ICON_QUICK_BALANCE,
                        isWhereIsMyCodeEnabled = false,
                        titleType = ToolbarTitleType.QUICK_BALANCE
                    )
                )
            )
        )
    }

    /**
     * The third positional argument turns on isWhereIsMyCodeEnabled, and the title stays NONE.
     */
    fun showCloseToolbarWithHelp() {
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(
                    viewToolbarStatus = ViewToolbarStatus(
                        ToolbarNavigationIconType.CLOSE,
                        ToolbarOptionsIconType.NONE,
                        true
                    )
                )
            )
        )
    }

    /**
     * This is the same as showCloseToolbarWithHelp, except that isWhereIsMyCodeEnabled keeps its
     * default of false.
     */
    fun showCloseToolbarNoHelp() {
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(
                    viewToolbarStatus = ViewToolbarStatus(
                        ToolbarNavigationIconType.CLOSE,
                        ToolbarOptionsIconType.NONE
                    )
                )
            )
        )
    }

    fun hideToolbar() {
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(viewToolbarStatus = ViewToolbarStatus(ToolbarNavigationIconType.NONE))
            )
        )
    }

    /**
     * showGeneralToolbarAlt and resetGeneralToolbar build the same data. All three differ from
     * showGeneralNavigationToolbar only in keeping the default ICON_GENERAL options icon.
     */
    fun showGeneralToolbar() {
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(viewToolbarStatus = ViewToolbarStatus(ToolbarNavigationIconType.ICON_GENERAL))
            )
        )
    }

    /**
     * Pairs with showProgress: this method posts false and that one posts true.
     */
    fun hideProgress() {
        eventBus.post(ResetPasswordState.ResetPasswordResult(false))
    }

    fun confirmAction() {
        eventBus.post(FingerprintState.FingerprintSkipEvent())
    }

    /**
     * Setting the options icon to NONE is what separates this from showGeneralToolbar.
     */
    fun showGeneralNavigationToolbar() {
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(
                    viewToolbarStatus = ViewToolbarStatus(
                        ToolbarNavigationIconType.ICON_GENERAL,
                        ToolbarOptionsIconType.NONE
                    )
                )
            )
        )
    }

    fun showDialog() {
        viewEventLiveData.postValue(ToolbarOtherOptionsEvent.CalculatorsAltEvent)
    }

    fun navigateToPage(code: Int) {
        eventBus.post(LoginResultState.LoginCode(code))
    }

    fun openHelp() {
        // openSupportNavigation and closeSupportNavigation post the same state type with 1 and 0.
        // Subscribers can tell the three apart only by the value.
        eventBus.post(PinEntryState.SetPinResult(2))
    }

    fun navigateToSignIn() {
        // openCalculatorsMenu and openFeatureDiscovery post the same result type with 0 and 4.
        eventBus.post(GaltetorState.GaltetorResult(3))
    }

    fun openSupportNavigation() {
        eventBus.post(PinEntryState.SetPinResult(1))
    }

    fun closeSupportNavigation() {
        eventBus.post(PinEntryState.SetPinResult(0))
    }

    fun postDefaultEvent() {
        viewEventLiveData.postValue(ViewEvent.QuickBalanceClick)
    }

    fun showError() {
        viewEventLiveData.postValue(ToolbarOtherOptionsEvent.AtmLocatorAltEvent)
    }

    fun showCloseDialog() {
        viewEventLiveData.postValue(ToolbarOtherOptionsEvent.ContactUsAltEvent)
    }

    fun showProgress() {
        eventBus.post(ResetPasswordState.ResetPasswordResult(true))
    }

    fun openCalculatorsMenu() {
        eventBus.post(GaltetorState.GaltetorResult(0))
    }

    /**
     * showDialog still runs when no Navigator is set, so the calculators event is posted whether
     * or not navigation happened.
     */
    fun openCalculatorDetails(bundle: CalculatorDetails) {
        navigator?.openCalculator(bundle)
        showDialog()
    }

    fun dismissEvent() {
        viewEventLiveData.postValue(ViewEvent.OptionsClick)
    }

    fun showGeneralToolbarAlt() {
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(viewToolbarStatus = ViewToolbarStatus(ToolbarNavigationIconType.ICON_GENERAL))
            )
        )
    }

    fun showTransparentToolbar() {
        // Remember the current toolbar state so restoreToolbarStatus() can bring it back
        viewDataLiveData.getValue()?.data?.let { data ->
            currentViewData = data.copy(data.isStatusBarTransparent, data.viewToolbarStatus)
        }
        // When viewDataLiveData has no value yet, this line sets currentViewData to null, and
        // restoreToolbarStatus then does nothing.
        currentViewData = viewDataLiveData.getValue()?.data?.copy()
        // A null viewToolbarStatus is the value observers must handle as having no toolbar
        // configuration at all.
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(
                    true,
                    null
                )
            )
        )
    }

    /**
     * This does nothing if no snapshot was ever taken.
     */
    fun restoreToolbarStatus() {
        currentViewData?.let { data ->
            viewDataLiveData.setValue(
                Resource.Success(
                    data
                )
            )
        }
    }

    fun showTransparentLoadingToolbar() {
        viewDataLiveData.getValue()?.data?.let { data ->
            currentViewData = data.copy(data.isStatusBarTransparent, data.viewToolbarStatus)
        }
        // The loading flag is a separate stream, so setting it before the snapshot does not change
        // what gets saved.
        loadingLiveData.setValue(true)
        currentViewData = viewDataLiveData.getValue()?.data?.copy()
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(
                    true,
                    null
                )
            )
        )
    }

    fun openFeatureDiscovery() {
        eventBus.post(GaltetorState.GaltetorResult(4))
    }

    fun resetGeneralToolbar() {
        viewDataLiveData.setValue(
            Resource.Success(
                UnauthenticatedViewData(viewToolbarStatus = ViewToolbarStatus(ToolbarNavigationIconType.ICON_GENERAL))
            )
        )
    }

    fun openLink(url: String?, title: String?) {
        navigator?.openUrl(url, title)
    }

    /**
     * Posts a positive VerifyMobileNumberResult for EventBus subscribers and leaves the toolbar
     * state unchanged.
     */
    fun enableBiometric() {
        eventBus.post(ValidateMobileNumberState.VerifyMobileNumberResult(true))
    }

    /**
     * Implemented by the host screen. openCalculator accepts null, although openCalculatorDetails
     * always passes a non-null bundle.
     */
    interface Navigator {
        fun openUrl(linkUrl: String?, title: String?)
        fun openCalculator(bundle: CalculatorDetails?)
    }
}
