/*
 * Logs in with a password on a new device against the stub bank, which leads to the security
 * question fragment. A wrong answer must show the incorrect-attempt dialog and raise the
 * customer's failure count on the bank side. Try again must keep the same fragment but show the
 * bank's new question, with the attempt label formatted from 2 and 3. A right answer then resets
 * the count to zero and moves on to the SMS code step.
 */
package nz.co.sytevio.mobile.ui.unauthenticated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.authentication.fragments.TwoFactorAuthenticationFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppStart;
import start.Screens;
import stubbank.Bank;
import start.StubBankTestBase;

/** L2: after the password on a new device, a wrong answer to the security question is refused (counted, new question); the right one goes on. */
@RunWith(RobolectricTestRunner.class)
public class GaltetorTest extends StubBankTestBase {

    @Test
    public void wrongAnswerIsRefusedThenTheRightOneGoesOn() throws Exception {
        // The test reads the GalteTorFailures and Challenge fields of this customer object again
        // after each answer, expecting them to reflect what the stub bank recorded during the
        // login.
        JsonObject customer = server.bank.customer("UserName", "12345678");
        FragmentActivity shown = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        Screens.passwordLogin(shown, "12345678", "Kereru2024");
        Fragment question = shown.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(PreLoginGaltetorFragment.class, question.getClass());

        Screens.answerChallenge(shown, customer, false);
        // The incorrect-attempt dialog belongs to the question fragment, so it is looked up in
        // that fragment's child manager under its tag, not in the activity's manager.
        DialogFragment alert = (DialogFragment) question.getChildFragmentManager().findFragmentByTag("tag-attempt-incorrect");
        assertTrue(alert.getDialog().isShowing());
        assertEquals(1, (int) Bank.num(customer, "GalteTorFailures"));
        alert.getDialog().findViewById(android.R.id.button1).performClick(); // "Try again": a new question
        Screens.run(2000);
        // The same fragment instance must still fill the container: Try again refreshes the
        // question in place rather than replacing the fragment.
        assertEquals(question, shown.getSupportFragmentManager().findFragmentById(R.id.container));
        // After exactly one wrong answer, the label must equal the attempts string formatted with
        // 2 and 3.
        assertEquals(shown.getString(R.string.kb_galtetor_attempts_label_text, 2, 3),
                ((TextView) shown.findViewById(R.id.galtetor_attempts_label)).getText().toString());
        // The shown question must match the Challenge question now held by the bank, so the new
        // question comes from the server.
        assertEquals(Bank.str(customer.getAsJsonObject("Challenge"), "Question"),
                ((TextView) shown.findViewById(R.id.galtetor_question_label)).getText().toString());

        Screens.answerChallenge(shown, customer, true);
        assertEquals(0, (int) Bank.num(customer, "GalteTorFailures"));
        // The customer has a mobile number: the SMS code step comes next.
        assertEquals(TwoFactorAuthenticationFragment.class, shown.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }
}
