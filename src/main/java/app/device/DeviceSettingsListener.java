package app.device;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

/**
 * Callback that receives a DeviceSettingsProvider.
 */
public interface DeviceSettingsListener {
    void onSettingsProvided(DeviceSettingsProvider settingsProvider);
}
