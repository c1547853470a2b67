/*
 * Writes the PushRouter to which PushNotificationHandler.onPushReceived forwards each push
 * message.
 */
package app.push;

import mj.PushRouter;

/**
 * Injector initialising PushNotificationHandler.
 */
public final class PushHandlerInjector {

    public static void injectPushHandlerLogic(PushNotificationHandler instance, PushRouter pushHandlerLogic) {
        instance.pushHandlerLogic = pushHandlerLogic;
    }
}
