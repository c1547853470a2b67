package app.contract;

/**
 * Public, flag-only subtype of FlagHolder that adds no state or behaviour.
 */
public class ToggleFlagEvent extends FlagHolder {
    public ToggleFlagEvent(boolean flag) {
        super(flag);
    }
}
