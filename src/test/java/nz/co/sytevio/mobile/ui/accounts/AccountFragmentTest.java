/*
 * Robolectric tests for an opened account. The screen reached from the first list row shows the
 * bank's available funds and balance and fills its Details tab. The Past tab lists transactions,
 * including a credit card's. One test hooks fragment lifecycle callbacks to watch the transactions
 * adapter from the moment its view is created. It then checks that the insert, remove and change
 * notifications the adapter sends add up to its final item count.
 */
package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.find;
import static start.Screens.run;
import static start.Screens.rowTexts;
import static start.Screens.until;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountDetailsFragment;
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountTransactionsFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import stubbank.Bank;
import start.StubBankTestBase;

/** C2: an account opened from the accounts list shows the bank's balances, its details page and its transactions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountFragmentTest extends StubBankTestBase {

    @Test
    public void anAccountFromTheListShowsItsBalancesAndDetails() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        RecyclerView rows = find(home.getSupportFragmentManager(), AccountListFragment.class)
                .requireView().findViewById(R.id.accountsListRecyclerView);
        // The first row must be Everyday before it is opened, because the balances below are
        // compared with account A1.
        assertEquals("Everyday", rowTexts(rows, R.id.kb_acc_name_text_view).get(0));
        rows.getChildAt(0).performLongClick(); // the row's info click opens the account
        run(3000);

        AccountFragment account = find(home.getSupportFragmentManager(), AccountFragment.class);
        JsonObject everyday = server.bank.accounts(server.bank.customer("Id", LoggedIn.CUSTOMER))
                .filter(a -> "A1".equals(Bank.str(a, "Identifier"))).findFirst().orElseThrow();
        // The labels prefix the bank's preformatted strings, which the app must show unchanged.
        assertEquals("Available: " + Bank.str(everyday, "FormattedAvailableFunds"),
                ((TextView) account.requireView().findViewById(R.id.kb_top_balance_text_view)).getText().toString());
        assertEquals("Balance: " + Bank.str(everyday, "FormattedBalance"),
                ((TextView) account.requireView().findViewById(R.id.kb_bottom_balance_text_view)).getText().toString());

        ((ViewPager) account.requireView().findViewById(R.id.pager)).setCurrentItem(2); // the Details tab
        run(2000);
        AccountDetailsFragment details = find(account.getChildFragmentManager(), AccountDetailsFragment.class);
        RecyclerView detailRows = details.requireView().findViewById(R.id.accountDetailsRecyclerView);
        // Only a non-empty list is required; the content of the rows is not checked.
        assertTrue("the bank's detail rows are listed", detailRows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void thePastTabListsTheAccountsTransactions() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        AccountFragment account = AccountScreens.open(home, 0);

        AccountTransactionsFragment past = find(account.getChildFragmentManager(), AccountTransactionsFragment.class);
        RecyclerView list = past.requireView().findViewById(R.id.kb_transactions_recycler_view);
        // Expects exactly these three descriptions, in the stub bank's order, for the first
        // account.
        assertEquals(List.of("Countdown Dunedin", "Salary Acme Ltd", "Power bill"), rowTexts(list, R.id.transactionDescription));
    }

    @Test
    public void thePastTabsFirstPageAnnouncesEveryRowItAdds() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        // One-element arrays let the anonymous callback and observer update values that the
        // waiting lambda later reads, since captured locals must be effectively final.
        RecyclerView.Adapter<?>[] adapter = {null};
        int[] announced = {0}; // the item count the list's observers were told of
        // Registered before the account opens, with recursive set to true, so fragments nested in
        // child managers are reported as well.
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (!(f instanceof AccountTransactionsFragment)) return; // before its first page is asked for
                adapter[0] = ((AccountTransactionsFragment) f).getTransactionsAdapter();
                // Starts from the count at view creation, so rows present before the observer was
                // attached are included.
                announced[0] = adapter[0].getItemCount();
                adapter[0].registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    // A full change resets the tally to the real count, while inserts and removes
                    // adjust it by their counts. Other notifications leave the tally as it is.
                    @Override public void onChanged() { announced[0] = adapter[0].getItemCount(); }
                    @Override public void onItemRangeInserted(int start, int count) { announced[0] += count; }
                    @Override public void onItemRangeRemoved(int start, int count) { announced[0] -= count; }
                });
            }
        }, true);
        AccountScreens.open(home, 0);
        // Waits for the first page of rows to arrive.
        until(() -> adapter[0] != null && adapter[0].getItemCount() > 0);

        // Rows added without a notification leave announced short of getItemCount. Example: three
        // rows inserted and then one footer inserted gives announced 4, which matches an item
        // count of 4.
        assertEquals("rows announced (the footer too)", adapter[0].getItemCount(), announced[0]);
    }

    @Test
    public void aCreditCardsPastTabListsItsPurchases() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        AccountFragment card = AccountScreens.open(home, 3); // Visa Light: its transactions go by purchase date

        AccountTransactionsFragment past = find(card.getChildFragmentManager(), AccountTransactionsFragment.class);
        RecyclerView list = past.requireView().findViewById(R.id.kb_transactions_recycler_view);
        // The card shows one purchase, unlike the three rows of the everyday account.
        assertEquals(List.of("Air travel"), rowTexts(list, R.id.transactionDescription));
    }
}
