// Stand-in for the Urban Airship SDK's listener for notification taps and dismissals (under the name
// the app imports).
package notificationlisteners;

import com.urbanairship.push.NotificationActionButtonInfo;
import com.urbanairship.push.NotificationInfo;

public interface NotificationListener {
    /** A notification button was tapped and handled in the background. */
    void onNotificationBackgroundAction(NotificationInfo notification, NotificationActionButtonInfo button);

    /** A notification button was tapped and opens the app; true if the app handled it. */
    boolean onNotificationForegroundAction(NotificationInfo notification, NotificationActionButtonInfo button);

    /** The notification was tapped; true if the app handled it. */
    boolean onNotificationOpened(NotificationInfo notification);

    /** The notification was dismissed. */
    void onNotificationDismissed(NotificationInfo notification);
}
