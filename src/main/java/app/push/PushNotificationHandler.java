package app.push;

import android.content.Context;

import com.urbanairship.push.PushMessage;

import javax.inject.Inject;

import nz.co.sytevio.mobile.MobileBankingApplication;

import notificationlisteners.NotificationListener;
import mj.PushRouter;
import pushlisteners.ChannelListener;
import pushlisteners.NotificationEventListener;
import pushlisteners.PushListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passes each received push to the injected pushHandlerLogic; all other callbacks only write log
 * lines.
 */
public class PushNotificationHandler implements PushListener,
        ChannelListener,
        NotificationListener,
        NotificationEventListener {

    private static final Logger logPushRegistration = LoggerFactory.getLogger(PushNotificationHandler.class);
    /**
     * Stays null until the constructor's inject call runs, so no callback may run before
     * construction completes.
     */
    @Inject
    PushRouter pushHandlerLogic;

    /**
     * The context's application context must be a MobileBankingApplication, or the cast throws
     * ClassCastException.
     */
    public PushNotificationHandler(Context context) {
        MobileBankingApplication application = (MobileBankingApplication) context.getApplicationContext();

        application.getComponent().inject(this);
    }

    /**
     * This event is called when the push notification is received on the device.
     *
     * @param message the message that was received
     */
    @Override
    public void onPushReceived(PushMessage message, boolean notifActive) {
        // notifActive is never consulted, so every received message is passed on.
        pushHandlerLogic.handlePushMessage(message);

        logPushRegistration.debug(
                "Received push notification. Alert: " + message.getAlert() + ".");
    }

    /**
     * Called when a channel registration has been created.
     *
     * @param channelId The channelId that was created.
     */
    @Override
    public void onChannelCreated(String channelId) {
        logPushRegistration.debug(
                "Channel registration created. Channel Id:" + channelId + ".");
    }

    /**
     * Called when a notification button is clicked in the background.
     *
     * @param message the notification that was clicked
     * @param button  the button that was clicked
     */
    @Override
    public void onNotificationBackgroundAction(com.urbanairship.push.NotificationInfo message, com.urbanairship.push.NotificationActionButtonInfo button) {
        // message.getMessage() is dereferenced without a check here and in the other click and dismiss
        // callbacks, so it must not be null.
        logPushRegistration.debug(
                "User clicked notification button in Background. Button ID: " + button.getButtonId() + " Alert: " + message.getMessage().getAlert());
    }

    /**
     * Called when a notification button is clicked in the foreground.
     *
     * @param message     the notification that was clicked
     * @param actionInfo  the button that was clicked
     * @return always {@code false}
     */
    @Override
    public boolean onNotificationForegroundAction(com.urbanairship.push.NotificationInfo message, com.urbanairship.push.NotificationActionButtonInfo actionInfo) {
        logPushRegistration.debug(
                "User clicked notification button in Foreground. Button ID: " + actionInfo.getButtonId() + " Alert: " + message.getMessage().getAlert());
        // Fixed result for every foreground button click, whatever button was pressed.
        return false;
    }

    @Override
    public void e(String channelId) {
        // Nothing to do.
    }

    /**
     * This event is called when the push notification is received on the device while the app is in
     * the background.
     *
     * @param message the message that was received
     */
    @Override
    public void onNotificationPosted(com.urbanairship.push.NotificationInfo message) {
        logPushRegistration.debug(
                "Received background push message: " + message.getMessage());
    }

    /**
     * Called when a channel registration has been updated.
     *
     * @param channelId The channelId that was updated.
     */
    @Override
    public void onChannelUpdated(String channelId) {
        logPushRegistration.debug(
                "Channel registration updated. Channel Id:" + channelId + ".");
    }

    /**
     * This event is called when the push notification is clicked on the device.
     *
     * @param message the message that was clicked
     * @return always {@code false}
     */
    @Override
    public boolean onNotificationOpened(com.urbanairship.push.NotificationInfo message) {
        logPushRegistration.debug(
                "User clicked notification. Alert: " + message.getMessage().getAlert());
        // Fixed result for every notification click, whatever the message.
        return false;
    }

    /**
     * This event is called when a notification is dismissed.
     *
     * @param message The notification message for the one being dismissed
     */
    @Override
    public void onNotificationDismissed(com.urbanairship.push.NotificationInfo message) {
        logPushRegistration.debug(
                "Notification dismissed. Alert: " + message.getMessage().getAlert() + ". Notification ID: " + message.getNotificationId());
    }
}
