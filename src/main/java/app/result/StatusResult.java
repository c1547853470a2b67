package app.result;

/**
 * A data-less Result exposing just its success value.
 */
public class StatusResult extends Result<Void> {

    public StatusResult(boolean success){
        super(success);
    }
}
