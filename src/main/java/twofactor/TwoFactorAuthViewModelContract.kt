package twofactor

import androidx.lifecycle.n_2
import androidx.lifecycle.v_2
import app.dialog.DialogData
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.authentication.states.TwoFactorAuthenticationConfigState
import nz.co.sytevio.mobile.ui.base.BaseState

interface TwoFactorAuthViewModelContract : n_2 {

    /**
     * SingleLiveEvent fields are for one-off signals such as messages and navigation, while the
     * v_2 fields hold ongoing state.
     */
    val messageEvent: SingleLiveEvent<String>
    val attemptsRemainingEvent: SingleLiveEvent<Int>
    val state: BaseState
    val isInputValid: Boolean
    val visibility: v_2<Boolean>
    val loading: v_2<Boolean>
    /**
     * Carries no payload, so only the firing matters.
     */
    val navigateEvent: SingleLiveEvent<Void>
    val resultEvent: SingleLiveEvent<DialogData>
    val successEvent: SingleLiveEvent<Boolean>
    val buttonEnabled: v_2<Boolean>

    fun reset()

    fun setConfigState(state: TwoFactorAuthenticationConfigState)

    fun submitCode(code: String)

    fun resendCode()

    fun cancel()
}
