/*
 * Pairs an authentication challenge object with a flag. Both pass straight through to ValueEvent
 * in the same order.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorChallenge;

public class ChallengeEvent extends ValueEvent<GaltetorChallenge> {
    public ChallengeEvent(GaltetorChallenge value, boolean flag) {
        super(value, flag);
    }
}
