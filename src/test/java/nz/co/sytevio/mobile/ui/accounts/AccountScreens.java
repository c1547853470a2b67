package nz.co.sytevio.mobile.ui.accounts;

import static start.Screens.find;
import static start.Screens.run;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountDetailsFragment;

/** Steps the accounts-tab tests share: open an account from the list, go to one of its tabs, find a details row. */
public final class AccountScreens {
    private AccountScreens() { }

    /** Puts the bank's customers back as the seed has them (a test that changes accounts runs from the seed). */
    static void seedCustomers(stubbank.StubBankServer server) throws Exception {
        com.google.gson.JsonArray customers = server.bank.customers;
        while (customers.size() > 0) {
            customers.remove(0);
        }
        customers.addAll(stubbank.Bank.load(java.nio.file.Path.of("stubs/server/bank.json")).customers);
    }

    /** Opens the account in this row of the accounts list (the row's info click) and returns its screen. */
    public static AccountFragment open(AuthenticatedActivity home, int row) throws InterruptedException {
        RecyclerView rows = find(home.getSupportFragmentManager(), AccountListFragment.class)
                .requireView().findViewById(R.id.accountsListRecyclerView);
        rows.getChildAt(row).performLongClick();
        run(3000);
        return find(home.getSupportFragmentManager(), AccountFragment.class);
    }

    /** Shows the account's tab at this position (0 past, 1 future, 2 details, 3 goal). */
    public static void tab(AccountFragment account, int position) throws InterruptedException {
        ((ViewPager) account.requireView().findViewById(R.id.pager)).setCurrentItem(position);
        run(2000);
    }

    /** The details tab's row with this label (or action), the list laid out tall enough to hold every row. */
    static View detailRow(AccountFragment account, String label) {
        RecyclerView list = find(account.getChildFragmentManager(), AccountDetailsFragment.class)
                .requireView().findViewById(R.id.accountDetailsRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.kb_description_text_view); // an action row is its text
            if (text != null && label.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
            seen.append(text == null ? list.getChildAt(i).toString() : text.getText()).append('|');
        }
        throw new AssertionError("no details row " + label + " in " + list.getChildCount() + "/" + list.getAdapter().getItemCount() + ": " + seen);
    }

    /** The value shown in the details row with this label. */
    static String detailValue(AccountFragment account, String label) {
        return ((TextView) detailRow(account, label).findViewById(R.id.kb_value_text_view)).getText().toString();
    }
}
