package app.contract;

/**
 * The status code returned when saved credentials are submitted for login.
 */
public class AuthenticationResultEvent {
    public final int status;

    public AuthenticationResultEvent(int status) {
        this.status = status;
    }
}
