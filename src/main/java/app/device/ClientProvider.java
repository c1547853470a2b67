package app.device;

/**
 * Identity of this device and app installation, as sent with service requests (see DeviceInfo).
 * The short names that request builders read are derived from the identity methods.
 */
public interface ClientProvider {

    boolean isRooted();

    String getAndroidId();

    String getOsVersion();

    String getAppIdentifier();

    String getDeviceModel();

    String getDisplayVersion();

    String getAppVersion();

    String getPlatform();

    /** The device id sent with requests: the Android id. */
    default String getDeviceId() {
        return getAndroidId();
    }

    /** The device identifier services key the session on: the Android id. */
    default String getDeviceIdentifier() {
        return getAndroidId();
    }

    default String getModel() {
        return getDeviceModel();
    }

    /** The app version compared against the server's (for example "5.2.0"). */
    default String getVersion() {
        return getAppVersion();
    }

    /** The version shown to the user. */
    default String getVersionName() {
        return getDisplayVersion();
    }

    /** The push registration id; null while no push registration is known. */
    default String getPushId() {
        return null;
    }

    /** Whether a paired accessory (wearable) app is known; none is. */
    default boolean getHasAccessory() {
        return false;
    }
}
