/*
 * Robolectric tests that log in against the stub bank and check the accounts tab. The bank's
 * alerts appear in a carousel above the list. The list shows the personal organisation's accounts
 * that are not hidden, and a toggle row reveals the hidden ones. Alert actions either switch to
 * the More tab's matching screen or dismiss the alert. Each test first edits the customer JSON
 * held by server.bank and then opens the logged-in activity, so the app reads the altered data at
 * login. Later checks read that same JsonObject back, which is how the test sees a dismissal reach
 * the bank.
 */
package nz.co.sytevio.mobile.ui.accountlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.find;
import static start.Screens.run;
import static start.Screens.rowTexts;
import static start.Screens.until;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import alerts.carousel.ui.AlertCarouselFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.navigation.MoreNavigationFragment;
import nz.co.sytevio.mobile.ui.settings.personaldetails.fragments.PersonalContactDetailsFragment;
import nz.co.sytevio.mobile.ui.settings.personaldetails.fragments.PersonalDetailsOptionsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import stubbank.Bank;
import start.StubBankTestBase;

/** C1: after the PIN login the accounts tab shows the bank's alerts and lists the customer's accounts; hidden ones open under their toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountListTest extends StubBankTestBase {

    /**
     * Marks one account hidden and adds one alert with no actions, then checks the carousel, the
     * visible rows, and the rows after the toggle is tapped.
     */
    @Test
    public void loginListsTheAccountsAndTheToggleShowsHiddenOnes() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        // Only the account whose Identifier is A3 gets the flag. The edit goes into the object the
        // stub server serves, so it has to happen before LoggedIn.open.
        Bank.objects(customer.getAsJsonArray("Accounts")).filter(a -> "A3".equals(Bank.str(a, "Identifier")))
                .forEach(a -> a.addProperty("IsHidden", true));

        // This alert has no Actions array, so only its title and body can appear; the title is
        // what the carousel check looks for.
        customer.add("Alerts", JsonParser.parseString("[{\"AlertIdentifier\": \"AL1\", \"Type\": \"VerifyMobileNumber\","
                + " \"Title\": \"Is your mobile number up to date?\", \"Body\": \"We send your security codes to it.\"}]"));

        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        // C1: the bank's alert shows in the carousel above the accounts.
        View carousel = find(home.getSupportFragmentManager(), AccountListFragment.class).requireView()
                .findViewById(R.id.kb_alerts_carousel_container);
        // The container must be VISIBLE, not merely present, because the dismiss test expects GONE
        // once no alerts remain.
        assertEquals(View.VISIBLE, carousel.getVisibility());
        assertTrue(Screens.texts(find(home.getSupportFragmentManager(), AlertCarouselFragment.class).requireView())
                .contains("Is your mobile number up to date?"));

        // After login, the accounts item is the selected bottom navigation entry.
        assertEquals(R.id.accounts, home.bottomNavigationView.getSelectedItemId());
        RecyclerView rows = find(home.getSupportFragmentManager(), AccountListFragment.class)
                .requireView().findViewById(R.id.accountsListRecyclerView);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // The personal organisation's accounts the bank does not mark hidden, in the bank's order.
        List<String> shown = server.bank.accounts(customer).filter(a -> "P1001".equals(Bank.str(a, "BusinessClientNumber")))
                .filter(a -> !Bank.bool(a, "IsHidden")).map(a -> Bank.str(a, "Name")).collect(Collectors.toList());
        // Pins the expected names, so a change in the stub bank's data fails here rather than
        // passing as two equal but wrong lists.
        assertEquals(Arrays.asList("Everyday", "Online Call", "Visa Light", "Home Loan"), shown);
        // Row names must match the bank-derived list in order, so any reordering or extra
        // filtering in the adapter fails this check.
        assertEquals(shown, rowTexts(rows, R.id.kb_acc_name_text_view));

        // The toggle sits directly after the visible accounts, so its child index is shown.size(),
        // which is 4 here.
        rows.getChildAt(shown.size()).performClick(); // the hidden-accounts toggle row
        run(500);
        // After the toggle, the hidden account is appended after the four visible rows, which keep
        // their order.
        assertEquals(Arrays.asList("Everyday", "Online Call", "Visa Light", "Home Loan", "Term Deposit"),
                rowTexts(rows, R.id.kb_acc_name_text_view));
    }

    /** C1: an alert's action opens its screen on the More tab (here the contact details), also when the tab shows another; its dismiss takes it away at the bank and on screen. */
    @Test
    public void anAlertsActionsOpenItsScreenOrDismissIt() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        customer.add("Alerts", JsonParser.parseString("[{\"AlertIdentifier\": \"AL2\", \"Type\": \"VerifyMobileNumber\","
                + " \"Title\": \"Is your mobile number up to date?\", \"Body\": \"We send your security codes to it.\", \"Actions\": ["
                + "{\"ActionType\": \"CheckMobileNumber\", \"Title\": \"Change number\", \"ActionStyle\": \"Primary\"},"
                + " {\"ActionType\": \"Dismiss\", \"Title\": \"Yes, I still do\", \"ActionStyle\": \"Secondary\"}]}]"));

        AuthenticatedActivity home = LoggedIn.open(server);
        // Waits on the whole window's texts rather than a fixed run, so the click happens only
        // once the action's title is on screen.
        until(() -> Screens.texts(home.getWindow().getDecorView()).contains("Change number"));
        Screens.clickText(home, "Change number");
        until(() -> find(home.getSupportFragmentManager(), PersonalContactDetailsFragment.class) != null
                && find(home.getSupportFragmentManager(), PersonalContactDetailsFragment.class).isResumed());
        // The action moves the bottom navigation to More, which hosts the contact details screen.
        assertEquals(R.id.more, home.bottomNavigationView.getSelectedItemId());

        // The More tab left on that screen: the action opens its screen afresh (not the one the tab showed).
        PersonalContactDetailsFragment shown = find(home.getSupportFragmentManager(), PersonalContactDetailsFragment.class);
        // Leaves the More tab's stack sitting on the contact details fragment captured as shown.
        home.selectBottomTab(R.id.accounts);
        until(() -> Screens.texts(home.getWindow().getDecorView()).contains("Change number"));
        Screens.clickText(home, "Change number");
        // The identity check opened != shown proves that a new fragment instance was created,
        // rather than the old one being shown again.
        until(() -> {
            PersonalContactDetailsFragment opened = find(home.getSupportFragmentManager(), PersonalContactDetailsFragment.class);
            return opened != null && opened != shown && opened.isResumed();
        });

        // Second pass through the accounts tab, this time for the dismiss action.
        home.selectBottomTab(R.id.accounts);
        until(() -> Screens.texts(home.getWindow().getDecorView()).contains("Yes, I still do"));
        Screens.clickText(home, "Yes, I still do");
        // The dismissal is seen at the bank when the Alerts array of the JsonObject the test
        // edited becomes empty.
        until(() -> customer.getAsJsonArray("Alerts").size() == 0);
        View carousel = find(home.getSupportFragmentManager(), AccountListFragment.class).requireView()
                .findViewById(R.id.kb_alerts_carousel_container);
        // With no alerts left, the carousel container becomes GONE rather than an empty visible
        // box.
        until(() -> carousel.getVisibility() == View.GONE);
    }

    /** C1: the address alert's action opens Personal details with the More tab never opened, then with it at its first page. */
    @Test
    public void theAddressActionOpensPersonalDetailsFromTheMoreTabsFirstPage() throws Exception {
        // The address alert carries only a Primary CheckHomeAddress action, whose target is the
        // personal details options screen.
        server.bank.customer("Id", LoggedIn.CUSTOMER).add("Alerts", JsonParser.parseString("[{\"AlertIdentifier\": \"AL3\","
                + " \"Type\": \"VerifyHomeAddress\", \"Title\": \"Do you still live here?\", \"Body\": \"We post your statements there.\","
                + " \"Actions\": [{\"ActionType\": \"CheckHomeAddress\", \"Title\": \"Update address\", \"ActionStyle\": \"Primary\"}]}]"));

        AuthenticatedActivity home = LoggedIn.open(server);
        // Two rounds. In the first, the More tab has never been opened. In the second, the tab
        // already exists and was sent back to its first page at the end of round one.
        for (int time = 0; time < 2; time++) {
            until(() -> Screens.texts(home.getWindow().getDecorView()).contains("Update address"));
            Screens.clickText(home, "Update address");
            until(() -> find(home.getSupportFragmentManager(), PersonalDetailsOptionsFragment.class) != null
                    && find(home.getSupportFragmentManager(), PersonalDetailsOptionsFragment.class).isResumed());
            home.onBackPressed(); // the More tab left at its first page
            // The More tab's root fragment must be resumed again before switching, so the next
            // round starts from that first page.
            until(() -> find(home.getSupportFragmentManager(), MoreNavigationFragment.class).isResumed());
            // Returning to accounts puts the alert carousel back on screen for the next round's
            // text lookup.
            home.selectBottomTab(R.id.accounts);
        }
    }
}
