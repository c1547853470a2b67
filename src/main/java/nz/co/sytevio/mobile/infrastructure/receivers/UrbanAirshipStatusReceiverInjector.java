package nz.co.sytevio.mobile.infrastructure.receivers;

import helpers.NotificationHandler;

/**
 * Sets the package-private notificationHandler field without going through the component.
 */
public final class UrbanAirshipStatusReceiverInjector {
    public static void setNotificationHandler(UrbanAirshipStatusReceiver instance, NotificationHandler notificationHandler) {
        instance.notificationHandler = notificationHandler;
    }
}
