package nz.co.sytevio.mobile.ui.authentication.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.device.InstallationUuidStore;
import app.support.DeviceKeyResolver;
import app.support.KeystoreSignerImpl;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.BaseApplication;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import start.AndroidKeyStoreStandIn;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import stubbank.Bank;
import start.StubBankTestBase;

/** L6: on a device enrolled for fingerprint login (no PIN in use), a matched fingerprint signs the bank's nonce and logs in. */
@RunWith(RobolectricTestRunner.class)
public class BiometricLoginTest extends StubBankTestBase {

    @Test
    public void fingerprintLogsIn() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ShadowFingerprintManager sensor = sensorWithAFinger(app);
        // Enrolled earlier: the key made through the app's signer, its public key kept by the bank.
        KeystoreSignerImpl keys = new KeystoreSignerImpl();
        // The key pair must exist before loadPublicKey at the end of this set-up, which hands the
        // bank the public half.
        keys.generateKeyPair();
        // The saved installation id is the key of the bank device record fetched next, so the app
        // presents itself as that device.
        new InstallationUuidStore(app).saveUuid("device-l6");
        JsonObject device = server.bank.device("device-l6");
        device.addProperty("Customer", "C1001");
        // The PIN hash is made with the app's own resolver from "1357" and the device id; with
        // PINUseEnabled false the test expects the biometric form rather than the PIN pad.
        device.addProperty("PINHash", new DeviceKeyResolver(app.getComponent().deviceSettingsProvider()).resolveForDevice("1357", "device-l6"));
        device.addProperty("PINUseEnabled", false);
        device.addProperty("PublicKey", keys.loadPublicKey());

        Activity shown = AppStart.follow(app, 60_000);
        // The visible fragment hosts the login form as its first child.
        Fragment login = Screens.visible((FragmentActivity) shown).getChildFragmentManager().getFragments().get(0);
        assertEquals(BiometricCredentialsFragment.class, login.getClass());
        // A failed match must show the failure message and start nothing, before the good finger
        // is tried.
        sensor.authenticationFails(); // another finger
        Screens.run(500);
        assertTrue(Screens.texts(shown.getWindow().getDecorView()).contains(app.getString(R.string.kb_fingerprint_confirmation_failed_message)));
        sensor.authenticationSucceeds();
        Intent next = null;
        // Polls at most 40 rounds of Screens.run(150), stopping at the first started activity; if
        // none shows up, next stays null and the assertion below fails.
        for (int i = 0; i < 40 && next == null; i++) {
            Screens.run(150);
            next = shadowOf(app).getNextStartedActivity();
        }

        assertNotNull("no screen after the login", next);
        assertEquals("nz.co.sytevio.mobile.ui.StatusActivity", next.getComponent().getClassName());
        // Takes the first session the bank holds and checks it belongs to customer C1001.
        assertEquals("C1001", Bank.str(server.bank.sessions.values().iterator().next().customer, "Id"));
        assertFalse(device.has("Nonce")); // the signed nonce was used up
        assertEquals(AuthenticatedActivity.class, LoggedIn.home(app, next, 60_000).getClass());
        assertTrue(device.has("PublicKey")); // fingerprint login stays on
    }

    @Test
    public void fingerprintTurnedOnAtRegistrationLogsInNextStart() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ShadowFingerprintManager sensor = sensorWithAFinger(app);
        // An id the bank has no device for sends the app down the new-device path of password,
        // question and PIN.
        new InstallationUuidStore(app).saveUuid("device-l6-new"); // a new install: the bank knows no such device
        JsonObject customer = server.bank.customer("UserName", "12345678");
        customer.remove("MobileNumber"); // the security question is the last check
        FragmentActivity shown = (FragmentActivity) AppStart.follow(app, 60_000);
        Screens.passwordLogin(shown, "12345678", "Kereru2024");
        Screens.answerChallenge(shown, customer, true);
        // The set-up waits with the bank's disclaimer (content FingerprintLoginDisclaimer).
        Screens.until(() -> Screens.texts(shown.getWindow().getDecorView()).toString().contains("Any fingerprint saved on this device"));
        assertEquals(FingerprintSetupFragment.class, shown.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        // Turns the switch on, then accepts, so the app makes a new key and asks for a finger to
        // confirm it.
        shown.findViewById(R.id.kb_fingerprint_switch).performClick();
        shown.findViewById(R.id.kb_skip_or_accept_button).performClick();
        Screens.run(1000);
        sensor.authenticationSucceeds(); // the new key confirmed with a finger
        Screens.until(() -> shown.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SetPinFragment);
        // Typed twice: once to choose the PIN, once to confirm it.
        Screens.typePin(shown, "2468");
        Screens.typePin(shown, "2468");

        JsonObject device = server.bank.devices.get(new InstallationUuidStore(app).getUuid());
        assertEquals(new KeystoreSignerImpl().loadPublicKey(), Bank.str(device, "PublicKey"));
        // Empties the queue of activities started during registration, so what the second start
        // launches is not mixed up with them.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        Activity again = AppStart.follow(app, 60_000);
        sensor.authenticationSucceeds(); // on the PIN pad, no digit typed
        // An empty PIN types no digit: the login comes from the fingerprint alone.
        Intent login = LoggedIn.enterPin(again, "");
        assertEquals("nz.co.sytevio.mobile.ui.StatusActivity", login.getComponent().getClassName());
    }

    @Test
    public void fingerprintOnThePinPadReachesHome() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ShadowFingerprintManager sensor = sensorWithAFinger(app);
        KeystoreSignerImpl keys = new KeystoreSignerImpl();
        keys.generateKeyPair();
        // Adds a public key to an already registered device, so fingerprint works alongside its
        // PIN pad.
        LoggedIn.registeredDevice(server, "device-" + LoggedIn.CUSTOMER).addProperty("PublicKey", keys.loadPublicKey());

        Activity shown = AppStart.follow(app, 60_000);
        sensor.authenticationSucceeds(); // on the PIN pad, no digit typed
        Intent next = LoggedIn.enterPin(shown, "");

        assertEquals(AuthenticatedActivity.class, LoggedIn.home(app, next, 60_000).getClass());
    }

    /** A fingerprint sensor with a finger enrolled, and the keystore the fingerprint login's key is kept in. */
    public static ShadowFingerprintManager sensorWithAFinger(BaseApplication app) {
        // Reports the fingerprint feature, detected hardware and one enrolled finger, which the
        // app checks before offering fingerprint login.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        AndroidKeyStoreStandIn.install();
        return sensor;
    }
}
