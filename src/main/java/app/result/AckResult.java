/*
 * A Result that carries no data, only its success value.
 */
package app.result;

public class AckResult extends Result<Void> {
    public AckResult(boolean success) {
        super(success);
    }
}
