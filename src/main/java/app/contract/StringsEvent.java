/*
 * Carries a String array and a flag. The array is held by reference.
 */
package app.contract;

public class StringsEvent extends ValueEvent<String[]> {
    public StringsEvent(String[] value, boolean flag) {
        super(value, flag);
    }
}
