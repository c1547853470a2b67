package app.result;

/**
 * The notification features' availability as loaded by PushPreferencesHandler, in its
 * constructor order; a failed load carries only the success flag.
 */
public class FeatureAvailabilityResult extends Result<Void> {
    private boolean enabled;
    private boolean available;
    private boolean enrolled;
    private boolean secure;

    public FeatureAvailabilityResult(boolean success) {
        super(success);
    }

    public FeatureAvailabilityResult(boolean success, boolean enabled, boolean available, boolean enrolled, boolean secure) {
        super(success);
        this.enabled = enabled;
        this.available = available;
        this.enrolled = enrolled;
        this.secure = secure;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isEnrolled() {
        return enrolled;
    }

    public boolean isSecure() {
        return secure;
    }
}
