package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.Screens.find;
import static start.Screens.run;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;
import nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanAmountFragment;
import nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanConfirmationFragment;
import nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanRatesFragment;
import nz.co.sytevio.mobile.ui.accounts.fragments.HomeLoanRefixOptionsDialogFragment;
import nz.co.sytevio.mobile.ui.accounts.fragments.VariableHomeLoanRefixDialogFragment;
import org.junit.Before;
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
 * C10: a home loan whose fixed rate ends is fixed again from its account (a rate, the repayment scenario with its chart,
 * confirm), or moved to the variable rate from the refix dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeLoanTest extends StubBankTestBase {

    /** Each test starts from the seed's home loan: a refix changes it. */
    @Before
    public void seedLoan() throws Exception {
        AccountScreens.seedCustomers(server);
    }

    @Test
    public void aHomeLoanIsFixedAgainAtAChosenRateAndRepayment() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        View amount = scenario(home, "1 year");
        assertEquals("6.59% p.a. for 1 year", ((TextView) amount.findViewById(R.id.kb_rate_text_view)).getText().toString());
        assertTrue(((TextView) amount.findViewById(R.id.kb_min_amount_text_view)).getText().toString().startsWith("Minimum $"));
        amount.findViewById(R.id.kb_confirm_button).performClick();
        run(3000);
        home.findViewById(R.id.kb_confirm_button).performClick();
        run(1000);
        Screens.confirm(home, "confirm-tag");
        run(3000);

        JsonObject a5 = homeLoan();
        assertEquals(6.59, Bank.num(a5, "LoanInterestRate"), 0.001);
        assertFalse(Bank.bool(a5, "IsVariableHomeLoan"));
        assertTrue(Bank.num(a5, "LoanRepaymentAmount") > 1180);
    }

    /** C10: after the bank turns the new rate down and the error is closed, coming back to the screen leaves Confirm to try again. */
    @Test
    public void aTurnedDownFixedRateCanBeConfirmedAgainAfterLeavingTheScreen() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        scenario(home, "1 year").findViewById(R.id.kb_confirm_button).performClick();
        run(3000);
        homeLoan().addProperty("LoanRepaymentAmount", 5000); // the bank now asks a higher minimum than the scenario's
        home.findViewById(R.id.kb_confirm_button).performClick();
        run(1000);
        Screens.confirm(home, "confirm-tag");
        run(3000);
        Screens.confirm(home, "error-tag");
        run(1000);
        AppStart.shown().pause().resume(); // e.g. back from the terms and conditions
        run(3000);

        assertTrue(home.findViewById(R.id.kb_confirm_button).isShown());
    }

    /** C10: a loan that isn't interest-only gets its scenario at once (no message): savings shown, Confirm on, the repayment told. */
    @Test
    public void aScenarioShowsWhatItSavesAndTheConfirmationTheCurrentRepayment() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        View amount = scenario(home, "1 year");
        TextView saved = amount.findViewById(R.id.interest_saved_text_view);
        Screens.until(() -> saved.getText().length() > 0);
        assertTrue(((TextView) amount.findViewById(R.id.time_saved_text_view)).getText().toString().endsWith("months"));
        assertTrue(amount.findViewById(R.id.kb_confirm_button).isEnabled());
        amount.findViewById(R.id.kb_confirm_button).performClick();
        Screens.until(() -> find(home.getSupportFragmentManager(), FixedHomeLoanConfirmationFragment.class) != null
                && currentRepayment(home).startsWith("Your current"));
        assertTrue(currentRepayment(home), currentRepayment(home).endsWith("You repay $1,180.00 fortnightly."));
    }

    @Test
    public void aHomeLoanMovesToTheVariableRateFromTheRefixDialog() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        AccountFragment loan = refixOption(home, R.id.kb_variable_rate_item);
        Dialog refix = find(loan.getChildFragmentManager(), VariableHomeLoanRefixDialogFragment.class).getDialog();
        assertEquals("Switch to a variable rate", ((TextView) refix.findViewById(R.id.kb_title_text_view)).getText().toString());
        refix.findViewById(R.id.kb_confirm_button).performClick();
        run(3000);

        JsonObject a5 = homeLoan();
        assertEquals(7.24, Bank.num(a5, "LoanInterestRate"), 0.001);
        assertTrue(Bank.bool(a5, "IsVariableHomeLoan"));
        assertTrue(refix.findViewById(R.id.kb_ok_button).isShown());
    }

    @Test
    public void aRepaymentBelowTheScenariosMinimumIsRefused() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        View amount = scenario(home, "2 years");
        TextView repayment = amount.findViewById(R.id.kb_repayment_amount_edit_text);
        repayment.setText("600");
        repayment.setText("500"); // the first change after the scenario's own amount is not taken as typed
        run(3000);

        assertEquals("The amount is less than the minimum required.",
                ((TextView) amount.findViewById(R.id.kb_amount_error_text_view)).getText().toString());
        assertFalse(amount.findViewById(R.id.kb_confirm_button).isEnabled());
        assertEquals(6.25, Bank.num(homeLoan(), "LoanInterestRate"), 0.001);
    }

    /** The repayment scenario for the fixed rate of this term, reached from the home loan's refix sheet and rates. */
    private static View scenario(AuthenticatedActivity home, String term) throws InterruptedException {
        refixOption(home, R.id.kb_fixed_rate_item);
        FixedHomeLoanRatesFragment rates = find(home.getSupportFragmentManager(), FixedHomeLoanRatesFragment.class);
        RecyclerView list = rates.requireView().findViewById(R.id.kb_rates_recycler_view);
        View row = rowWith(list, R.id.termText, term);
        assertEquals(List.of("Fixed term", "Rate p.a."), Screens.texts(list.getChildAt(0))); // the header over the rates
        row.performClick();
        run(3000);
        return find(home.getSupportFragmentManager(), FixedHomeLoanAmountFragment.class).requireView();
    }

    private static String currentRepayment(AuthenticatedActivity home) {
        return ((TextView) find(home.getSupportFragmentManager(), FixedHomeLoanConfirmationFragment.class).requireView()
                .findViewById(R.id.kb_current_repayment_info_text_view)).getText().toString();
    }

    private static JsonObject homeLoan() {
        return Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts"))
                .filter(a -> "A5".equals(Bank.str(a, "Identifier"))).findFirst().orElseThrow();
    }

    /** Opens the home loan, taps its rate-expiry banner and this option of the refix sheet: the loan's screen. */
    private static AccountFragment refixOption(AuthenticatedActivity home, int option) throws InterruptedException {
        AccountFragment loan = openHomeLoan(home);
        loan.requireView().findViewById(R.id.kb_home_loan_banner_container).performClick();
        run(3000);
        find(loan.getChildFragmentManager(), HomeLoanRefixOptionsDialogFragment.class).requireView()
                .findViewById(option).performClick();
        run(3000);
        return loan;
    }

    /** Opens the home loan from the accounts list. */
    static AccountFragment openHomeLoan(AuthenticatedActivity home) throws InterruptedException {
        RecyclerView rows = find(home.getSupportFragmentManager(), AccountListFragment.class)
                .requireView().findViewById(R.id.accountsListRecyclerView);
        rowWith(rows, R.id.kb_acc_name_text_view, "Home Loan").performLongClick();
        run(3000);
        return find(home.getSupportFragmentManager(), AccountFragment.class);
    }

    /** The list's row that shows this text in the view with this id (the list laid out tall enough first). */
    static View rowWith(RecyclerView list, int id, String text) {
        Screens.rowTexts(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(id);
            if (shown != null && text.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + Screens.rowTexts(list, id));
    }
}
