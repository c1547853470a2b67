/*
 * A data-less Result whose only content is the success value.
 */
package app.result;

public class CompletionResult extends Result<Void> {
    public CompletionResult(boolean success) {
        super(success);
    }
}
