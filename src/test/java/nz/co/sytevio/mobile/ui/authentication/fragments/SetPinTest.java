package nz.co.sytevio.mobile.ui.authentication.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import app.device.InstallationUuidStore;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import stubbank.Bank;
import start.StubBankTestBase;

/** L4: on a new device, after the password and the security question, the PIN chosen (twice) registers the device, and it logs in next time. */
@RunWith(RobolectricTestRunner.class)
public class SetPinTest extends StubBankTestBase {

    @Test
    public void chosenPinRegistersTheDeviceAndLogsInNextTime() throws Exception {
        JsonObject customer = server.bank.customer("UserName", "12345678");
        customer.remove("MobileNumber"); // no number for an SMS code: the security question is the last check
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity shown = (FragmentActivity) AppStart.follow(app, 60_000);
        Screens.passwordLogin(shown, "12345678", "Kereru2024");
        Screens.answerChallenge(shown, customer, true);
        assertEquals(SetPinFragment.class, shown.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        // The PIN screen pauses before the bank answers the first entry's check; resumed, it shows the confirmation.
        Fragment pin = shown.getSupportFragmentManager().findFragmentById(R.id.container);
        for (int key : new int[] {R.id.pin_two_button, R.id.pin_four_button, R.id.pin_six_button, R.id.pin_eight_button}) {
            shown.findViewById(key).performClick();
        }
        shown.getSupportFragmentManager().beginTransaction().setMaxLifecycle(pin, Lifecycle.State.STARTED).commitNow();
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the turning dots let the looper's time pass
        Screens.run(2000);
        ShadowChoreographer.setPaused(false);
        shown.getSupportFragmentManager().beginTransaction().setMaxLifecycle(pin, Lifecycle.State.RESUMED).commitNow();
        assertEquals(shown.getString(R.string.kb_set_pin_confirmation_title_text),
                ((TextView) shown.findViewById(R.id.kb_pin_login_title)).getText().toString());
        Screens.typePin(shown, "2468");

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("nz.co.sytevio.mobile.ui.StatusActivity", next.getComponent().getClassName());
        String uuid = new InstallationUuidStore(app).getUuid();
        JsonObject device = server.bank.devices.get(uuid);
        assertEquals("C1001", Bank.str(device, "Customer"));
        assertEquals("2468", Bank.str(customer, "PIN"));

        // The next start shows the PIN pad, and 2468 logs in.
        int sessions = server.bank.sessions.size();
        Intent login = LoggedIn.enterPin(AppStart.follow(app, 60_000), "2468");
        assertEquals("nz.co.sytevio.mobile.ui.StatusActivity", login.getComponent().getClassName());
        assertTrue(server.bank.sessions.size() > sessions); // the first login's own late calls may add one too
        assertEquals(0, (int) Bank.num(device, "PINFailures"));
    }
}
