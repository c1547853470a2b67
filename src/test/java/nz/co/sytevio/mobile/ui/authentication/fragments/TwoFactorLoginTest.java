/*
 * A Robolectric test that logs in with a password on a new device and answers the security
 * question, then checks the code screen. The screen must show the masked mobile number, take the
 * code the stub bank keeps on the customer, move on to the PIN screen and leave the code used up.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.Screens.run;
import static start.Screens.texts;
import static start.Screens.type;
import static start.Screens.visible;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.Screens;
import stubbank.Bank;
import start.StubBankTestBase;

/** L8: on a new device, after the security question the bank texts a code; the right code leads on to setting the PIN. */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorLoginTest extends StubBankTestBase {

    @Test
    public void textedCodeLetsTheNewDeviceOn() throws Exception {
        JsonObject customer = server.bank.customer("UserName", "12345678");
        FragmentActivity shown = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        Screens.passwordLogin(shown, "12345678", "Kereru2024");
        Screens.answerChallenge(shown, customer);

        // Because the customer keeps a mobile number, the code screen follows the question rather
        // than the PIN screen.
        assertEquals(TwoFactorAuthenticationFragment.class, visible(shown).getClass());
        // The number is shown masked, so the test masks the bank's number the same way before
        // looking for it.
        assertTrue(texts(shown.getWindow().getDecorView()).contains(Bank.mask(Bank.str(customer, "MobileNumber"))));
        View go = shown.findViewById(R.id.kb_two_factor_authentication_continue_button);
        assertEquals(View.GONE, shown.findViewById(R.id.kb_2fa_progress_bar).getVisibility());
        // The code is read straight from the customer's AuthenticationCode object in the bank,
        // standing in for the SMS.
        type(shown, R.id.kb_enter_code_edit_text, Bank.str(customer.getAsJsonObject("AuthenticationCode"), "Code"));
        assertTrue("continue stays off with a code typed", go.isEnabled());
        go.performClick();
        // Gives the bank's check and the move to the PIN screen time to finish before the screen
        // is checked.
        run(4000);

        assertEquals(SetPinFragment.class, visible(shown).getClass());
        assertFalse(customer.has("AuthenticationCode")); // used up
    }
}
