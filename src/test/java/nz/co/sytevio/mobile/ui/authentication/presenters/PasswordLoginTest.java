/*
 * A Robolectric test of password login on a new device. A wrong password must bring up the
 * wrong-credentials dialog, raise the customer's failure count to 1 and open no session. After
 * "Try again", the right password leads to the security question screen, resets the count to 0,
 * opens one session and registers the device to C1001.
 */
package nz.co.sytevio.mobile.ui.authentication.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.authentication.fragments.CredentialsFragment;
import nz.co.sytevio.mobile.ui.unauthenticated.PreLoginGaltetorFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.Screens;
import start.StubBankTestBase;

/** L1: on a fresh device a wrong password is refused (the bank counts it), then the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends StubBankTestBase {

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneLeadsToTheSecurityQuestion() throws Exception {
        JsonObject customer = server.bank.customer("UserName", "12345678");
        FragmentActivity shown = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        Fragment form = Screens.visible(shown);
        assertEquals(CredentialsFragment.class, form.getClass());

        Screens.passwordLogin(shown, "12345678", "Wrong2024");
        // The alert is a dialog fragment owned by the form's child fragment manager, found by its
        // tag.
        DialogFragment alert = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("tag-wrong-credentials");
        Dialog dialog = alert.getDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains(shown.getString(R.string.kb_login_error_text)));
        // The bank counts the failure on the customer record and creates no session for it.
        assertEquals(1, customer.get("PasswordFailures").getAsInt());
        assertTrue(server.bank.sessions.isEmpty());
        dialog.findViewById(android.R.id.button1).performClick(); // "Try again"

        Screens.passwordLogin(shown, "12345678", "Kereru2024");
        assertEquals(PreLoginGaltetorFragment.class, Screens.visible(shown).getClass());
        List<String> texts = Screens.texts(shown.getWindow().getDecorView());
        // Passes if any visible text matches exactly a "Question" value in the customer's JSON;
        // the texts go into the failure message.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> customer.toString().contains("\"Question\":\"" + t + "\"")));
        // A good login sets the failure count back to zero.
        assertEquals(0, customer.get("PasswordFailures").getAsInt());
        assertEquals(1, server.bank.sessions.size());
        // The bank has only this device, now tied to customer C1001.
        assertEquals("C1001", server.bank.devices.values().iterator().next().get("Customer").getAsString());
    }
}
