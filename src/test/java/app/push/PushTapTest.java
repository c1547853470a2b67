package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.urbanairship.push.PushMessage;
import java.time.Duration;
import nz.co.sytevio.mobile.MobileBankingApplication;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.authentication.fragments.CredentialsFragment;
import nz.co.sytevio.mobile.ui.renleFen.RenleFenThreadsFragment;
import nz.co.sytevio.mobile.infrastructure.receivers.UrbanAirshipStatusReceiver;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** S4: taps on secure-mail and pending-authorisation pushes reach the app's receiver as Android delivers them. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the logged-out taps first, on a device not yet registered
public class PushTapTest extends StubBankTestBase {

    @Test
    public void tapsOpenTheLoginOrTheSessionScreensWithTheTappedTarget() throws Exception {
        MobileBankingApplication app = (MobileBankingApplication) RuntimeEnvironment.getApplication();
        AppStart.follow(app, 60_000);

        // The notification's tap intent: an explicit broadcast to the receiver named in the manifest.
        new UrbanAirshipStatusReceiver().onReceive(app,
                new Intent(app, UrbanAirshipStatusReceiver.class).setAction("action-see-secure-mail"));
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(UnauthenticatedActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("action-see-secure-mail", mail.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, mail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The opened screen asks for the login first (a fresh device: the credentials form).
        FragmentActivity login = Robolectric.buildActivity(UnauthenticatedActivity.class, mail).setup().get();
        long until = System.currentTimeMillis() + 30_000; // the start's requests run on real threads
        while (!credentialsShown(login) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(login.getSupportFragmentManager().getFragments().toString(),
                credentialsShown(login));
        while (shadowOf(app).getNextStartedActivity() != null) { } // what the screen itself started (the notification permission)

        new UrbanAirshipStatusReceiver().onReceive(app,
                new Intent(app, UrbanAirshipStatusReceiver.class).setAction("action-see-pending-authorisation")
                        .putExtra("business", "B-77"));
        Intent pending = shadowOf(app).getNextStartedActivity();
        assertEquals(UnauthenticatedActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals("action-see-pending-authorisation", pending.getAction());
        assertEquals("B-77", pending.getStringExtra(UnauthenticatedActivity.extraPendingArgName));

        // A secure-mail push received while logged out is handed to the app's listener and ignored.
        Bundle extras = new Bundle();
        extras.putString("type", "41");
        app.getUrbanAirshipListener().onPushReceived(new PushMessage("New secure mail", extras), true);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once a session runs (as after a login), the tap goes straight to the authenticated screens.
        app.getComponent().transferView().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        new UrbanAirshipStatusReceiver().onReceive(app,
                new Intent(app, UrbanAirshipStatusReceiver.class).setAction("action-see-pending-authorisation")
                        .putExtra("business", "B-77"));
        Intent inSession = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthenticatedActivity.class.getName(), inSession.getComponent().getClassName());
        assertEquals("B-77", inSession.getStringExtra("extra-arg1"));
    }

    @Test
    public void underASessionTheSecureMailTapOpensSecureMail() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, new Intent("action-see-secure-mail"));
        Screens.run(3000);

        assertNotNull(Screens.find(home.getSupportFragmentManager(), RenleFenThreadsFragment.class));
    }

    private static boolean credentialsShown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CredentialsFragment && f.isVisible());
    }
}
