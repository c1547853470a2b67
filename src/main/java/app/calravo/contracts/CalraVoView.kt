/*
 * Declares a lifecycle-observing view holder that exposes a current state and one-shot
 * SingleLiveEvent streams for the design list, the selected and default designs, and the enabled,
 * saving and loading flags. Callers supply input through renderState and onCardDesignClicked.
 */
package app.calravo.contracts

import androidx.lifecycle.LifecycleObserver
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.SelreMexState
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

interface CalraVoView : LifecycleObserver {

    val state: SelreMexState

    val selectedCardDesign: SingleLiveEvent<SelreMexViewModelData>

    val selreMexStream: SingleLiveEvent<List<SelreMexViewModelData>>

    fun reset()

    val isEnabled: SingleLiveEvent<Boolean>

    val isSaving: SingleLiveEvent<Boolean>

    val isLoading: SingleLiveEvent<Boolean>

    fun renderState(state: SelreMexState)

    val defaultCardDesign: SingleLiveEvent<SelreMexViewModelData>

    fun onCardDesignClicked(cardDesign: SelreMexViewModelData)
}
