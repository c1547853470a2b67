/*
 * Runs as a State when there is no internet. On entry it shows an alert whose buttons post
 * SettingsEvent or TryAgainEvent. The EventBus subscribers turn those events into an exit. Both
 * paths call terminate with a follow-up event, a WirelessSettingsEvent or a ResetPinEvent, and
 * then abort with TRY_AGAIN.
 */
package app.loginerror

import app.auth.ui.PinFragment
import app.callback3.State
import app.model.BackPressHandler
import app.model.SettingsEvent
import app.model.TryAgainEvent
import app.model.WirelessSettingsEvent
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginResultType
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper
import org.greenrobot.eventbus.Subscribe

/**
 * The [NoInternetDialogPresenter] State which provides button
 * UI components to user in case of No Internet. Triggers showing alert dialog and handles
 * user interaction input.
 *
 */

class NoInternetDialogPresenter(private val mAlertDialogHelper: AlertDialogHelper) : State(),
    BackPressHandler {

    /**
     * terminate runs before abort, in that order. The result is TRY_AGAIN, the same as on the
     * try-again path, so the two paths differ only in the event they pass on.
     */
    private fun onSettingsRequested() {
        terminate(WirelessSettingsEvent())
        abort(PinLoginResultType.TRY_AGAIN)
    }

    private fun onTryAgainRequested() {
        terminate(PinFragment.ResetPinEvent())
        abort(PinLoginResultType.TRY_AGAIN)
    }

    /**
     * The AlertDialogClickAction carries TryAgainEvent, the same class as the positive button,
     * while the negative button carries SettingsEvent.
     */
    override fun onEnter() {
        mAlertDialogHelper.showAlert(
            R.string.kb_no_internet_connection, R.string.kb_please_check_your_internet_connection_and_try_again,
            AlertDialogHelper.AlertDialogClickAction(TryAgainEvent::class.java),
            AlertButton(R.string.kb_settings_text, AlertButton.Disposition.NEGATIVE, SettingsEvent::class.java),
            AlertButton(R.string.kb_try_again_button_text, AlertButton.Disposition.POSITIVE, TryAgainEvent::class.java))
    }

    /**
     * EventBus dispatches by parameter type, so each of these two overloads receives only its own
     * event class. They run only while this object is registered with the bus.
     */
    @Subscribe
    fun onEvent(event: SettingsEvent) {
        onSettingsRequested()
    }

    @Subscribe
    fun onEvent(event: TryAgainEvent) {
        onTryAgainRequested()
    }

}
