// Stand-in for the Urban Airship SDK's switch for its features (reached through UAirship.getPrivacyManager()).
// No registry serves the SDK; the enabled features are a bit set kept in memory.
package com.urbanairship;

public final class PrivacyManager {
    private int enabledFeatures;

    /** Enables the given feature bits. */
    public void enable(int features) {
        enabledFeatures |= features;
    }
}
