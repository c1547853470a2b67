/*
 * Keeps at most one TaskListener obtained from the injected Provider. create() fetches a new one
 * only when none is held, get() returns the held one or null, and reset() drops it so that the
 * next create() fetches again.
 */
package app.callback3;

import javax.inject.Provider;

public class StateMachineHolder implements TaskProvider {


    private org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(StateMachineHolder.class);
    private TaskListener stateController;
    private Provider<TaskListener> provider;

    public StateMachineHolder(Provider<TaskListener> listener) {
        this.provider = listener;
    }

    @Override
    public void reset() {
        if (stateController != null) {
            LOG.debug("Releasing state controller");
        }
        // Cleared even when already null, so reset() can be called any number of times.
        stateController = null;

    }

    @Override
    public TaskListener create() {
        if (stateController != null) {
            throw new RuntimeException("StateController already created.");
        }
        stateController = provider.get();
        return stateController;
    }

    @Override
    public TaskListener get() {
        return stateController;
    }
}
