/*
 * Maps a fixed set of test user names, matched without regard to letter case, to server settings
 * pushed into the device settings provider. Two builders give the base settings and differ only in
 * whether PIN use is on. Some names then turn on fingerprint login or clear registration, and
 * names outside the list change nothing.
 */
package app.device;

import app.base3.SettingsStatus;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UuidRules {
    private static final Logger logger = LoggerFactory.getLogger(UuidRules.class);
    /**
     * Lowercase because callers compare it with a lowercased uuid; it matches no case below, so
     * applyWellKnownUuid applies nothing for it.
     */
    public static String sensorLockedUuid = "retailfingerprintusersensorlocked";

    private static SettingsStatus defaultOptions() {
        SettingsStatus options = new SettingsStatus();
        options.analyticsEnabled = true;
        options.errorReportingEnabled = true;
        options.registered = true;
        options.invalidateOnBackgroundEvent = false;
        options.pinCapable = true;
        options.pinUseEnabled = false;
        options.quickInfoEnabled = false;
        options.showQuickInfoAtLaunch = false;
        return options;
    }

    private static SettingsStatus lockedOptions() {
        SettingsStatus options = new SettingsStatus();
        options.analyticsEnabled = true;
        options.errorReportingEnabled = true;
        options.registered = true;
        options.invalidateOnBackgroundEvent = false;
        options.pinCapable = true;
        // This flag is the only difference from defaultOptions.
        options.pinUseEnabled = true;
        options.quickInfoEnabled = false;
        options.showQuickInfoAtLaunch = false;
        return options;
    }

    public static void applyWellKnownUuid(String uuid, DeviceSettingsProvider deviceSettingsProvider) {
        SettingsStatus options = null;
        // Example: "RetailPinUserGeneral" lowercases to "retailpinusergeneral" and gets
        // lockedOptions; each call builds a fresh settings object.
        switch (uuid.toLowerCase()) {
            case "retailpinuserobsolete":
            case "retailpinuserdeprecated":
                options = lockedOptions();
                break;
            case "retailpinusergeneral":
                options = lockedOptions();
                break;
            case "retailcredentialsuserdeprecated":
            case "retailcredentialsuserobsolete":
                options = defaultOptions();
                break;
            case "retailcredentialsusergeneral":
                options = defaultOptions();
                break;
            case "retailfingerprintcredentialsuserdeprecated":
            case "retailfingerprintcredentialsuserobsolete":
                options = defaultOptions();
                // fingerprintLoginEnabled is set only on the fingerprint branches; the others
                // leave the SettingsStatus default.
                options.fingerprintLoginEnabled = true;
                break;
            case "retailfingerprintcredentialsusergeneral":
                options = defaultOptions();
                options.fingerprintLoginEnabled = true;
                break;
            case "retailfingerprintuserdeprecated":
            case "retailfingerprintuserobsolete":
                options = lockedOptions();
                options.fingerprintLoginEnabled = true;
                break;
            case "retailfingerprintusergeneral":
                options = lockedOptions();
                options.fingerprintLoginEnabled = true;
                break;
            case "retailfingerprintusernotregistered":
                options = defaultOptions();
                // Overrides the registered flag that defaultOptions sets to true.
                options.registered = false;
                break;
            default:
                break;
        }

        // Null here means the name is unknown, so the provider receives nothing and nothing is
        // logged.
        if (options != null) {
            deviceSettingsProvider.applyServerSettings(options);
            logger.debug("UUID is well known");
        }
    }
}
