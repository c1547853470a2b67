/*
 * Flag-only event on BaseFlagEvent whose public constructor lets code outside this package create
 * it.
 */
package app.contract;

public class AuthFlagEvent extends BaseFlagEvent {
    public AuthFlagEvent(boolean flag) {
        super(flag);
    }
}
