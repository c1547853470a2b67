/*
 * Carries one Integer with no flag. Because the type is boxed, the value may be null.
 */
package app.contract;

public class IntegerEvent extends ValueHolder<Integer> {
    public IntegerEvent(Integer value) {
        super(value);
    }
}
