/*
 * Contract for reading, saving and requesting a device uuid, with a callback that reports the
 * value, its absence or a failure, plus guest mode.
 */
package app.device;

public interface UuidStore {
    void requestUuid(UuidCallback callback);

    String getUuid();

    String getStoredUuid();

    boolean saveUuid(String uuid);

    void setGuest(Boolean guest);

    boolean isGuest();

    public interface UuidCallback {
        void onUuid(String uuid);
        void onMissingUuid();
        void onError();
    }
}
