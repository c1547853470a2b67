package nz.co.sytevio.mobile.ui.authentication.firstTimeLogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.StatusActivity;
import nz.co.sytevio.mobile.ui.authentication.fragments.CredentialsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import start.AppStart;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/**
 * L7: a customer with a temporary password and no security questions logs in on a new device (SMS code), then the
 * first-time wizard creates the password, three security questions and the PIN; the bank keeps them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstTimeLoginTest extends StubBankTestBase {

    @Test
    public void wizardSetsPasswordQuestionsAndPin() throws Exception {
        JsonObject customer = server.bank.customer("UserName", "12345678");
        FragmentActivity shown = logInWithTemporaryPassword(customer);

        Intent wizard = Screens.started(FtlActivity.class);
        FragmentActivity ftl = Robolectric.buildActivity(FtlActivity.class, wizard).setup().get();
        Screens.run(3000);
        Screens.type(ftl, R.id.kb_new_password_edittext, "Tui2025pass");
        Screens.type(ftl, R.id.kb_confirm_password_edittext, "Tui2025pass");
        ftl.findViewById(R.id.kb_continue_button).performClick();
        Screens.run(4000);

        String[][] questions = {{"What was the name of your first pet?", "Rover dog"}, {"In which street did you grow up?", "Queen Street"},
                {"What is your favourite bird?", "Kereru"}};
        RecyclerView list = ftl.findViewById(R.id.kb_questions_recyclerview);
        Screens.rowTexts(list, R.id.header_question); // lays the rows out
        for (int i = 0; i < questions.length; i++) {
            View row = list.getChildAt(i);
            ((TextView) row.findViewById(R.id.et_question)).setText(questions[i][0]);
            ((TextView) row.findViewById(R.id.et_answer)).setText(questions[i][1]);
        }
        ftl.findViewById(R.id.actionButton).performClick(); // at once, while the list's own delayed refresh is pending
        Screens.run(4000);
        typePin(ftl, "2468");
        typePin(ftl, "2468");

        assertEquals(Activity.RESULT_OK, shadowOf(ftl).getResultCode());
        assertEquals("Tui2025pass", Bank.str(customer, "Password"));
        for (int i = 0; i < questions.length; i++) {
            assertEquals(questions[i][1], Bank.str(customer.getAsJsonArray("Questions").get(i).getAsJsonObject(), "Answer"));
        }
        assertEquals("2468", Bank.str(customer, "PIN"));
        shadowOf(shown).receiveResult(wizard, Activity.RESULT_OK, null);
        Screens.run(3000);
        Screens.started(StatusActivity.class);
    }

    @Test
    public void leavingTheWizardReturnsToLogin() throws Exception {
        FragmentActivity shown = logInWithTemporaryPassword(server.bank.customer("UserName", "12345678"));
        // Back out of the wizard: a failed result without extras.
        shadowOf(shown).receiveResult(Screens.started(FtlActivity.class), Activity.RESULT_CANCELED, null);
        Screens.until(() -> Screens.visible(shown) instanceof CredentialsFragment);
    }

    @Test
    public void expiredSessionWhileTheWizardIsShownIsReported() throws Exception {
        FragmentActivity shown = logInWithTemporaryPassword(server.bank.customer("UserName", "12345678"));
        FragmentActivity ftl = Robolectric.buildActivity(FtlActivity.class, Screens.started(FtlActivity.class)).setup().get();
        Screens.run(3000);
        // The bank ends the session (and its correlation ids) while the wizard is on screen: its next request is answered as not authenticated.
        server.bank.sessions.clear();
        server.bank.correlations.clear();
        Screens.type(ftl, R.id.kb_new_password_edittext, "Tui2025pass");
        Screens.type(ftl, R.id.kb_confirm_password_edittext, "Tui2025pass");
        ftl.findViewById(R.id.kb_continue_button).performClick();
        Screens.until(() -> ftl.getSupportFragmentManager().findFragmentByTag("tag-session-expired") != null);
    }

    /** Logs the customer in on a fresh device with a temporary password and no questions; the bank then starts the first-time wizard. */
    private static FragmentActivity logInWithTemporaryPassword(JsonObject customer) throws Exception {
        customer.remove("Questions");
        customer.addProperty("TemporaryPassword", true);
        customer.addProperty("Password", "Kereru2024");
        server.bank.devices.clear(); // a fresh device, whichever test ran first
        FragmentActivity shown = (FragmentActivity) AppStart.follow(RuntimeEnvironment.getApplication(), 60_000);
        Screens.passwordLogin(shown, "12345678", "Kereru2024");
        Screens.type(shown, R.id.kb_enter_code_edit_text, Bank.str(customer.getAsJsonObject("AuthenticationCode"), "Code"));
        shown.findViewById(R.id.kb_two_factor_authentication_continue_button).performClick();
        Screens.run(4000);
        return shown;
    }

    private static void typePin(Activity shown, String pin) throws InterruptedException {
        int[] keys = {R.id.pin_zero_button, R.id.pin_one_button, R.id.pin_two_button, R.id.pin_three_button, R.id.pin_four_button,
                R.id.pin_five_button, R.id.pin_six_button, R.id.pin_seven_button, R.id.pin_eight_button, R.id.pin_nine_button};
        for (char digit : pin.toCharArray()) {
            shown.findViewById(keys[digit - '0']).performClick();
        }
        Screens.run(2000);
    }
}
