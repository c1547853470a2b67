/*
 * Static setter that writes the receiver's package-private PushRouter field directly.
 */
package nz.co.sytevio.mobile.infrastructure.receivers;

import mj.PushRouter;

public final class UrbanAirshipStatusReceiverInjector {
    public static void setNotificationHandler(UrbanAirshipStatusReceiver instance, PushRouter notificationHandler) {
        instance.notificationHandler = notificationHandler;
    }
}
