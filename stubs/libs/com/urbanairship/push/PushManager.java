// Stand-in for the Urban Airship SDK's push settings and listeners (reached through UAirship.getPushManager()).
// No registry serves the SDK; settings and listeners are kept in memory and no push is delivered.
package com.urbanairship.push;

import java.util.concurrent.CopyOnWriteArrayList;

import notificationlisteners.NotificationListener;
import pushlisteners.ChannelListener;
import pushlisteners.PushListener;

public final class PushManager {
    private boolean userNotificationsEnabled;
    private Object notificationProvider;
    private NotificationListener notificationListener;
    private final CopyOnWriteArrayList<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ChannelListener> channelListeners = new CopyOnWriteArrayList<>();

    /** Whether notifications are shown to the user. */
    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    /** The app's builder for the notifications it shows. */
    public void setNotificationProvider(Object provider) {
        notificationProvider = provider;
    }

    /** Listener for notification taps, button taps and dismissals. */
    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    /** Adds a listener for received pushes. */
    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    /** Adds a listener for channel registration. */
    public void addChannelListener(ChannelListener listener) {
        channelListeners.add(listener);
    }
}
