// Stand-in for the Urban Airship SDK's notification-button info
// (com.urbanairship.push.NotificationActionButtonInfo). No registry serves the SDK.
package com.urbanairship.push;

public final class NotificationActionButtonInfo {
    private final String buttonId;

    public NotificationActionButtonInfo(String buttonId) {
        this.buttonId = buttonId;
    }

    /** The id of the button tapped. */
    public String getButtonId() {
        return buttonId;
    }
}
