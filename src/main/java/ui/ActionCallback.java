package ui;

/**
 * Represents a callback responsible for notifying that an operation has taken place.
 */
public interface ActionCallback {

    /**
     * Operation is done
     */
    void onDone();
}
