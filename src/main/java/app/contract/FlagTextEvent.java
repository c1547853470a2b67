package app.contract;

public class FlagTextEvent extends BaseFlagEvent {
    public final boolean extraFlag;
    public final String text;

    /**
     * Order is (flag, flag2, s): flag goes to the base, flag2 to extraFlag, s to text.
     */
    public FlagTextEvent(boolean flag, boolean flag2, String s) {
        super(flag);
        this.extraFlag = flag2;
        this.text = s;
    }
}
