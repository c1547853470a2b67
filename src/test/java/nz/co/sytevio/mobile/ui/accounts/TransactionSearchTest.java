/*
 * Robolectric tests that log in against the stub bank, open the first account and tap its search
 * menu action to reach the transaction search screen. Every test goes through openSearch, which
 * waits fixed stretches of run time for the login, the account screen, the started search activity
 * and its first page of rows. The tests then check three things: how a keyword narrows the rows,
 * that a non-search keyboard action does nothing, and the bounds of the advanced search's
 * from-date picker. The third test edits the stub bank's account record before opening, so the
 * screen reads the changed value when it loads.
 */
package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.rowTexts;
import static start.Screens.run;
import static start.Screens.until;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** C3: the search action of an account's transactions opens the search, which narrows them to a keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransactionSearchTest extends StubBankTestBase {

    @Test
    public void aKeywordNarrowsTheAccountsTransactions() throws Exception {
        TransactionSearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.transactionsRecyclerView);
        // The unfiltered first page, in the stub bank's order; the other tests compare against
        // this same list of three descriptions.
        assertEquals(List.of("Countdown Dunedin", "Salary Acme Ltd", "Power bill"), rowTexts(list, R.id.transactionDescription));

        // The keyword is lower case while the matching description is capitalised, so the
        // assertion below requires the narrowing to ignore case.
        Screens.type(search, R.id.search_by_keyword_edit_text, "salary");
        // Typing alone shows nothing new; three seconds of run time let the search fetch or filter
        // and rebind the list before the rows are read.
        run(3000);
        assertEquals(List.of("Salary Acme Ltd"), rowTexts(list, R.id.transactionDescription));
    }

    @Test
    public void aKeyboardActionOtherThanSearchOnTheKeywordFieldLeavesTheSearchAsItWas() throws Exception {
        TransactionSearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.transactionsRecyclerView);
        EditText keyword = search.findViewById(R.id.search_by_keyword_edit_text);

        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE); // a soft keyboard's action comes with no key event
        // After half a second the rows must still be the full unfiltered three, so only the search
        // action may start a search.
        run(500);
        assertEquals(List.of("Countdown Dunedin", "Salary Acme Ltd", "Power bill"), rowTexts(list, R.id.transactionDescription));
    }

    @Test
    public void theFromDatePickerOpensOnTheFromDateWithinTheSearchableDays() throws Exception {
        // The first account of the logged-in customer gets a 90-day search limit before the screen
        // opens, because the search reads the account when it loads.
        server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Accounts").get(0).getAsJsonObject()
                .addProperty("MaximumTransactionSearchDays", 90);
        TransactionSearchActivity search = openSearch();
        // The date fields sit in the advanced section, which must be expanded and visible before
        // the from-date field can be tapped.
        search.findViewById(R.id.advanced_search_header_container).performClick();
        until(() -> search.findViewById(R.id.advance_search_background_view).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.date_from_edit_text).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // Today is taken in the Auckland zone. With the 90-day limit, the minimum is today minus
        // 90 days, the maximum is today, and the picker opens on the minimum.
        LocalDate today = LocalDate.now(ZoneId.of("Pacific/Auckland"));
        // The picker's bounds are epoch milliseconds; %tF prints them as year-month-day in the
        // JVM's default zone, for comparison with the LocalDate text.
        assertEquals(today.minusDays(90).toString(), String.format("%tF", picker.getMinDate()));
        assertEquals(today.toString(), String.format("%tF", picker.getMaxDate()));
        // The picker's month is zero-based, hence the +1 before building the date it currently
        // shows.
        assertEquals(today.minusDays(90), LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
    }

    /** Opens the first account's transaction search and lets its first page load. */
    private static TransactionSearchActivity openSearch() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        // Two seconds let the login finish and the home screen fill in before an account is
        // opened.
        run(2000);
        AccountScreens.open(home, 0);
        // The search action is clicked through the home activity's menu, which is where the opened
        // account screen's options menu lives in this flow.
        shadowOf(home).clickMenuItem(R.id.search_action);
        run(500);
        // Screens.opened returns the activity that the menu action started; the following three
        // seconds let its first page of transactions load.
        TransactionSearchActivity search = Screens.opened(TransactionSearchActivity.class);
        run(3000);
        return search;
    }
}
