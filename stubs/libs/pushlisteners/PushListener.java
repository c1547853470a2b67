// Stand-in for the Urban Airship SDK's listener for received pushes (under the name the app imports).
package pushlisteners;

import com.urbanairship.push.PushMessage;

public interface PushListener {
    /** A push arrived; notificationPosted tells whether a notification was shown for it. */
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
