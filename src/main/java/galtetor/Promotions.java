package galtetor;

/**
 * The password policy: a pattern every new password must match and the message that tells the
 * user what it requires.
 */
public class Promotions {

    private final String message;
    private final String regex;

    public Promotions(String message, String regex) {
        this.message = message;
        this.regex = regex;
    }

    public String getMessage() {
        return message;
    }

    /** The requirements shown to the user: the policy message. */
    public String getDescription() {
        return message;
    }

    public String getRegex() {
        return regex;
    }
}
