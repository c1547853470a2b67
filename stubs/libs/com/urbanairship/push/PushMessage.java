// Stand-in for the Urban Airship SDK's received push (com.urbanairship.push.PushMessage), which no
// registry serves: the alert text and the extras the push carried.
package com.urbanairship.push;

import android.os.Bundle;

public final class PushMessage {
    private final String alert;
    private final Bundle extras;

    public PushMessage(String alert, Bundle extras) {
        this.alert = alert;
        this.extras = extras != null ? extras : new Bundle();
    }

    /** The alert text. */
    public String getAlert() {
        return alert;
    }

    /** The push's extras. */
    public Bundle getPushBundle() {
        return extras;
    }

    @Override
    public String toString() {
        return "PushMessage{alert=" + alert + ", extras=" + extras + "}";
    }
}
