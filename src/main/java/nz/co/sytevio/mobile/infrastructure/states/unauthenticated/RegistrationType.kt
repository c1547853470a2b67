/*
 * Lists the situations an unauthenticated user can be in when registering or logging in, each with
 * a readable description. The temporary-password and resetting-password cases each have a separate
 * guest variant.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated

enum class RegistrationType constructor(val description: String) {
    JUST_LOGGING_IN("Just logging in"),
    FORGOT_CODE("Forgot code"),
    GUEST_USER("Guest user"),
    NEW_USER("New user"),
    TEMPORARY_PASSWORD("Temporary Password"),
    TEMPORARY_PASSWORD_GUEST("Temporary Password Guest"),
    NOT_REGISTERED("Not registered"),
    RESETTING_PASSWORD("Resetting password"),
    RESETTING_PASSWORD_GUEST("Resetting password Guest"),
    FIRST_TIME_LOGIN("First time login")
}
