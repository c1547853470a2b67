package constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import diagnostics.TaggedLogger;

/**
 * Tracks the state of a constraint and notifies its listeners when the state changes.
 *
 * @param <T> The type of information tracked.
 */
public abstract class ConstraintTracker<T> {

    private static final String TAG = TaggedLogger.createTag("ConstraintTracker");
    protected final executors.ExecutorProvider taskExecutor;
    protected final Context context;
    private final Object lock = new Object();
    T state;
    /**
     * Adding a listener twice has no effect; notifications follow insertion order.
     */
    private final Set<listeners.TrackerListener<T>> listeners = new LinkedHashSet<>();

    ConstraintTracker(Context context, executors.ExecutorProvider taskExecutor) {
        this.context = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    /**
     * Gets the initial state of the tracker when the first listener is added.
     */
    public abstract T readInitialState();

    /**
     * Start tracking this constraint.
     */
    public abstract void onStart();

    /**
     * Stop tracking this constraint.
     */
    public abstract void onStop();

    /**
     * Adds a listener to this tracker.
     *
     * @param listener The listener to add
     */
    public void addListener(listeners.TrackerListener<T> listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                // The first listener reads the initial state before onStart(), so every listener
                // gets a value at once.
                if (listeners.size() == 1) {
                    state = readInitialState();
                    TaggedLogger.get().debug(TAG, String.format("%s: initial state = %s", getClass().getSimpleName(), state));
                    onStart();
                }
                // Called on the adding thread with the lock held.
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * Removes a listener from this tracker.
     *
     * @param listener The listener to remove
     */
    public void removeListener(listeners.TrackerListener<T> listener) {
        synchronized (lock) {
            // Tracking stops only when the last listener is removed; unknown listeners are
            // ignored.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                onStop();
            }
        }
    }

    /**
     * Sets the state of this {@link ConstraintTracker}, and alerts anyone listening to
     * it.
     *
     * @param newState State of the constraint now
     */
    public void setState(final T newState) {
        synchronized (lock) {
            // Identical or equal states notify nobody.
            if (state != newState && (state == null || !state.equals(newState))) {
                state = newState;
                // Copied under the lock so later adds and removals leave this dispatch unchanged.
                final List<listeners.TrackerListener<T>> listenersCopy =
                        new ArrayList<>(listeners);
                // Listeners are notified on the executor, not the caller's thread.
                taskExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (listeners.TrackerListener<T> listener : listenersCopy) {
                            listener.onStateChanged(newState);
                        }
                    }
                });
            }
        }
    }
}
