package app.contract;

/**
 * Checks a PIN (FlagTextEvent: done, accepted, validation secret), then registers the device
 * with it (AuthFlagEvent: success).
 */
public interface TextActions {
    void registerDevice(String pin, String validationSecret);
    void requestDeviceAccess(String pin);
}
