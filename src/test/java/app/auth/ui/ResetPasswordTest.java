/*
 * Drives the login flow against the stub bank for a customer flagged with a temporary password,
 * then checks both the screens reached and the bank's stored record.
 */
package app.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.Screens.run;
import static start.Screens.texts;
import static start.Screens.type;
import static start.Screens.visible;

import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.authentication.fragments.SetPinFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.Screens;
import stubbank.Bank;
import start.StubBankTestBase;

/** L9: a login with a temporary password leads, after the security question, to a new password the bank keeps. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends StubBankTestBase {

    @Test
    public void temporaryPasswordIsReplacedBeforeThePinIsSet() throws Exception {
        // The JsonObject is the bank's live record: the flags set here shape its answers, and the
        // last asserts read the new password back from it.
        JsonObject customer = server.bank.customer("UserName", "12345678");
        customer.addProperty("TemporaryPassword", true);
        customer.remove("MobileNumber"); // no number to send a code to: no two-factor step
        FragmentActivity shown = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);

        Screens.passwordLogin(shown, "12345678", "Kereru2024");
        // Accepts the dialog tagged tag-temporary-password that the login raises for this
        // customer.
        Screens.confirm(shown, "tag-temporary-password");
        run(4000);
        Screens.answerChallenge(shown, customer);

        assertEquals(ResetTemporaryPasswordFragment.class, visible(shown).getClass());
        String policy = Bank.str(server.bank.service.getAsJsonObject("PasswordPolicy"), "Message");
        // The new-password screen must show the bank's password policy message as text.
        assertTrue(texts(shown.getWindow().getDecorView()).contains(policy));
        type(shown, R.id.kb_new_password_edittext, "Tui2025pass");
        type(shown, R.id.kb_confirm_password_edittext, "Tui2025pass");
        shown.findViewById(R.id.kb_continue_button).performClick();
        run(4000);

        // After continue, the flow moves on to setting a PIN, and the bank's record holds the new
        // password with the temporary flag cleared.
        assertEquals(SetPinFragment.class, visible(shown).getClass());
        assertEquals("Tui2025pass", Bank.str(customer, "Password"));
        assertFalse(Bank.bool(customer, "TemporaryPassword"));
    }
}
