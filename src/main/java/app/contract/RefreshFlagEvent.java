/*
 * Public, flag-only subtype of FlagHolder that adds no state or behaviour.
 */
package app.contract;

public class RefreshFlagEvent extends FlagHolder {
    public RefreshFlagEvent(boolean flag) {
        super(flag);
    }
}
