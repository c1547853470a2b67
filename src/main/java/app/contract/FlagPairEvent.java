package app.contract;

public class FlagPairEvent extends BaseFlagEvent {
    public final boolean pairFlag;

    /**
     * Constructor order is (flag, pairFlag): flag goes to the base, pairFlag to its own field.
     */
    public FlagPairEvent(boolean flag, boolean pairFlag) {
        super(flag);
        this.pairFlag = pairFlag;
    }
}
