package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.AppStart;
import start.LoggedIn;
import start.StubBankTestBase;

/** S6: "Log out" on the More tab ends the bank's session and the app returns to the pre-login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LogoutTest extends StubBankTestBase {

    @Test
    public void logoutEndsTheSession() throws Exception {
        // No unread secure mail: with some, the More tab hands its count on as the tab to show.
        server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Messages")
                .forEach(m -> m.getAsJsonObject().addProperty("IsNew", false));
        AuthenticatedActivity home = LoggedIn.open(server);
        assertEquals(1, server.bank.sessions.size());

        home.selectBottomTab(R.id.more);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.findViewById(R.id.kb_logout_text_view).performClick();
        AppStart.followNext(home.getApplication(), 30_000);

        // The screen closes onto the pre-login screen that the login left below it.
        assertTrue(home.isFinishing());
        assertEquals(0, server.bank.sessions.size());
    }
}
