/*
 * Rejects entry either way: both onEnter and onEnterWithData throw UnsupportedOperationException,
 * so no transition is ever made from this state.
 */
package app.unauthenticated;

public class SimulatedRegistrationState extends BaseUnauthState {

    @Override
    public void onEnter() {
        throw new UnsupportedOperationException("Simulated registration not supported in production builds");
    }

    @Override
    public void onEnterWithData(Object data) {
        throw new UnsupportedOperationException("Simulated registration not supported in production builds");
    }
}
