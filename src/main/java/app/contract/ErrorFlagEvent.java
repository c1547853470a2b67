/*
 * Flag-only event on FlagHolder with a public constructor over FlagHolder's package-private one.
 */
package app.contract;

public class ErrorFlagEvent extends FlagHolder {

    public ErrorFlagEvent(boolean flag) {
        super(flag);
    }
}
