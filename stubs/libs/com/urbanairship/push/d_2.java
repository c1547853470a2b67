// Stand-in for the Urban Airship SDK's posted-notification info (the short name the app's compiled
// code uses): the push shown and its notification id. No registry serves the SDK.
package com.urbanairship.push;

public final class d_2 {
    private final PushMessage message;
    private final int notificationId;

    public d_2(PushMessage message, int notificationId) {
        this.message = message;
        this.notificationId = notificationId;
    }

    /** The push shown. */
    public PushMessage b() {
        return message;
    }

    /** The notification id. */
    public int c() {
        return notificationId;
    }
}
