/*
 * Pin login state entered after a correct PIN. On entry it records a correct-pin analytics event
 * with value 1, then calls abort with PinLoginResultType.SUCCESS.
 */
package app.loginerror;

import app.callback3.State;

import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginResultType;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public class CorrectPinHandler extends State {

    private final AnalyticsTracker analyticsTracker;

    public CorrectPinHandler(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public void onEnter() {
        logPinAuthenticationSuccess();
        abort(PinLoginResultType.SUCCESS);
    }

    private void logPinAuthenticationSuccess() {
        analyticsTracker.trackEvent("authentication", "correct pin", "Correct pin entered", 1);
    }
}
