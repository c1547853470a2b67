/*
 * Runs a fixed set of states one at a time: dispatch() marks the machine running and queues entry
 * into the initial state, and each state's transition requests are queued on the TaskScheduler.
 * Entering a state first leaves and detaches the previous one. A final result queued through
 * deliver() leaves the current state, clears the running flag and goes to the stored
 * ResultListener once; when no listener is set, it is posted on the EventBus wrapped in a
 * ResultHolder. A current state that is a BackPressHandler is registered on the EventBus only
 * while it is current.
 */
package app.callback3;

import app.support.TaskScheduler;
import app.model.BackPressHandler;

public class StateMachine implements TaskListener, EventSink {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(StateMachine.class);
    private boolean running;
    private final Class initialState;
    private State currentState;
    private final State[] states;
    private final org.greenrobot.eventbus.EventBus eventBus;
    private ResultListener listener;
    private final TaskScheduler executor;

    public StateMachine(TaskScheduler executor, org.greenrobot.eventbus.EventBus eventBus, State[] states, Class initialState) {
        this.executor = executor;
        this.eventBus = eventBus;
        this.states = states;
        this.initialState = initialState;
        for (State state : this.states) {
            state.attach(this);
        }
    }

    /**
     * The listener is cleared after this one call, so it never receives a second result.
     */
    private void doTerminate(Object data) {
        leaveState();
        running = false;
        if (listener != null) {
            listener.onResult(data);
            listener = null;
        } else {
            onCompleted(new ResultHolder(data));
        }
    }

    /**
     * Leaving first detaches the old state, so any transition request it makes afterwards is
     * ignored.
     */
    private void enterState(Class stateClazz, Object data) {
        leaveState();
        currentState = findState(stateClazz);
        currentState.attach(this);
        if (currentState instanceof BackPressHandler) {
            eventBus.register(currentState);
        }
        // Non-null data picks onEnterWithData(); a state that does not override the chosen entry
        // point throws UnsupportedOperationException.
        if (data != null) {
            LOG.debug("Entering state with data: " + currentState.getClass().getName());
            currentState.onEnterWithData(data);
        } else {
            LOG.debug("Entering state: " + currentState.getClass().getName());
            currentState.onEnter();
        }
    }

    private void leaveState() {
        if (currentState != null) {
            LOG.debug("Leaving state: " + currentState.getClass().getName());
            currentState.onLeave();
            if (currentState instanceof BackPressHandler) {
                eventBus.unregister(currentState);
            }
            currentState.attach(null);
            currentState = null;
        }
    }

    @Override
    public void deliver(final Object result) {
        LOG.debug(String.format("Terminating state machine (%s)", result));
        // Handed to the scheduler instead of being run inside the calling state's method.
        executor.post(() -> doTerminate(result));
    }

    @Override
    public void onEvent(final Class action, final Object data) {
        LOG.debug("Transitioning to state: " + action.getName());
        // Queued the same way as deliver(), so entering the next state is not nested inside the
        // caller's onEnter().
        executor.post(() -> enterState(action, data));
    }

    @Override
    public void dispatch(final ResultListener listener, Object arg) {
        // running is cleared only in doTerminate(), so a second dispatch before the result is
        // delivered throws.
        if (running) {
            throw new RuntimeException("State machine is already running");
        }
        running = true;
        this.listener = listener;
        onEvent(this.initialState, arg);
    }

    /**
     * Returns the first state in array order that is an instance of the class, so a superclass
     * argument matches its earliest subclass entry. For example, asking for State returns
     * states[0].
     */
    public State findState(Class stateClass) {
        for (State state : states) {
            if (stateClass.isInstance(state)) {
                return state;
            }
        }
        throw new IllegalArgumentException("No state was found for class " + stateClass);
    }

    @Override
    public void fail(Object error) {
        // Starts a run with no listener and passes the error as the initial state's data.
        dispatch(null, error);
    }


    @Override
    public void onError(final Object reason) {
         // Posted as sticky, so the bus keeps the last event of that type for subscribers that
         // register later.
         eventBus.postSticky(reason);
    }

    @Override
    public void addListener(ResultListener listener) {
        dispatch(listener, null);
    }

    @Override
    public void onCompleted(final Object result) {
        eventBus.post(result);
    }

    @Override
    public void removeListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel(ResultListener listener) {
        // This is an identity check: only the listener currently stored can clear itself.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
