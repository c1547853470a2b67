package app.contract;

/**
 * Public, flag-only subtype of BaseFlagEvent that adds no state or behaviour.
 */
public class FlagOnlyEvent2 extends BaseFlagEvent {
    public FlagOnlyEvent2(boolean flag) {
        super(flag);
    }
}
