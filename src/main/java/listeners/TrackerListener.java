package listeners;

/**
 * Told each time a tracked state changes, with the new state.
 */
public interface TrackerListener<T> {
    void onStateChanged(T state);
}
