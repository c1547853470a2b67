// Stand-in for the Urban Airship SDK's notification-button info (the short name the app's compiled
// code uses). No registry serves the SDK.
package com.urbanairship.push;

public final class c_2 {
    private final String buttonId;

    public c_2(String buttonId) {
        this.buttonId = buttonId;
    }

    /** The id of the button tapped. */
    public String b() {
        return buttonId;
    }
}
