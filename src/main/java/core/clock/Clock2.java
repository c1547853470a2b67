package core.clock;

/**
 * The current time in epoch milliseconds.
 */
public interface Clock2 {
    long now();
}
