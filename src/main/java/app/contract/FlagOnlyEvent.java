package app.contract;

/**
 * Outcome of deleting a direct debit: flag only. Same shape as FlagOnlyEvent2 but a separate type,
 * so only direct-debit subscribers receive it.
 */
public class FlagOnlyEvent extends BaseFlagEvent {
    public FlagOnlyEvent(boolean flag) {
        super(flag);
    }
}
