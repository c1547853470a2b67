package app.contract;

public class FlagsEvent extends BaseFlagEvent {
    public final boolean second;
    public final boolean first;

    /**
     * Argument order differs from field order: flag goes to the base flag, first to first, second
     * to second.
     */
    public FlagsEvent(boolean flag, boolean first, boolean second) {
        super(flag);
        this.first = first;
        this.second = second;
    }
}
