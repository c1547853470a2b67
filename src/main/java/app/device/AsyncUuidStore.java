/*
 * Keeps a device uuid in memory and supplies a fixed well-known one when none is held yet. A
 * request with no uuid parks its callback. storeUuid then applies the matching server settings and
 * fingerprint switches, posts the prefixed value to the callback on the main thread and records
 * it, so later requests are answered at once. Guest mode adds a "GUEST-" prefix to values read
 * back.
 */
package app.device;

import android.os.Looper;

import preferences.AccountPreferences;
import app.support.BiometricAuthenticator;
import app.support.FingerprintSettings;

import java.util.Timer;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsyncUuidStore implements UuidStore {
    private static final Logger logger = LoggerFactory.getLogger(AsyncUuidStore.class);

    private final AccountPreferences environment;
    private final BiometricAuthenticator biometricAuthenticator;
    private final DeviceSettingsProvider settingsProvider;

    /**
     * Callback parked by requestUuid while no uuid is held; storeUuid posts to it once and then
     * clears it.
     */
    private UuidCallback pendingCallback;
    private String uuid;
    /**
     * When true, getUuid, getStoredUuid and an immediate requestUuid answer add a "GUEST-" prefix;
     * the held uuid itself is unchanged.
     */
    private Boolean guest = false;
    private Timer refreshTimer;

    public AsyncUuidStore(AccountPreferences environment,
                          DeviceSettingsProvider settingsProvider,
                          CallbackHolder callbackHolder,
                          BiometricAuthenticator biometricAuthenticator) {
        this.environment = environment;
        this.settingsProvider = settingsProvider;
        this.biometricAuthenticator = biometricAuthenticator;

        CallbackHolder.Callback callback = new CallbackHolder.Callback() {
        };
        callbackHolder.setCallback(callback);
    }

    private synchronized void storeUuid(String newUUID) {
        // Example: with prefix "ab-" and "RetailPinUserGeneral" the held value becomes
        // "ab-RetailPinUserGeneral", while the rules and fingerprint checks see only the
        // unprefixed part.
        String fullUUID = environment.getUuidPrefix() + newUUID;
        logger.debug("Using uuid: " + newUUID);
        UuidRules.applyWellKnownUuid(newUUID, settingsProvider);
        applyFingerprintSettings(newUUID);
        if (pendingCallback != null) {
            notifyCallback(pendingCallback, fullUUID);
            pendingCallback = null;
        }
        uuid = fullUUID;

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void notifyCallback(final UuidCallback callback, final String value) {
        // Posting to the main looper runs the callback, or the deliberate crash, later on the UI
        // thread rather than on the calling thread.
        new android.os.Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    public void run() {
                        // A uuid of "Crash" triggers a deliberate crash
                        if (value.equals("Crash")) {
                            triggerCrash();
                        } else {
                            callback.onUuid(value);
                        }
                    }
                });
    }

    private void applyFingerprintSettings(String uuid) {
        if (uuid.toLowerCase().contains("fingerprint")) {
            // The authenticator must also implement FingerprintSettings, or this cast throws
            // ClassCastException.
            FingerprintSettings fingerprintSettings = (FingerprintSettings) biometricAuthenticator;
            fingerprintSettings.setEnabled(true);
            fingerprintSettings.setVisible(true);
            // Only the exact sensor-locked name, in any letter case, also clears the lockout;
            // "RetailFingerprintUserSensorLocked" enables, shows and unlocks.
            if (uuid.toLowerCase().equals(UuidRules.sensorLockedUuid)) {
                fingerprintSettings.clearLockout();
            }
        }
    }

    public void requestUuid(UuidCallback callback) {
        if (uuid != null) {
            callback.onUuid(guest ? "GUEST-" + uuid : uuid);
        } else {
            logger.debug("Waiting for UUID to be supplied.");
            pendingCallback = callback;
            // With nothing held, the general PIN user name is supplied, which applies locked PIN
            // settings and answers the parked callback.
            storeUuid("RetailPinUserGeneral");
        }
    }

    private void triggerCrash() {
        throw new RuntimeException("Deliberate crash");
    }

    @Override
    public String getUuid() {
        return guest ? "GUEST-" + uuid : uuid;
    }

    @Override
    public String getStoredUuid() {
        return guest ? "GUEST-" + uuid : uuid;
    }

    @Override
    public boolean saveUuid(String storedUuid) {
        // Replaces the in-memory value exactly as given, with no prefix, settings rules or
        // callback, and persists nothing.
        uuid = storedUuid;
        return true;
    }

    @Override
    public void setGuest(Boolean guest) {
        this.guest = guest;
    }

    public boolean isGuest() {
        return guest;
    }
}
