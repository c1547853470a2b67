// Stand-in for the Urban Airship SDK's NotificationFactory (the builder of the notification shown for
// a push, handed to PushManager). No registry serves the SDK and no push is delivered in this build,
// so it only keeps the context a notification would be built with.
package com.urbanairship.push.notifications;

import android.content.Context;

public class NotificationFactory {
    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context.getApplicationContext();
    }
}
