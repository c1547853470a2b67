/*
 * A Robolectric test of the forgot-password path on a new device. It enters the access number and
 * the customer's mobile number and types the code the stub bank keeps on the customer. Then it
 * checks that the security question screen shows the bank's challenge question, the code is used
 * up and the session belongs to customer C1001.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.unauthenticated.PreLoginGaltetorFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.Screens;
import stubbank.Bank;
import start.StubBankTestBase;

/** L3: "forgot password" on a new device: the access number with the customer's mobile number gets an SMS code, and the code logs in to the security question. */
@RunWith(RobolectricTestRunner.class)
public class ValidateCodeTest extends StubBankTestBase {

    @Test
    public void smsCodeToTheCustomersMobileLeadsToTheSecurityQuestion() throws Exception {
        JsonObject customer = server.bank.customer("UserName", "12345678");
        FragmentActivity shown = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        shown.findViewById(R.id.below_banner).performClick(); // forgot password
        Screens.run(2000);
        // The forgot-password tap must swap the container to the mobile-number form.
        assertEquals(ValidateMobileNumberFragment.class, shown.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        ((TextView) shown.findViewById(R.id.kb_access_number_edit_text)).setText("12345678");
        ((TextView) shown.findViewById(R.id.kb_mobile_number_edittext)).setText("021 123 4567");
        // Asks the bank to send a code; the next screen must repeat the mobile number as it was
        // typed, spaces kept.
        shown.findViewById(R.id.kb_verify_button).performClick();
        Screens.run(2000);
        assertEquals(ValidateCodeFragment.class, shown.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals("021 123 4567", ((TextView) shown.findViewById(R.id.mobileText)).getText().toString());

        ((TextView) shown.findViewById(R.id.phoneNumber)).setText(Bank.str(customer, "AuthenticationCode")); // the SMS
        // Sends the code; the bank answers with a session and the challenge shown next.
        shown.findViewById(R.id.submitButton).performClick();
        Screens.run(2000);
        assertEquals(PreLoginGaltetorFragment.class, shown.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        // The label must show the question of the customer's challenge object.
        assertEquals(Bank.str(customer.getAsJsonObject("Challenge"), "Question"),
                ((TextView) shown.findViewById(R.id.galtetor_question_label)).getText().toString());
        assertFalse(customer.has("AuthenticationCode")); // used up
        // Takes the first session the bank holds; with one login on a new device it must belong to
        // C1001.
        assertEquals("C1001", Bank.str(server.bank.sessions.values().iterator().next().customer, "Id"));
    }
}
