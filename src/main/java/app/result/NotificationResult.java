package app.result;

/**
 * A Result without data, reporting only a success value.
 */
public class NotificationResult extends Result<Void> {
    public NotificationResult(boolean success) {
        super(success);
    }
}
