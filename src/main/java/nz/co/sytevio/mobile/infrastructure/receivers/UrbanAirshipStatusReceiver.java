/*
 * Routes two notification-action broadcasts to the injected PushRouter: the secure-mail action,
 * and the pending-authorisation action, which also passes the intent on. Injection runs on every
 * onReceive, since a BroadcastReceiver has no creation callback. Intents with any other action, or
 * none, are ignored.
 */
package nz.co.sytevio.mobile.infrastructure.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import mj.PushRouter;

import nz.co.sytevio.mobile.MobileBankingApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives notifications from Urban Airship service.
 *
 */
public class UrbanAirshipStatusReceiver extends BroadcastReceiver {
    private static final Logger logger = LoggerFactory.getLogger(UrbanAirshipStatusReceiver.class);

    @Inject
    PushRouter notificationHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        MobileBankingApplication app = (MobileBankingApplication) context.getApplicationContext();
        app.getComponent().inject(this);

        // Putting the constant first means a null action compares false instead of throwing.
        if ("action-see-secure-mail".equals(intent.getAction())) {
            logger.debug("Handling secure mail action request");
            notificationHandler.handleRenleFenOpened(context);
        } else if ("action-see-pending-authorisation".equals(intent.getAction())) {
            logger.debug("Handling pending notification request");
            notificationHandler.handlePendingAuthorisationOpened(context, intent);
        }
    }
}
