/*
 * Checks the idle timeout against the stub bank. After a login, the main looper's clock is moved
 * on four minutes, and the latest dialog must then carry the expiry message. After one more
 * minute, the session screen must be finishing and the bank must hold no session. The app's next
 * start is then followed to confirm that the warning's dialog fragment, tagged dialog-tag, is not
 * on the screen that replaces the closed one.
 */
package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** S6: after four idle minutes the app warns that the session is about to end; a minute later it logs out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionTimeoutTest extends StubBankTestBase {

    @Test
    public void idleSessionWarnsThenEnds() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        assertEquals(1, server.bank.sessions.size());

        // idleFor runs every task the main looper has scheduled within the next four simulated
        // minutes, so the app's idle timers fire without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(warning.getWindow().getDecorView()).contains(home.getString(R.string.kb_session_expire_message)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AppStart.followNext(home.getApplication(), 30_000);
        assertTrue(home.isFinishing());
        assertEquals(0, server.bank.sessions.size());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home); // the closed screen leaves
        // The start is followed anew so that the check runs on the activity the app shows next,
        // not on the finishing one.
        FragmentActivity next = (FragmentActivity) AppStart.follow(home.getApplication(), 60_000);
        assertNull(next.getSupportFragmentManager().findFragmentByTag("dialog-tag")); // the warning went with its screen
    }
}
