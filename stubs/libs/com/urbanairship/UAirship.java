// Stand-in for the Urban Airship push SDK's entry point (com.urbanairship.UAirship), which no registry
// serves. takeOff makes the shared instance at once; it holds the app's settings and listeners in
// memory. No push service is contacted, so no push arrives through it.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

public final class UAirship {
    private static UAirship shared;

    private final AirshipConfigOptions options;
    private final PushManager pushManager = new PushManager();
    private final UrlAllowList urlAllowList = new UrlAllowList();
    private final PrivacyManager privacyManager = new PrivacyManager();

    private UAirship(AirshipConfigOptions options) {
        this.options = options;
    }

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    public static synchronized void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback callback) {
        if (shared == null) {
            shared = new UAirship(options);
        }
        if (callback != null) {
            callback.onAirshipReady(shared);
        }
    }

    /** The instance made by takeOff. */
    public static synchronized UAirship shared() {
        if (shared == null) {
            throw new IllegalStateException("takeOff must be called first");
        }
        return shared;
    }

    /** Push settings and listeners. */
    public PushManager getPushManager() {
        return pushManager;
    }

    /** The URLs the SDK may open. */
    public UrlAllowList getUrlAllowList() {
        return urlAllowList;
    }

    /** The SDK features that are enabled. */
    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }
}
