// Stand-in for the Urban Airship SDK's listener for posted notifications (under the name the app imports).
package pushlisteners;

import com.urbanairship.push.NotificationInfo;

public interface NotificationEventListener {
    /** A notification was posted for a push received in the background. */
    void onNotificationPosted(NotificationInfo notification);
}
