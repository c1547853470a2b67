/*
 * Holds one replaceable callback of an empty marker interface.
 */
package app.device;

public class CallbackHolder {

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

    }

}
