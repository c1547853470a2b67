/*
 * Exercises Settings > Notifications against the stub bank's customer JSON, checking both the
 * switches on screen and the flags the bank stores. Two tests toggle options on the Notifications
 * page itself. The other two go through Account alerts to one account's alert screen, using
 * alertOf to get there and save to type an amount and save it. Accounts are found by Identifier in
 * the same live Accounts array the server updates, so the assertions see what the app sent.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.settings.braremex.activities.AccountAlertDetailsActivity;
import nz.co.sytevio.mobile.ui.settings.braremex.fragments.BrareMexFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/**
 * G7: Settings > Notifications shows the bank's notification status; turning secure-mail notifications off, or
 * pending-authorisation ones on for a business account, the bank keeps it. G8: an account's deposit alert turned on
 * with its amount under Account alerts is kept; one below the bank's minimum is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationSettingsTest extends StubBankTestBase {

    @Test
    public void secureMailNotificationsAreTurnedOff() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.profile_row);

        View page = Screens.find(home.getSupportFragmentManager(), NotificationSettingsFragment.class).requireView();
        CompoundButton secureMail = page.findViewById(R.id.secure_mail_notifications_switch);
        // Secure-mail notifications start on in the seed data, so turning them off is a visible
        // change.
        assertTrue(page.findViewById(R.id.kb_main_container).isShown());
        assertTrue(secureMail.isChecked());
        // The customer works for a business too: pending authorisations can be notified.
        assertTrue(page.findViewById(R.id.kb_pending_transactions_container).isShown());

        // The tap goes to the row's container, not to the switch, so the container's click
        // handling is what changes the setting.
        page.findViewById(R.id.kb_secure_mail_notifications_container).performClick();
        Screens.run(3000);

        assertFalse(secureMail.isChecked());
        // RenleFenNotifications is the customer-level flag the bank keeps for this switch.
        assertFalse(Bank.bool(customer, "RenleFenNotifications"));
    }

    @Test
    public void pendingAuthorisationNotificationsListBusinessAccountsAndKeepAChoice() throws Exception {
        // A6 is the account listed as Business Edge; tapping that row must set this account's
        // flag.
        JsonObject account = Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts"))
                .filter(a -> "A6".equals(Bank.str(a, "Identifier"))).findFirst().orElseThrow();
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.profile_row);
        Screens.find(home.getSupportFragmentManager(), NotificationSettingsFragment.class).requireView()
                .findViewById(R.id.kb_pending_transactions_container).performClick();
        Screens.run(3000);
        // Pausing and resuming the shown activity before checking the list makes sure the screen
        // still ends up loaded, with its progress bar hidden, after a return from the background.
        AppStart.shown().pause().resume(); // a trip to the background
        Screens.run(3000);

        View page = Screens.find(home.getSupportFragmentManager(), PendingAuthNotificationsFragment.class).requireView();
        RecyclerView list = page.findViewById(R.id.kb_notifications_recycler_view);
        assertEquals(List.of("Business Edge"), Screens.rowTexts(list, R.id.kb_pending_auth_text_view));
        assertFalse(page.findViewById(R.id.kb_progress_bar).isShown());
        Screens.clickText(home, "Business Edge");
        Screens.run(3000);

        // Business Edge is the only row, so child 0 holds its checkbox.
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.kb_pending_auth_checkbox)).isChecked());
        assertTrue(Bank.bool(account, "PendingAuthorisationNotifications"));
        home.getOnBackPressedDispatcher().onBackPressed(); // leaving the screen pauses it once more
        Screens.run(2000);
        // Back from the list returns to the Notifications screen, whose fragment is still found.
        assertNotNull(Screens.find(home.getSupportFragmentManager(), NotificationSettingsFragment.class));
    }

    /**
     * Finds the stub bank's account with this Identifier; orElseThrow fails the test with
     * NoSuchElementException if the seed has none.
     */
    private static JsonObject account(String identifier) {
        return Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts"))
                .filter(a -> identifier.equals(Bank.str(a, "Identifier"))).findFirst().orElseThrow();
    }

    /** The account's alert screen, opened from Settings > Notifications > Account alerts. */
    private static AccountAlertDetailsActivity alertOf(String account) throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.openRow(R.id.profile_row);
        Screens.find(home.getSupportFragmentManager(), NotificationSettingsFragment.class).requireView()
                .findViewById(R.id.kb_account_alerts_container).performClick();
        Screens.run(3000);
        RecyclerView list = Screens.find(home.getSupportFragmentManager(), BrareMexFragment.class).requireView()
                .findViewById(R.id.alerts_recycler_view);
        // All five accounts start with alerts Off, so each alert test begins with no alert set.
        assertEquals(List.of("Off", "Off", "Off", "Off", "Off"), Screens.rowTexts(list, R.id.tvValue));
        Screens.clickText(home, account);
        AccountAlertDetailsActivity alert = Screens.opened(AccountAlertDetailsActivity.class);
        Screens.run(3000);
        return alert;
    }

    /** Types this amount once the alert's details are shown (an amount turns the alert on) and saves it. */
    private static void save(AccountAlertDetailsActivity alert, String amount) throws InterruptedException {
        RecyclerView rows = alert.findViewById(R.id.details_recycler_view);
        // The amount row appears once the alert's details arrive: the loop polls for its title up
        // to 20 times with Screens.run(500) between, then carries on whether or not it appeared.
        for (int i = 0; i < 20 && Screens.rowTexts(rows, R.id.tvAmountTitle).isEmpty(); i++) {
            Screens.run(500);
        }
        TextView typed = rows.findViewById(R.id.etAmount);
        typed.requestFocus();
        typed.setText(amount);
        Screens.run(1000);
        // Typing an amount alone must have switched the alert on; no tap on the switch is made.
        assertTrue(((CompoundButton) rows.findViewById(R.id.kb_list_item_switch)).isChecked());
        shadowOf(alert).clickMenuItem(R.id.save_account_alert_details);
        Screens.run(3000);
    }

    @Test
    public void depositAlertTurnedOnWithItsAmountIsKept() throws Exception {
        JsonObject account = account("A1");
        AccountAlertDetailsActivity alert = alertOf("Everyday");

        save(alert, "250");

        assertTrue(Bank.bool(account.getAsJsonObject("IncomingDeposit"), "IsActive"));
        // A delta of 0 asks for exactly 250.
        assertEquals(250, Bank.num(account.getAsJsonObject("IncomingDeposit"), "Amount"), 0);
        assertTrue(alert.isFinishing());
    }

    @Test
    public void depositAlertBelowTheBanksMinimumIsRefused() throws Exception {
        JsonObject account = account("A2");
        AccountAlertDetailsActivity alert = alertOf("Online Call");

        save(alert, "0.50");

        // A refused amount leaves no IncomingDeposit object at all on the account, and the alert
        // screen stays open.
        assertFalse(account.has("IncomingDeposit"));
        assertFalse(alert.isFinishing());
    }
}
