package app.contract;

public class FlagsEvent extends BaseFlagEvent {
    public final boolean second;
    public final boolean first;

    /**
     * Argument order differs from field names: flag1 goes to the base flag, flag2 to first, flag3
     * to second.
     */
    public FlagsEvent(boolean flag1, boolean flag2, boolean flag3) {
        super(flag1);
        this.first = flag2;
        this.second = flag3;
    }
}
