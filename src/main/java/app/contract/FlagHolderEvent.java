/*
 * Public, flag-only subtype of FlagHolder that adds no state or behaviour.
 */
package app.contract;

public class FlagHolderEvent extends FlagHolder {
    public FlagHolderEvent(boolean flag) {
        super(flag);
    }
}
