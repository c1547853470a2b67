/*
 * Public, flag-only subtype of FlagHolder that adds no state or behaviour.
 */
package app.contract;

public class FlagEvent extends FlagHolder {
    public FlagEvent(boolean flag) {
        super(flag);
    }
}
