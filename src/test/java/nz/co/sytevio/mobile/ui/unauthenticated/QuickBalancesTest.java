/*
 * Seeds a registered device whose quick-info token is set both in the stub bank's device record
 * and in the app's device settings, then starts the app. It switches the pre-login tabs to the
 * Balances tab and waits until every balance the bank marks as quick appears in the balances list.
 * Expected texts are the FormattedBalance of customer C1001's accounts whose QuickBalance flag is
 * true.
 */
package nz.co.sytevio.mobile.ui.unauthenticated;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import nz.co.sytevio.mobile.MobileBankingApplication;
import nz.co.sytevio.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import start.AppStart;
import start.LoggedIn;
import stubbank.Bank;
import start.StubBankTestBase;
import start.Screens;

/** L11: on a registered device with quick balances set up, the pre-login Balances tab shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class QuickBalancesTest extends StubBankTestBase {

    @Test
    public void balancesTabShowsTheQuickBalances() throws Exception {
        // The device as an earlier login left it (as the widget test seeds it): registered, holding the quick-info token.
        Application app = RuntimeEnvironment.getApplication();
        JsonObject device = LoggedIn.registeredDevice(server, "device-l11");
        // The same token string goes to the bank's device record and to the app's device settings
        // on the next line, so the two sides agree.
        device.addProperty("QuickInfoToken", "quick-token-l11");
        ((MobileBankingApplication) app).getComponent().deviceSettingsProvider().setDeviceToken("quick-token-l11");
        FragmentActivity activity = (FragmentActivity) AppStart.follow(app, 60_000);

        // The tab strip is the first child of the tab layout; child index 1 is the second tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.kb_pre_login_tabs)).getChildAt(0);
        strip.getChildAt(1).performClick();

        List<String> expected = server.bank.accounts(server.bank.customer("Id", "C1001"))
                .filter(a -> Bank.bool(a, "QuickBalance")).map(a -> Bank.str(a, "FormattedBalance")).collect(Collectors.toList());
        List<String> shown = new ArrayList<>();
        // Polls for up to ten seconds of wall time, idling the looper 200 ms and sleeping 50 ms
        // each round. It stops early once all expected texts show; with an empty expected list it
        // never runs.
        for (long deadline = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < deadline && !shown.containsAll(expected); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            shown = Screens.texts(activity.findViewById(R.id.balancesList));
        }
        // The non-empty check makes seeded data without any quick balance fail, since containsAll
        // of an empty list is always true.
        assertTrue(expected + " not in " + shown, !expected.isEmpty() && shown.containsAll(expected));
    }
}
