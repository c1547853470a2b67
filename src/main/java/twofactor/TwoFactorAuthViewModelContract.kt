/*
 * Contract for a two-factor code entry view model that can observe a lifecycle. The
 * SingleLiveEvent fields carry one-shot events such as messages, remaining attempts and
 * navigation. The MutableLiveData fields hold current state such as loading and whether the button
 * is enabled.
 */
package twofactor

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogData
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.authentication.states.TwoFactorAuthenticationConfigState
import nz.co.sytevio.mobile.ui.base.BaseState

interface TwoFactorAuthViewModelContract : LifecycleObserver {

    val messageEvent: SingleLiveEvent<String>
    val attemptsRemainingEvent: SingleLiveEvent<Int>
    val state: BaseState
    fun isInputValid(): Boolean
    val visibility: MutableLiveData<Boolean>
    val loading: MutableLiveData<Boolean>
    /**
     * Void? carries no payload; only the fact that the event fired matters.
     */
    val navigateEvent: SingleLiveEvent<Void?>
    val resultEvent: SingleLiveEvent<DialogData>
    val successEvent: SingleLiveEvent<Boolean>
    val buttonEnabled: MutableLiveData<Boolean>

    fun reset()

    fun setConfigState(state: TwoFactorAuthenticationConfigState)

    fun submitCode(code: String)

    fun resendCode()

    fun cancel()
}
