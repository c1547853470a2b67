// Stand-in for the Urban Airship SDK's listener for notification taps and dismissals (under the name
// the app imports).
package notificationlisteners;

import com.urbanairship.push.c_2;
import com.urbanairship.push.d_2;

public interface NotificationListener {
    /** A notification button was tapped and handled in the background. */
    void b(d_2 notification, c_2 button);

    /** A notification button was tapped and opens the app; true if the app handled it. */
    boolean d(d_2 notification, c_2 button);

    /** The notification was tapped; true if the app handled it. */
    boolean h(d_2 notification);

    /** The notification was dismissed. */
    void i(d_2 notification);
}
