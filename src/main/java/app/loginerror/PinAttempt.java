/*
 * Holds an entered PIN together with a flag that marks it as temporary; both values are fixed at
 * construction.
 */
package app.loginerror;

public class PinAttempt {

    private String pin;
    private boolean temporary;

    public PinAttempt(String pin, boolean temporary) {
        this.pin = pin;
        this.temporary = temporary;
    }

    public String getPin() {
        return pin;
    }

    public boolean isTemporary() {
        return temporary;
    }
}
