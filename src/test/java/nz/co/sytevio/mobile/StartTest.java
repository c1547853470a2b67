package nz.co.sytevio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.ui.unauthenticated.ObsoleteFragment;
import app.ui.unauthenticated.ServiceNotAvailableFragment;
import java.util.ArrayList;
import java.util.List;
import nz.co.sytevio.mobile.ui.authentication.fragments.CredentialsFragment;
import nz.co.sytevio.mobile.ui.unauthenticated.PreloginFragment;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;
import app.device.InstallationUuidStore;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.StubBankTestBase;
import start.Screens;

/** S1: the app starts as the manifest says (application, launcher) against the stub bank server, on a registered device. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends StubBankTestBase {

    /** A device registered with a PIN on an earlier run: the app keeps its id, the bank knows it. */
    @Before
    public void registeredDevice() {
        new InstallationUuidStore(RuntimeEnvironment.getApplication()).saveUuid("device-s1");
        JsonObject device = server.bank.device("device-s1");
        device.addProperty("PINHash", "1357");
        device.addProperty("Customer", "C1001");
    }

    @After
    public void serviceBackUp() {
        server.bank.service.addProperty("Unavailable", false);
        server.bank.service.addProperty("Obsolete", false);
    }

    @Test
    public void startReachesThePreLoginScreenWithItsTabs() throws Exception {
        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(UnauthenticatedActivity.class, shown.getClass());
        assertEquals(PreloginFragment.class, Screens.visible((FragmentActivity) shown).getClass());
        List<String> texts = Screens.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(shown.getString(R.string.kb_login_text)));
        assertTrue(texts.toString(), texts.contains(shown.getString(R.string.kb_balance_text)));
    }

    @Test
    public void installIdTheBankForgotStartsAtRegistration() throws Exception {
        server.bank.devices.remove("device-s1"); // unregistered since

        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(CredentialsFragment.class, Screens.visible((FragmentActivity) shown).getClass());
        String id = new InstallationUuidStore(shown).getUuid(); // the new id the bank gave
        assertFalse(id.equals("device-s1"));
        assertTrue(server.bank.devices.containsKey(id));
    }

    @Test
    public void outageShowsTheServiceUnavailableScreenFromTheFirstStart() throws Exception {
        server.bank.service.addProperty("Unavailable", true);
        // The first start's status request (Authentication/CompositeStatus) gets the 503, with the bank's message.
        Activity first = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(ServiceNotAvailableFragment.class, Screens.visible((FragmentActivity) first).getClass());
        assertTrue(Screens.texts(first.getWindow().getDecorView()).toString().contains("scheduled maintenance"));

        // The outage is noted, so the next start runs the service check (Authentication/Ping): a 503 too.
        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(UnauthenticatedActivity.class, shown.getClass());
        assertEquals(ServiceNotAvailableFragment.class, Screens.visible((FragmentActivity) shown).getClass());
        assertEquals(View.GONE, shown.findViewById(R.id.kb_where_is_my_code_button).getVisibility());
    }

    @Test
    public void obsoleteAppShowsTheObsoleteScreenWhoseUpdateOpensTheStore() throws Exception {
        server.bank.service.addProperty("Obsolete", true);

        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertEquals(ObsoleteFragment.class, Screens.visible((FragmentActivity) shown).getClass());
        shown.findViewById(R.id.kb_obsolete_update_button).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + shown.getPackageName(), store.getDataString());
    }
}
