/*
 * Outcome codes that the PIN login states pass to abort, such as TRY_AGAIN, NEW_REGISTER and
 * PASSWORD_RESET.
 */
package nz.co.sytevio.mobile.infrastructure.states.pinLogin;

public enum PinLoginResultType {
    RESET_REQUIRED,
    TRY_AGAIN,
    SUCCESS,
    OBSOLETE,
    DEPRECATED,
    UNREGISTERED,
    NEW_REGISTER,
    CANCELLED,
    PASSWORD_RESET,
    TEMPORARY_PASSWORD
}
