package app.contract;

/**
 * The value type is Void, so the value can only be null and only the flag carries information.
 */
public class VoidEvent extends ValueEvent<Void> {
    public VoidEvent(Void value, boolean flag) {
        super(value, flag);
    }
}
