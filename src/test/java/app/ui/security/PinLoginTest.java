package app.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.authentication.fragments.CredentialsFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** L5: on a registered device, the PIN typed on the pre-login screen logs in; a wrong one is refused with a shake of the pad. */
@RunWith(RobolectricTestRunner.class)
public class PinLoginTest extends StubBankTestBase {

    private static final String UUID = "device-l5";
    private JsonObject device;

    /** Registered with PIN 1357 earlier: the bank keeps the value the app sends for it from this device. */
    @Before
    public void registeredDevice() {
        device = LoggedIn.registeredDevice(server, UUID);
    }

    @Test
    public void wrongPinShakesThePadThenTheRightOneLogsIn() throws Exception {
        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        Fragment pad = LoggedIn.pinPad(shown);

        assertNull(LoggedIn.enterPin(shown, "2468"));

        assertEquals(1, (int) Bank.num(device, "PINFailures"));
        assertEquals(0, server.bank.sessions.size());
        // The pad that took the PIN stays on the screen: the shake (with its vibration) is seen there.
        assertSame(pad, LoggedIn.pinPad(shown));
        assertTrue(shadowOf((Vibrator) shown.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
        View pin = pad.requireView();
        assertFalse(pin.findViewById(R.id.pin_label_digit_one).isSelected());
        assertEquals(View.VISIBLE, pin.findViewById(R.id.pin_digit_one).getVisibility());

        Intent next = LoggedIn.enterPin(shown, "1357");

        assertNotNull("no screen after the login", next);
        assertEquals("nz.co.sytevio.mobile.ui.StatusActivity", next.getComponent().getClassName());
        assertEquals(0, (int) Bank.num(device, "PINFailures"));
        assertEquals("C1001", Bank.str(server.bank.sessions.values().iterator().next().customer, "Id"));
    }

    /** L5: left with Back and opened again from the launcher, the pad's help shows one dialog, whose Forgot PIN opens the login form. */
    @Test
    public void helpAfterLeavingWithBackAndOpeningAgainShowsOneDialog() throws Exception {
        Activity first = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        ((FragmentActivity) first).getOnBackPressedDispatcher().onBackPressed(); // finishes with its start's flow still running
        AppStart.shown().pause().stop().destroy();
        FragmentActivity shown = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        LoggedIn.pinPad(shown).requireView().findViewById(R.id.kb_help_button).performClick();
        Screens.until(() -> shown.getSupportFragmentManager().findFragmentByTag("dialog-tag") != null);

        assertEquals(1, shown.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).count());
        Screens.confirm(shown, "dialog-tag"); // Forgot PIN
        Screens.until(() -> Screens.visible(shown) instanceof CredentialsFragment);
    }
}
