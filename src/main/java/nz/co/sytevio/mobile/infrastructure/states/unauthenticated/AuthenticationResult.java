/*
 * Names four result values: authenticated, not authenticated, service unavailable and finished.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

public enum AuthenticationResult {
    AUTHENTICATED,
    NOT_AUTHENTICATED,
    SERVICE_UNAVAILABLE,
    FINISHED
}
