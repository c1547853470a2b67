/*
 * Pin login state entered after a wrong PIN. On entry it logs an incorrect-pin analytics event,
 * hands terminate a ResetPinEvent, and then calls abort with TRY_AGAIN, in that order.
 */
package app.loginerror;

import app.auth.ui.PinFragment;
import app.callback3.State;

import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginResultType;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public class IncorrectPinHandler extends State {

    private final AnalyticsTracker analyticsTracker;

    public IncorrectPinHandler(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public void onEnter() {
        logIncorrectPin();

        // The error and temporary password states build their ResetPinEvent without arguments;
        // this one passes true.
        terminate(new PinFragment.ResetPinEvent(true));

        handleTryAgain();
    }

    private void handleTryAgain() {
        abort(PinLoginResultType.TRY_AGAIN);
    }

    private void logIncorrectPin() {
        analyticsTracker.trackEvent("authentication", "incorrect pin", "Incorrect pin entered", 1);
    }
}
