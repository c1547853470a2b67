package app.session2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import androidx.navigation.fragment.NavHostFragment;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** S6: "Deregister this device" (Manage devices), once confirmed, makes the bank forget the device and ends the session. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeregisterTest extends StubBankTestBase {

    @Test
    public void deregisterForgetsTheDevice() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        String uuid = "device-" + LoggedIn.CUSTOMER;
        assertTrue(server.bank.devices.get(uuid).has("PINHash"));

        NavHostFragment host = Screens.find(home.getSupportFragmentManager(), NavHostFragment.class);
        host.getNavController().navigate(R.id.ManageDevicesFragment);
        Screens.run(1000);
        home.findViewById(R.id.kb_deregister_device_button).performClick();
        Screens.run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), home.getString(R.string.kb_confirm_unregister_text));
        Screens.run(3000);

        assertFalse(server.bank.devices.containsKey(uuid));
        assertTrue(server.bank.sessions.isEmpty());
    }

    /** Taps the button of the dialog that shows this text. */
    private static boolean click(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
