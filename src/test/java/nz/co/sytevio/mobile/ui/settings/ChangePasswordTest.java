/*
 * Runs the change-password flow across activities that Robolectric records but does not launch.
 * The test builds each one from the intent recorded as started, answers the security question on
 * GalteTorActivity, and hands that result back to ChangePasswordActivity before typing the
 * passwords. The customer JSON taken first is the stub bank's own record, so the final check reads
 * the password the bank stored.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** G2: Settings > Security > Change password: the security question, then the bank keeps the new password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangePasswordTest extends StubBankTestBase {

    @Test
    public void passwordIsChangedAfterTheSecurityQuestion() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.business_row);
        Screens.find(home.getSupportFragmentManager(), SecuritySettingsFragment.class).requireView()
                .findViewById(R.id.kb_change_password_button).performClick();

        // Robolectric records startActivity calls without starting anything, so the intent the
        // Security screen's button sent is fetched and built into a running activity here.
        ActivityController<ChangePasswordActivity> controller =
                Robolectric.buildActivity(ChangePasswordActivity.class, Screens.started(ChangePasswordActivity.class)).setup();
        ChangePasswordActivity change = controller.get();
        Intent question = Screens.started(GalteTorActivity.class);
        GalteTorActivity galtetor = Robolectric.buildActivity(GalteTorActivity.class, question).setup().get();
        Screens.run(3000);
        Screens.answerChallenge(galtetor, customer);
        assertTrue(galtetor.isFinishing());
        // Pause, receiveResult, resume mirrors how Android delivers a result to an activity coming
        // back to the front; without the pause, the result would arrive while the screen is still
        // resumed.
        controller.pause();
        shadowOf(change).receiveResult(question, shadowOf(galtetor).getResultCode(), shadowOf(galtetor).getResultIntent());
        controller.resume();
        Screens.run(3000);

        // The password rules shown must be the message from the bank's service PasswordPolicy, not
        // fixed app text.
        String policy = Bank.str(server.bank.service.getAsJsonObject("PasswordPolicy"), "Message");
        assertTrue(Screens.texts(change.getWindow().getDecorView()).contains(policy));
        Screens.type(change, R.id.kb_password_edittext, "Kereru2024");
        Screens.type(change, R.id.kb_new_password_edittext, "Tui2025pass");
        Screens.type(change, R.id.kb_confirm_password_edittext, "Tui2025pass");
        shadowOf(change).clickMenuItem(R.id.action_confirm);
        Screens.run(3000);

        assertEquals("Tui2025pass", Bank.str(customer, "Password"));
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }
}
