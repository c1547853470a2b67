package app.result;

/**
 * A Result holding only a success value and no data.
 */
public class SignalResult extends Result<Void> {
    public SignalResult(boolean success) {
        super(success);
    }
}
