/*
 * Robolectric tests for the security settings, each starting from the logged-in home with the
 * settings row business_row tapped and checking the stub bank's customer and device records.
 * Screens that require the security question are opened through afterTheQuestion. It builds the
 * screen from the intent the button started, answers the question on the GalteTorActivity that
 * screen starts, and hands the answer back while the screen is paused. securitySwitch reads a
 * row's switch from SecuritySettingsFragment, so a test can tap it and check its checked and
 * enabled state. The fingerprint and log-out tests put back the device fields they change, so
 * later tests in the class start from the seeded state.
 */
package nz.co.sytevio.mobile.ui.settings;

import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.device.InstallationUuidStore;
import app.settings.navigation.ChangePinSuccessFragment;
import app.support.DeviceKeyResolver;
import app.support.KeystoreSignerImpl;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.BaseApplication;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity;
import nz.co.sytevio.mobile.ui.authentication.fragments.BiometricLoginTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import start.AndroidKeyStoreStandIn;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/**
 * G3 and G5, Settings > Security: the login PIN changed after the current one is confirmed, or set up after a security
 * question, and the security questions
 * changed after one is answered; the bank then takes the new PIN and asks for the new answers. G4: fingerprint login set up
 * from its switch (the key the fingerprint login signs with) and switched off; PIN login switched off, and a PIN set
 * again turning it back on for the next start; log out when the app is left, and screenshots allowed or not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecuritySettingsTest extends StubBankTestBase {

    /**
     * Opens Security from the settings home and taps Change PIN, returning the ChangePinActivity
     * that tap started.
     */
    private static ChangePinActivity changePin() throws Exception {
        SettingsHomeTest.openRow(R.id.business_row).findViewById(R.id.kb_change_security_code_button).performClick();
        return Screens.opened(ChangePinActivity.class);
    }

    @Test
    public void changedPinIsTheOneTheBankTakes() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        ChangePinActivity change = changePin();

        // The change takes three entries in order: the current PIN, the new PIN, then the new PIN
        // again.
        Screens.typePin(change, LoggedIn.PIN);
        Screens.typePin(change, "2468");
        Screens.typePin(change, "2468");

        assertTrue(change.isFinishing());
        assertEquals("2468", Bank.str(customer, "PIN"));
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        String uuid = new InstallationUuidStore(app).getUuid();
        // The keys come from the app's own device settings provider, so the hash computed here
        // matches the one the app sends.
        DeviceKeyResolver keys = new DeviceKeyResolver(app.getComponent().deviceSettingsProvider());
        // The PIN login sends this hash (Authentication/PINAuthenticate): the new PIN's now, the old one's no longer.
        JsonObject device = server.bank.devices.get(uuid);
        // The device record here is the one stored under this installation's UUID, and its PINHash
        // must equal the new PIN's hash for that UUID.
        assertEquals(keys.resolveForDevice("2468", uuid), Bank.str(device, "PINHash"));
        assertFalse(keys.resolveForDevice(LoggedIn.PIN, uuid).equals(Bank.str(device, "PINHash")));
    }

    @Test
    public void wrongCurrentPinAndUnmatchedNewPinsChangeNothing() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        String before = Bank.str(customer, "PIN");
        ChangePinActivity change = changePin();
        JsonObject device = server.bank.devices.get("device-" + LoggedIn.CUSTOMER);

        // A wrong current PIN is sent to the bank, which counts exactly one failure on the device
        // record and leaves the screen open.
        Screens.typePin(change, "9999");
        Screens.run(2000);
        assertEquals(1, (int) Bank.num(device, "PINFailures"));
        assertFalse(change.isFinishing());

        // With the correct current PIN, the two new entries 2468 and 8642 differ. The mismatch
        // dialog, tagged tag-mismatch-error, is then dismissed through Screens.confirm.
        Screens.typePin(change, LoggedIn.PIN);
        Screens.typePin(change, "2468");
        Screens.typePin(change, "8642");
        Screens.confirm(change, "tag-mismatch-error");

        // The bank's PIN is compared with the value read before the screen opened.
        assertEquals(before, Bank.str(customer, "PIN"));
        assertFalse(change.isFinishing());
        assertTrue(Screens.find(change.getSupportFragmentManager(), ChangePinSuccessFragment.class).isVisible());
    }

    /** Settings > Security, the button tapped and the bank's security question answered on the screen it opens. */
    private static <T extends Activity> ActivityController<T> afterTheQuestion(int button, Class<T> type, JsonObject customer)
            throws Exception {
        // Convenience overload for tests that have no later use for the home activity.
        return afterTheQuestion(SettingsHomeTest.openRow(R.id.business_row), button, type, customer);
    }

    private static <T extends Activity> ActivityController<T> afterTheQuestion(AuthenticatedActivity home, int button, Class<T> type,
            JsonObject customer) throws Exception {
        // The button starts the target screen. That screen is then built from the intent it was
        // started with and set up, which makes it start the security question in turn.
        home.findViewById(button).performClick();
        ActivityController<T> controller = Robolectric.buildActivity(type, Screens.started(type)).setup();
        Intent question = Screens.started(GalteTorActivity.class);
        // The question screen is built from the intent the target screen started, so its result
        // can be matched to that intent below.
        GalteTorActivity galtetor = Robolectric.buildActivity(GalteTorActivity.class, question).setup().get();
        Screens.run(3000);
        Screens.answerChallenge(galtetor, customer);
        // The target screen is paused before the result arrives and resumed after it. This follows
        // the order Android uses when a screen returns to its caller, so the caller handles the
        // answer before it resumes.
        controller.pause();
        shadowOf(controller.get()).receiveResult(question, shadowOf(galtetor).getResultCode(), shadowOf(galtetor).getResultIntent());
        controller.resume();
        Screens.run(3000);
        // The controller is returned rather than the activity, so a caller can still get the
        // activity or drive its lifecycle.
        return controller;
    }

    @Test
    public void pinLoginIsSetUpAfterTheSecurityQuestion() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        // After the security question, no current PIN is asked for. The two entries are the new
        // PIN and its confirmation.
        EnablePinActivity enable = afterTheQuestion(R.id.kb_login_security_code_button, EnablePinActivity.class, customer).get();

        Screens.typePin(enable, "3579");
        Screens.typePin(enable, "3579");

        assertTrue(enable.isFinishing());
        assertEquals("3579", Bank.str(customer, "PIN"));
    }

    /** The switch of a row of the security settings. */
    private static CompoundButton securitySwitch(AuthenticatedActivity home, int row) {
        // Each security row holds its own view with the id kb_switch. The search therefore starts
        // from the row's id, and then finds the switch inside that row.
        return Screens.find(home.getSupportFragmentManager(), SecuritySettingsFragment.class).requireView()
                .findViewById(row).findViewById(R.id.kb_switch);
    }

    @Test
    public void fingerprintLoginTurnedOnFromSettingsAndOffAgain() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The package manager reports fingerprint hardware, the sensor reports it is present, and
        // one finger is enrolled, so the app offers fingerprint login.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // Installed before the setup screen runs, so that the key pair the setup creates is the
        // one KeystoreSignerImpl reads at the assertion.
        AndroidKeyStoreStandIn.install();
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.business_row);
        // The overload that takes home is used, so securitySwitch can later read the switch from
        // the same home activity.
        FingerprintSetupActivity setup = afterTheQuestion(home, R.id.kb_login_fingerprint_switch_container,
                FingerprintSetupActivity.class, customer).get();

        // Turns the fingerprint option on, then accepts, which starts the fingerprint prompt the
        // sensor answers below.
        setup.findViewById(R.id.kb_fingerprint_switch).performClick();
        setup.findViewById(R.id.kb_skip_or_accept_button).performClick();
        Screens.run(1000);
        sensor.authenticationSucceeds(); // the new key confirmed with a finger
        Screens.run(4000);

        assertTrue(setup.isFinishing());
        JsonObject device = server.bank.devices.get("device-" + LoggedIn.CUSTOMER);
        // The bank now holds the public key that was generated on this device during setup.
        assertEquals(new KeystoreSignerImpl().loadPublicKey(), Bank.str(device, "PublicKey"));
        CompoundButton fingerprint = securitySwitch(home, R.id.kb_login_fingerprint_switch_container);
        assertTrue(fingerprint.isChecked());

        // Switching fingerprint login off from Settings removes the key from the bank's device
        // record entirely, so the assertion checks that the field is absent, not that it is false.
        fingerprint.performClick();
        Screens.run(2000);

        assertFalse(device.has("PublicKey"));
        assertFalse(fingerprint.isChecked());
    }

    @Test
    public void fingerprintLoginOnAtTheBankStaysOnAfterTheHomeLoads() throws Exception {
        BiometricLoginTest.sensorWithAFinger((BaseApplication) RuntimeEnvironment.getApplication());
        KeystoreSignerImpl keys = new KeystoreSignerImpl();
        // A key pair is generated and its public key put on the registered device before the home
        // loads. The bank therefore already has fingerprint login on when Settings first reads it.
        keys.generateKeyPair();
        JsonObject device = LoggedIn.registeredDevice(server, "device-" + LoggedIn.CUSTOMER);
        device.addProperty("PublicKey", keys.loadPublicKey());

        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.business_row);

        assertTrue(securitySwitch(home, R.id.kb_login_fingerprint_switch_container).isChecked());
        device.remove("PublicKey"); // the class's other tests start without fingerprint login
    }

    @Test
    public void securityLeftOpenOpensAndSendsNothingWhenItsTabIsShownAgain() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.business_row);
        // The device record is kept as its JSON text, so any field the tab round-trip changed
        // would show up in the comparison.
        String device = server.bank.devices.get("device-" + LoggedIn.CUSTOMER).toString();
        // Clears the activities already started, so the check below sees only those started by
        // switching tabs.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Leaves the More tab for Accounts and comes back, which shows the security settings
        // again.
        home.selectBottomTab(R.id.accounts);
        Screens.run(1000);
        home.selectBottomTab(R.id.more);
        Screens.run(2000);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(device, server.bank.devices.get("device-" + LoggedIn.CUSTOMER).toString());
        // The PIN-use switch is still on after the tab is shown again.
        assertTrue(securitySwitch(home, R.id.security_code_layout).isChecked());
    }

    @Test
    public void pinUseSwitchedOffLeavesThePreLoginWithoutPin() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.business_row);
        CompoundButton pinUse = securitySwitch(home, R.id.security_code_layout);
        assertTrue(pinUse.isChecked());

        // Switching PIN use off is sent to the bank, and the device record's PINUseEnabled becomes
        // false.
        pinUse.performClick();
        Screens.run(2000);

        JsonObject device = server.bank.devices.get("device-" + LoggedIn.CUSTOMER);
        assertFalse(Bank.bool(device, "PINUseEnabled"));
        assertFalse(pinUse.isChecked());
        // The pre-login's pages follow this flag (no PIN pad); Settings now offers to set a PIN up again.
        assertFalse(((BaseApplication) RuntimeEnvironment.getApplication()).getComponent().deviceSettingsProvider().isOnboardingComplete());
        // The set-up PIN button is shown once PIN use is off.
        assertEquals(View.VISIBLE, home.findViewById(R.id.kb_login_security_code_button).getVisibility());
    }

    @Test
    public void pinSetAfterPinUseWasSwitchedOffLogsInOnTheNextStart() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.business_row);
        securitySwitch(home, R.id.security_code_layout).performClick();
        JsonObject device = server.bank.devices.get("device-" + LoggedIn.CUSTOMER);
        // Waits until the bank holds PINUseEnabled and holds it as false. Only then is the set-up
        // PIN button tapped.
        Screens.until(() -> device.has("PINUseEnabled") && !Bank.bool(device, "PINUseEnabled"));
        EnablePinActivity enable = afterTheQuestion(home, R.id.kb_login_security_code_button, EnablePinActivity.class, customer).get();

        // The new PIN and its confirmation; the bank's record then turns PIN use back on.
        Screens.typePin(enable, "3579");
        Screens.typePin(enable, "3579");

        Screens.until(() -> Bank.bool(device, "PINUseEnabled")); // on again at the bank
        // The next start offers the PIN pad, and the new PIN logs in.
        Intent login = LoggedIn.enterPin(AppStart.follow(RuntimeEnvironment.getApplication(), 60_000), "3579");
        // Entering the new PIN at the next start leads to StatusActivity.
        assertEquals("nz.co.sytevio.mobile.ui.StatusActivity", login.getComponent().getClassName());
    }

    /** The app left (its screen stopped long enough for ProcessLifecycleOwner) and opened again. */
    private static void leaveAndComeBack() throws Exception {
        // The screen shown is paused and stopped before it restarts. ProcessLifecycleOwner reports
        // the app as stopped only after its own short delay, which the 1500 ms run covers.
        AppStart.shown().pause().stop();
        Screens.run(1500);
        AppStart.shown().restart().resume();
    }

    @Test
    public void logOutSwitchEndsTheSessionWhenTheAppIsLeftOnlyWhileOn() throws Exception {
        // Android creates the manifest's content providers as the app starts, Robolectric on first use: startup's
        // attaches ProcessLifecycleOwner, which sees the app leave and come back.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(
                RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup").close();
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.business_row);
        JsonObject device = server.bank.devices.get("device-" + LoggedIn.CUSTOMER);
        // The log-out switch starts off; tapping it asks the bank to turn
        // InvalidateOnBackgroundEvent on.
        CompoundButton logout = securitySwitch(home, R.id.logout_home_button_layout);
        logout.performClick();
        Screens.until(logout::isEnabled); // off while the bank is asked
        assertTrue(Bank.bool(device, "InvalidateOnBackgroundEvent"));
        home.selectBottomTab(R.id.accounts);
        Screens.run(1000);
        home.selectBottomTab(R.id.more);
        Screens.run(2000);
        // The switch is looked up again after the tab round-trip instead of reusing the earlier
        // view, and it must still be on.
        logout = securitySwitch(home, R.id.logout_home_button_layout);
        assertTrue(logout.isChecked());

        // With the switch off, leaving the app and coming back keeps the single session at the
        // bank.
        logout.performClick();
        Screens.until(logout::isEnabled);
        assertFalse(Bank.bool(device, "InvalidateOnBackgroundEvent"));
        leaveAndComeBack();
        Screens.run(2000);
        assertEquals(1, server.bank.sessions.size());

        // With the switch on again, leaving the app ends the session, and the test waits until the
        // bank holds no sessions.
        logout.performClick();
        Screens.until(logout::isEnabled);
        leaveAndComeBack();
        Screens.until(() -> server.bank.sessions.isEmpty());

        // After the session ends, logging in again shows the switch still on, read back from the
        // bank.
        assertTrue(securitySwitch(SettingsHomeTest.openRow(R.id.business_row), R.id.logout_home_button_layout).isChecked());
        device.remove("InvalidateOnBackgroundEvent"); // the class's other tests start with it off
    }

    @Test
    public void screenshotsSwitchClearsOrSetsTheNextScreensSecureFlag() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.business_row);
        CompoundButton screenshots = securitySwitch(home, R.id.kb_enable_screenshots_button_layout);
        // Screenshots start allowed, so the first tap disallows them.
        assertTrue(screenshots.isChecked());

        screenshots.performClick();
        home.findViewById(R.id.kb_change_security_code_button).performClick();
        // Masking the flags with FLAG_SECURE gives FLAG_SECURE when the next screen blocks
        // screenshots and 0 when it allows them. Each check opens a new ChangePinActivity, because
        // the setting applies to screens opened after the change.
        assertEquals(FLAG_SECURE, Screens.opened(ChangePinActivity.class).getWindow().getAttributes().flags & FLAG_SECURE);

        screenshots.performClick();
        home.findViewById(R.id.kb_change_security_code_button).performClick();
        assertEquals(0, Screens.opened(ChangePinActivity.class).getWindow().getAttributes().flags & FLAG_SECURE);
    }

    private static void answer(ChangeGaltetorActivity change, String text) {
        RecyclerView list = change.findViewById(R.id.kb_questions_recyclerview);
        Screens.rowTexts(list, R.id.et_question); // lays the rows out
        ((TextView) list.getChildAt(0).findViewById(R.id.et_answer)).setText(text);
        shadowOf(change).clickMenuItem(R.id.action_done);
    }

    @Test
    public void changedSecurityAnswerIsTheOneTheBankAsksFor() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        ChangeGaltetorActivity change = afterTheQuestion(R.id.kb_change_galtetor_button, ChangeGaltetorActivity.class, customer).get();

        answer(change, "Kakapo Primary");
        Screens.run(3000);

        // The bank's first question now holds the new answer.
        assertEquals("Kakapo Primary", Bank.str(customer.getAsJsonArray("Questions").get(0).getAsJsonObject(), "Answer"));
        assertTrue(change.isFinishing());
        // The change screen finishes and returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }

    @Test
    public void blankSecurityAnswerIsNotSent() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        // The questions are kept as JSON text, so the comparison also catches a blank answer that
        // was sent.
        String before = customer.getAsJsonArray("Questions").toString();
        ChangeGaltetorActivity change = afterTheQuestion(R.id.kb_change_galtetor_button, ChangeGaltetorActivity.class, customer).get();

        answer(change, "");
        Screens.run(2000);

        assertEquals(before, customer.getAsJsonArray("Questions").toString());
        assertFalse(change.isFinishing());
        // The required-field text is searched for anywhere in the screen's view tree.
        assertTrue(Screens.texts(change.getWindow().getDecorView()).contains(change.getString(R.string.kb_required_text)));
    }
}
