package app.contract;

public class FlagTextEvent extends BaseFlagEvent {
    public final boolean extraFlag;
    public final String text;

    /**
     * Order is (flag, extraFlag, text): flag goes to the base, extraFlag and text to their fields.
     */
    public FlagTextEvent(boolean flag, boolean extraFlag, String text) {
        super(flag);
        this.extraFlag = extraFlag;
        this.text = text;
    }
}
