package app.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.auth.ui.PinAuthenticationFragment;
import app.device.InstallationUuidStore;
import app.support.DeviceKeyResolver;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.BaseApplication;
import nz.co.sytevio.mobile.R;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import stubbank.Bank;
import stubbank.StubBankServer;

/** L5: on a registered device, the PIN typed on the pre-login screen logs in; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PinLoginTest {

    private static final String UUID = "device-l5";
    private static StubBankServer server;
    private JsonObject device;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StubBankServer.start(StubBankServer.PORT);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        server.close();
    }

    /** Registered with PIN 1357 earlier: the bank keeps the value the app sends for it from this device. */
    @Before
    public void registeredDevice() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        new InstallationUuidStore(app).saveUuid(UUID);
        device = server.bank.device(UUID);
        device.addProperty("PINHash",
                new DeviceKeyResolver(app.getComponent().deviceSettingsProvider()).resolveForDevice("1357", UUID));
        device.addProperty("Customer", "C1001");
        device.addProperty("PINFailures", 0);
        server.bank.sessions.clear();
    }

    @Test
    public void correctPinLogsIn() throws Exception {
        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        Intent next = enterPin(shown, "1357");

        assertNotNull("no screen after the login", next);
        assertEquals("nz.co.sytevio.mobile.ui.StatusActivity", next.getComponent().getClassName());
        assertEquals(0, (int) Bank.num(device, "PINFailures"));
        assertEquals(1, server.bank.sessions.size());
        assertEquals("C1001", Bank.str(server.bank.sessions.values().iterator().next().customer, "Id"));
    }

    @Test
    public void wrongPinIsRefusedAndCleared() throws Exception {
        Activity shown = AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        assertNull(enterPin(shown, "2468"));

        assertEquals(1, (int) Bank.num(device, "PINFailures"));
        assertEquals(0, server.bank.sessions.size());
        View pin = pinFragment(shown).requireView();
        assertFalse(pin.findViewById(R.id.pin_label_digit_one).isSelected());
        assertEquals(View.VISIBLE, pin.findViewById(R.id.pin_digit_one).getVisibility());
    }

    /** Taps the digits on the PIN pad, then runs the app until it starts a screen (returned) or goes quiet. */
    private static Intent enterPin(Activity shown, String pin) throws InterruptedException {
        View pad = pinFragment(shown).requireView();
        int[] digits = {R.id.pin_digit_zero, R.id.pin_digit_one, R.id.pin_digit_two, R.id.pin_digit_three,
                R.id.pin_digit_four, R.id.pin_digit_five, R.id.pin_digit_six, R.id.pin_digit_seven,
                R.id.pin_digit_eight, R.id.pin_digit_nine};
        for (char digit : pin.toCharArray()) {
            pad.findViewById(digits[digit - '0']).performClick();
        }
        Application app = shown.getApplication();
        // One task at a time: the PIN dots keep rotating while input is off, so the looper never goes idle.
        for (int i = 0; i < 200; i++) {
            for (int task = 0; task < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static Fragment pinFragment(Activity shown) {
        for (Fragment top : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            for (Fragment page : top.getChildFragmentManager().getFragments()) {
                if (page instanceof PinAuthenticationFragment) {
                    return page;
                }
            }
        }
        throw new AssertionError("no PIN pad on " + shown);
    }
}
