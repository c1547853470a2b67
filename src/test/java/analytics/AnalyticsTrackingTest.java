/*
 * Turns on analytics in the stub bank's settings, logs in, opens the More tab and then reads what
 * Robolectric captured in the log under the Analytics tag.
 */
package analytics;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** S7: with analytics on in the bank's settings, the screens the customer opens are tracked by name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnalyticsTrackingTest extends StubBankTestBase {

    @Test
    public void openedScreensAreTracked() throws Exception {
        // Changed before LoggedIn.open, so the settings the app loads already have analytics on.
        server.bank.service.getAsJsonObject("Settings").addProperty("AnalyticsEnabled", true);
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.more);
        Screens.run(1500);

        List<String> tracked = ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(tracked.toString(), tracked.contains("screen more"));
        // Besides the screen view, the bottom-nav tap must be logged as an event carrying
        // action=more; the whole list goes into the failure message.
        assertTrue(tracked.toString(), tracked.stream().anyMatch(m -> m.startsWith("event bottom_nav") && m.contains("action=more")));
    }
}
