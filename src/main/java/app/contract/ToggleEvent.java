/*
 * Public, flag-only subtype of BaseFlagEvent that adds no state or behaviour.
 */
package app.contract;

public class ToggleEvent extends BaseFlagEvent {
    public ToggleEvent(boolean flag) {
        super(flag);
    }
}
