// Stand-in for the Urban Airship SDK's posted-notification info (com.urbanairship.push.NotificationInfo):
// the push shown and its notification id. No registry serves the SDK.
package com.urbanairship.push;

public final class NotificationInfo {
    private final PushMessage message;
    private final int notificationId;

    public NotificationInfo(PushMessage message, int notificationId) {
        this.message = message;
        this.notificationId = notificationId;
    }

    /** The push shown. */
    public PushMessage getMessage() {
        return message;
    }

    /** The notification id. */
    public int getNotificationId() {
        return notificationId;
    }
}
