/*
 * A Result with no data, carrying only whether it succeeded.
 */
package app.result;

public class ConfirmationResult extends Result<Void> {
    public ConfirmationResult(boolean success) {
        super(success);
    }
}
