/*
 * Carries a boolean value and a flag. The primitive value is autoboxed into a Boolean.
 */
package app.contract;

public class BooleanEvent extends ValueEvent<Boolean> {
    public BooleanEvent(boolean value, boolean flag) {
        super(value, flag);
    }
}
