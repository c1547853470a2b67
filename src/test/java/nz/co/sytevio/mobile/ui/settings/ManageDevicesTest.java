/*
 * Unregisters the device from the Manage devices screen and confirms in the alert dialog, then
 * checks the stub bank and the restart that follows. The bank's device entry for this customer
 * must be gone and its session count zero, the relaunch intent must clear the task, and the
 * restart activity must leave behind an alarm that opens SplashActivity.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.others.activities.RestartAppActivity;
import nz.co.sytevio.mobile.ui.others.activities.SplashActivity;
import nz.co.sytevio.mobile.ui.settings.managedevices.ManageDevicesFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** G6 and S6 deregister: Settings > Security > Manage devices > Unregister: the bank forgets this device, the session ends and the app starts again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManageDevicesTest extends StubBankTestBase {

    @Test
    public void unregisteringForgetsTheDevice() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.business_row);
        home.findViewById(R.id.kb_manage_devices_button).performClick();
        Screens.run(1000);
        Screens.find(home.getSupportFragmentManager(), ManageDevicesFragment.class).requireView()
                .findViewById(R.id.kb_deregister_device_button).performClick();
        Screens.run(1000);

        // The confirmation is the latest dialog shown; its positive button's label is checked
        // before tapping, so the test presses the unregister action and not some other button.
        Button unregister = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.kb_confirm_unregister_text), unregister.getText().toString());
        unregister.performClick();
        Screens.run(3000);

        // The stub bank keys devices by "device-" followed by the customer id.
        assertFalse(server.bank.devices.containsKey("device-" + LoggedIn.CUSTOMER));
        assertEquals(0, server.bank.sessions.size());
        // The app leaves the logged-in screens (their task cleared) and starts again from its launcher.
        Intent restart = Screens.started(RestartAppActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Only create is run: the restart activity is already finishing after that, so no later
        // lifecycle step is needed to see its effect.
        RestartAppActivity restarting = Robolectric.buildActivity(RestartAppActivity.class, restart).create().get();
        assertTrue(restarting.isFinishing());
        // The relaunch goes through an alarm: among the scheduled alarms, one's pending intent
        // must name SplashActivity.
        assertTrue(shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .anyMatch(alarm -> SplashActivity.class.getName().equals(
                        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())));
    }
}
