package app.contract;

public class FlagPairEvent extends BaseFlagEvent {
    public final boolean pairFlag;

    /**
     * Constructor order is (flag, pair): flag goes to the base, pair to pairFlag.
     */
    public FlagPairEvent(boolean flag, boolean pair) {
        super(flag);
        this.pairFlag = pair;
    }
}
