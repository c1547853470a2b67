package app.push;

import pushhandling.PushHandlerLogic;

/**
 * Injector initialising PushNotificationHandler.
 */
public final class PushHandlerInjector {

    /**
     * Assigns pushHandlerLogic on an existing handler, overwriting any earlier value.
     */
    public static void a(PushNotificationHandler fragment, PushHandlerLogic aPushHandlerLogic) {
        fragment.pushHandlerLogic = aPushHandlerLogic;
    }
}
