/*
 * Immutable pair of a registration type and a login code; LoginHelpState builds it, and
 * LoginResultState unpacks it on entry to choose the next state.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

public class LoginOutcome {
    private final RegistrationType registrationType;
    private final LoginResultState.LoginCode result;


    public LoginOutcome(RegistrationType registrationType, LoginResultState.LoginCode result) {
        this.registrationType = registrationType;
        this.result = result;
    }

    public RegistrationType getRegistrationType() {
        return registrationType;
    }

    public LoginResultState.LoginCode getResult() {
        return result;
    }
}
