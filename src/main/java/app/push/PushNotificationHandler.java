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
    public void c(PushMessage message, boolean notifActive) {
        // notifActive is never consulted, so every received message is passed on.
        pushHandlerLogic.handlePushMessage(message);

        logPushRegistration.debug(
                "Received push notification. Alert: " + message.e() + ".");
    }

    /**
     * Called when a channel registration has been created.
     *
     * @param channelId The channelId that was created.
     */
    @Override
    public void a(String channelId) {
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
    public void b(com.urbanairship.push.d_2 message, com.urbanairship.push.c_2 button) {
        // message.b() is dereferenced without a check here and in the other click and dismiss
        // callbacks, so it must not be null.
        logPushRegistration.debug(
                "User clicked notification button in Background. Button ID: " + button.b() + " Alert: " + message.b().e());
    }

    /**
     * Called when a notification button is clicked in the foreground.
     *
     * @param message     the notification that was clicked
     * @param actionInfo  the button that was clicked
     * @return always {@code false}
     */
    @Override
    public boolean d(com.urbanairship.push.d_2 message, com.urbanairship.push.c_2 actionInfo) {
        logPushRegistration.debug(
                "User clicked notification button in Foreground. Button ID: " + actionInfo.b() + " Alert: " + message.b().e());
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
    public void f(com.urbanairship.push.d_2 message) {
        logPushRegistration.debug(
                "Received background push message: " + message.b());
    }

    /**
     * Called when a channel registration has been updated.
     *
     * @param channelId The channelId that was updated.
     */
    @Override
    public void g(String channelId) {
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
    public boolean h(com.urbanairship.push.d_2 message) {
        logPushRegistration.debug(
                "User clicked notification. Alert: " + message.b().e());
        // Fixed result for every notification click, whatever the message.
        return false;
    }

    /**
     * This event is called when a notification is dismissed.
     *
     * @param message The notification message for the one being dismissed
     */
    @Override
    public void i(com.urbanairship.push.d_2 message) {
        logPushRegistration.debug(
                "Notification dismissed. Alert: " + message.b().e() + ". Notification ID: " + message.c());
    }
}
