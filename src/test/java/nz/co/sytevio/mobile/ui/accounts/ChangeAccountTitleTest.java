/*
 * Drives the rename flow against the stub bank. The test logs in, opens the first account in the
 * list, switches to the details tab and taps the Account name row. It checks the dialog's title,
 * buttons and prefilled name, then types a new name and saves. Finally it reads the account back
 * from the stub bank's data and checks the activity title, so both the bank call and the screen
 * update are covered.
 */
package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static start.Screens.find;
import static start.Screens.run;

import android.app.Dialog;
import android.widget.TextView;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accounts.fragments.ChangeAccountTitleDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.StubBankTestBase;
import stubbank.Bank;

/** C4: the account name row of the details tab opens the rename dialog, which renames the account at the bank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangeAccountTitleTest extends StubBankTestBase {

    @Test
    public void theAccountNameRowRenamesTheAccount() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        AccountFragment account = AccountScreens.open(home, 0);
        // Checked before switching tabs: the first account of the seed shows no overdue-payment
        // banner.
        assertFalse("no overdue payment", account.requireView().findViewById(R.id.kb_banner_title_text_view).isShown());
        AccountScreens.tab(account, 2);
        AccountScreens.detailRow(account, "Account name").performClick();
        run(1000);

        Dialog dialog = find(account.getChildFragmentManager(), ChangeAccountTitleDialogFragment.class).getDialog();
        assertEquals("Rename account", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.kb_cancel_button)).getText().toString());
        assertEquals("Save", ((TextView) dialog.findViewById(R.id.kb_change_name_button)).getText().toString());
        TextView name = dialog.findViewById(R.id.kb_account_name_edit_text);
        // The field starts with the account's current name, so this expects the first seeded
        // account to be called Everyday.
        assertEquals("Everyday", name.getText().toString());
        name.setText("Holiday fund");
        dialog.findViewById(R.id.kb_change_name_button).performClick();
        run(3000);

        // Reads the first entry of the logged-in customer's Accounts array straight from the stub
        // bank's live data, where a rename is stored as CustomisedName.
        JsonObject everyday = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject();
        assertEquals("Holiday fund", Bank.str(everyday, "CustomisedName"));
        // The activity title shows the open account's name, so it has to follow the rename without
        // the account being reopened.
        assertEquals("Holiday fund", home.getTitle().toString());
    }
}
