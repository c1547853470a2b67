package app.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.LoggedIn;
import start.StubBankTestBase;
import stubbank.Bank;

/** L5: on a registered device, the PIN typed on the pre-login screen logs in; a wrong one is refused. */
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
    public void correctPinLogsIn() throws Exception {
        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        Intent next = LoggedIn.enterPin(shown, "1357");

        assertNotNull("no screen after the login", next);
        assertEquals("nz.co.sytevio.mobile.ui.StatusActivity", next.getComponent().getClassName());
        assertEquals(0, (int) Bank.num(device, "PINFailures"));
        assertEquals(1, server.bank.sessions.size());
        assertEquals("C1001", Bank.str(server.bank.sessions.values().iterator().next().customer, "Id"));
    }

    @Test
    public void wrongPinIsRefusedAndCleared() throws Exception {
        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertNull(LoggedIn.enterPin(shown, "2468"));

        assertEquals(1, (int) Bank.num(device, "PINFailures"));
        assertEquals(0, server.bank.sessions.size());
        View pin = LoggedIn.pinPad(shown).requireView();
        assertFalse(pin.findViewById(R.id.pin_label_digit_one).isSelected());
        assertEquals(View.VISIBLE, pin.findViewById(R.id.pin_digit_one).getVisibility());
    }
}
