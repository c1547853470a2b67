/*
 * Reorders accounts in Settings and checks that the new order is saved. The test opens the account
 * order screen from Settings, moves one row through the adapter and saves from the menu. It then
 * checks the order twice: in the stub bank's Accounts array and on the accounts tab. Each step
 * waits with run so the next screen has loaded before it is used.
 */
package nz.co.sytevio.mobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static start.Screens.rowTexts;
import static start.Screens.run;

import androidx.recyclerview.widget.RecyclerView;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.adapters.AccountListOrderAdapter;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.fragments.AccountListOrderFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.StubBankTestBase;
import stubbank.Bank;

/** C12: Settings > Display > Account order: an account dragged to the top keeps its place at the bank and on the accounts list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountOrderTest extends StubBankTestBase {

    @Test
    public void aMovedAccountKeepsItsPlace() throws Exception {
        AuthenticatedActivity home = SettingsHomeTest.loggedIn();
        SettingsHomeTest.open(home).requireView().findViewById(R.id.settings_row).performClick();
        run(1000);
        home.findViewById(R.id.kb_account_list_order_button).performClick();
        run(3000);
        AccountListOrderFragment order = find(home.getSupportFragmentManager(), AccountListOrderFragment.class);
        RecyclerView rows = order.requireView().findViewById(R.id.kb_account_reorder_recycler_view);
        // Five personal account rows plus one footer row; the sixth bank account, A6, is not
        // listed here.
        assertEquals(5 + 1, rows.getAdapter().getItemCount()); // the personal accounts and the footer

        ((AccountListOrderAdapter) rows.getAdapter()).onItemMoved(1, 0); // Online Call dragged above Everyday
        run(500);
        shadowOf(home).clickMenuItem(R.id.save_account_order);
        run(3000);

        List<String> banked = Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts"))
                .map(a -> Bank.str(a, "Identifier")).collect(Collectors.toList());
        // A1 and A2 swap places. The rest keep their order, including A6, which the reorder list
        // never showed.
        assertEquals(Arrays.asList("A2", "A1", "A3", "A4", "A5", "A6"), banked);
        home.selectBottomTab(R.id.accounts);
        run(3000);
        RecyclerView list = find(home.getSupportFragmentManager(), AccountListFragment.class)
                .requireView().findViewById(R.id.accountsListRecyclerView);
        // The accounts tab lists the same five accounts in the saved order.
        assertEquals(Arrays.asList("Online Call", "Everyday", "Term Deposit", "Visa Light", "Home Loan"),
                rowTexts(list, R.id.kb_acc_name_text_view));
    }
}
