/*
 * Covers closing an account from its details tab against the stub bank. Each test reaches the
 * close screen through the Close account row and captures the intent the app starts. It then runs
 * that screen, and later the account selector it launches, as separate Robolectric activities.
 * Results are carried between them by hand with receiveResult, since no real activity stack links
 * them. The bank's data is reseeded before every test because a successful close removes an
 * account, which would change what later tests find.
 */
package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static start.Screens.run;
import static start.Screens.until;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;
import nz.co.sytevio.mobile.ui.accounts.close.CloseAccountActivity;
import nz.co.sytevio.mobile.ui.others.activities.AccountSelectorActivity;
import org.junit.Before;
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

/** C11: the details tab's close action closes the account at the bank, its balance moved to the account chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloseAccountTest extends StubBankTestBase {

    /** Each test starts from the seed's accounts: closing one changes them. */
    @Before
    public void seedAccounts() throws Exception {
        // Empties and reloads the customers from the seed file, so an account removed or changed
        // by one test is back for the next.
        AccountScreens.seedCustomers(server);
    }

    @Test
    public void anAccountClosedFromItsDetailsMovesItsBalanceAndLeavesTheList() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        // The close screen is only recorded as started, not launched, so it is built from this
        // captured intent on the next line.
        Intent closing = openClose(home);
        ActivityController<CloseAccountActivity> close = Robolectric.buildActivity(CloseAccountActivity.class, closing).setup();
        // Waits for the summary list to render its transfer-to row; until then the button state is
        // not meaningful.
        until(() -> Screens.texts(close.get().findViewById(R.id.close_account_recycler_view)).contains("Select account"));
        View button = close.get().findViewById(R.id.kb_close_account_button);
        assertFalse("no account takes the balance yet", button.isEnabled());

        AccountSelectorActivity selector = transferTo(close);
        assertFalse(selector.findViewById(R.id.no_accounts_text_view).isShown());
        Screens.clickText(selector, "Online Call");
        run(500);
        // Hands the selector's result code and data back to the close screen as if the selector
        // had finished. The restart and resume that follow bring the stopped screen back to the
        // foreground so it can show the choice.
        shadowOf(close.get()).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        close.restart().resume();
        until(() -> Screens.texts(close.get().findViewById(R.id.close_account_recycler_view)).contains("Online Call"));
        assertTrue(button.isEnabled());
        button.performClick();
        run(1000);
        Screens.confirm(close.get(), "dialog-tag");
        // Closing only counts as done once the screen finishes itself after the confirmation
        // tagged dialog-tag is accepted.
        until(() -> close.get().isFinishing());

        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        assertFalse(Bank.objects(customer.getAsJsonArray("Accounts")).anyMatch(a -> "A1".equals(Bank.str(a, "Identifier"))));
        // With A1 gone, the first remaining account must hold its own 8200 plus the moved 1520.45,
        // which is 9720.45, within a 0.001 tolerance for double arithmetic.
        assertEquals(8200 + 1520.45, Bank.num(customer.getAsJsonArray("Accounts").get(0).getAsJsonObject(), "Balance"), 0.001);
        // Tells the home screen the close screen's result, which makes the accounts list refresh
        // from the bank.
        shadowOf(home).receiveResult(closing, shadowOf(close.get()).getResultCode(), null);
        until(() -> accountNames(home).contains("Online Call"));
        assertFalse(accountNames(home).contains("Everyday"));
    }

    @Test
    public void aBalanceWithNowhereToGoKeepsTheAccountOpen() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        // Removing index 1 leaves the first account with no account it can transfer to.
        customer.getAsJsonArray("Accounts").remove(1); // the savings account: no other account takes money
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        ActivityController<CloseAccountActivity> close = Robolectric.buildActivity(CloseAccountActivity.class, openClose(home)).setup();
        until(() -> Screens.texts(close.get().findViewById(R.id.close_account_recycler_view)).contains("Select account"));

        AccountSelectorActivity selector = transferTo(close);
        TextView none = selector.findViewById(R.id.no_accounts_text_view);
        assertTrue(none.isShown());
        assertEquals("You have no accounts you can transfer to.", none.getText().toString());
        assertFalse(close.get().findViewById(R.id.kb_close_account_button).isEnabled());
        // The account is still at the bank, because the close button never became usable.
        assertTrue(Bank.objects(customer.getAsJsonArray("Accounts")).anyMatch(a -> "A1".equals(Bank.str(a, "Identifier"))));
    }

    /** The names the accounts list shows (none while it isn't on screen). */
    private static List<String> accountNames(AuthenticatedActivity home) {
        // Returns an empty list while the fragment is absent or has no view, so polling with until
        // does not fail while the list is off screen.
        AccountListFragment list = find(home.getSupportFragmentManager(), AccountListFragment.class);
        return list == null || list.getView() == null ? List.of()
                : Screens.rowTexts(list.requireView().findViewById(R.id.accountsListRecyclerView), R.id.kb_acc_name_text_view);
    }

    /** Opens the first account's details and taps their close action: the close screen's intent. */
    private static Intent openClose(AuthenticatedActivity home) throws Exception {
        // Row 0 is the first account, which the balance assertions above take to be A1.
        AccountFragment account = AccountScreens.open(home, 0);
        AccountScreens.tab(account, 2);
        AccountScreens.detailRow(account, "Close account").performClick();
        run(500);
        // Returns the last intent recorded for CloseAccountActivity; it has not been launched.
        return Screens.started(CloseAccountActivity.class);
    }

    /** Taps the summary's transfer-to row (the close screen stops): the account selector it starts, once loaded (its accounts or none). */
    private static AccountSelectorActivity transferTo(ActivityController<CloseAccountActivity> close) throws Exception {
        Screens.clickText(close.get(), "Select account");
        run(500);
        Intent pick = Screens.started(AccountSelectorActivity.class);
        // The close screen is paused and stopped as it would be when covered by the selector, so
        // the later restart and resume mirror a real return.
        close.pause().stop();
        AccountSelectorActivity selector = Robolectric.buildActivity(AccountSelectorActivity.class, pick).setup().get();
        RecyclerView list = selector.findViewById(R.id.accounts_recycler_view);
        // Loading is finished either when the empty message shows or when the adapter has at least
        // one account; waiting on only one of these would hang in the other test.
        until(() -> selector.findViewById(R.id.no_accounts_text_view).isShown() || list.getAdapter().getItemCount() > 0);
        return selector;
    }
}
