package nz.co.sytevio.mobile.ui.openproduct.everyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import java.util.List;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.AddExternalNominatedAccountFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.NominatedAccountFragment;
import nz.co.sytevio.mobile.ui.openproduct.landing.ApplyAndOpenTest;
import nz.co.sytevio.mobile.ui.others.fragments.FundingAccountSelectorFragment;
import nz.co.sytevio.mobile.ui.others.fragments.NominatedAccountSelectorFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** M2: open an everyday or an online-call account from Apply & Open — the bank's everyday products, terms, confirm, the new account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OpenEveryDayTest extends StubBankTestBase {

    @Test
    public void opensTheFirstEverydayProductAsANewAccount() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        ApplyAndOpenTest.openSection(home, "Everyday accounts");

        OpenEveryDayFragment open = Screens.find(home.getSupportFragmentManager(), OpenEveryDayFragment.class);
        Screens.type(home, R.id.kb_edit_text_name, "Bills");
        ((CheckBox) open.requireView().findViewById(R.id.cb_terms)).setChecked(true);
        open.requireView().findViewById(R.id.btnSave).performClick();
        Screens.run(500);
        Screens.confirm(home, "dialog-tag"); // Open?
        Screens.run(3000);
        Screens.confirm(home, "dialog-tag"); // Success: OK
        Screens.run(1000);

        JsonObject opened = lastAccount(server.bank);
        assertEquals("S1", Bank.str(opened, "Code"));
        assertEquals("Bills", Bank.str(opened, "CustomisedName"));
        assertEquals(R.id.accounts, home.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottom_nav).getSelectedItemId());
    }

    /** The phone turned as the screen opens, before the bank's products arrive (none chosen yet): the screen's state is kept and the turned screen then shows them. */
    @Test
    public void turnsTheScreenBeforeTheProductsArrive() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        RecyclerView sections = ApplyAndOpenTest.sections(home);
        sections.getChildAt(Screens.rowTexts(sections, R.id.titleText).indexOf("Everyday accounts")).performClick();
        // One main-thread task at a time until the screen is resumed: the products it then asks for come back in a later task.
        for (int task = 0; !isResumed(Screens.find(home.getSupportFragmentManager(), OpenEveryDayFragment.class)); task++) {
            if (task >= 2000) throw new AssertionError("the open account screen did not open");
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(50); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        AppStart.shown().recreate();
        AuthenticatedActivity turned = (AuthenticatedActivity) AppStart.shown().get();
        Screens.until(() -> {
            OpenEveryDayFragment open = Screens.find(turned.getSupportFragmentManager(), OpenEveryDayFragment.class);
            ViewPager pager = open == null || open.getView() == null ? null : open.requireView().findViewById(R.id.kb_pager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
        });
    }

    private static boolean isResumed(Fragment fragment) {
        return fragment != null && fragment.isResumed();
    }

    /** Online call: the everyday account nominated (My account, picked from the list, Done), funds added later, the terms read and agreed. */
    @Test
    public void opensAnOnlineCallAccountPayingOutToTheEverydayAccount() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        ApplyAndOpenTest.openSection(home, "Online call account");
        Screens.type(home, R.id.kb_account_name_edit_text, "Rainy day");

        nominateTheEverydayAccountAndAddFundsLater(home, R.id.kb_funding_account_item);
        home.findViewById(R.id.kb_continue_button).performClick();
        Screens.run(3000);

        agreeAndOpen(home);

        JsonObject opened = lastAccount(server.bank);
        assertEquals("S4", Bank.str(opened, "Code"));
        assertEquals("Rainy day", Bank.str(opened, "CustomisedName"));
        assertEquals("A1", Bank.str(opened.getAsJsonObject("NominatedAccount"), "AccountIdentifier"));
        assertTrue(accountsShown(home).contains("Rainy day"));
    }

    /** The app left as Open is tapped, the bank's answer coming while it is away: back in it, the success shows and the screen no longer spins. */
    @Test
    public void anAccountOpenedWhileTheAppIsAwayShowsItsSuccessOnReturn() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        ApplyAndOpenTest.openSection(home, "Online call account");
        Screens.type(home, R.id.kb_account_name_edit_text, "Away");
        nominateTheEverydayAccountAndAddFundsLater(home, R.id.kb_funding_account_item);
        home.findViewById(R.id.kb_continue_button).performClick();
        Screens.run(3000);
        RecyclerView terms = home.findViewById(R.id.recyclerView);
        terms.getChildAt(0).performClick(); // read the terms
        Screens.run(500);
        terms.getChildAt(terms.getChildCount() - 1).performClick(); // agree
        Screens.run(500);
        home.findViewById(R.id.confirmButton).performClick();
        Screens.run(500);
        synchronized (server.bank) { // the bank answers only once the app is left
            Screens.confirm(home, "dialog-tag"); // Open
            shadowOf(Looper.getMainLooper()).idle();
            AppStart.shown().pause().stop();
        }
        Screens.until(() -> "Away".equals(Bank.str(lastAccount(server.bank), "CustomisedName")));
        Screens.run(1000);
        AppStart.shown().restart().resume();
        Screens.run(1000);

        assertFalse(home.findViewById(R.id.progressIndicator).isShown());
        Screens.confirm(home, "dialog-tag"); // Success: OK
        Screens.run(3000);
        assertTrue(accountsShown(home).contains("Away"));
    }

    /** Online call nominating another account typed in by the customer (the bank checks its number, keeps it as the nominated account), funded now with $1,200 from the Everyday account. */
    @Test
    public void opensAnOnlineCallAccountPayingOutToAnExternalAccount() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        ApplyAndOpenTest.openSection(home, "Online call account");
        nominateAnotherAccount(home, "J Smith", "020123045678900");
        assertEquals("J Smith \n02-0123-0456789-00", ((TextView) home.findViewById(R.id.anotherAccountOption).findViewById(R.id.accountName)).getText().toString());
        Screens.find(home.getSupportFragmentManager(), NominatedAccountFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Screens.run(1000);
        pickFundingOption(home, R.id.kb_funding_account_item, 0); // Add funds now
        assertSelectorTitled(home, R.string.kb_funding_account_cc);
        Screens.clickText(home, "Everyday");
        Screens.run(1000);
        home.findViewById(R.id.kb_funding_amount_item).performClick();
        Screens.run(3000);
        assertEquals("Deposit at least $1,000.00 to start earning interest.", ((TextView) home.findViewById(R.id.kb_amount_footer_text_view)).getText().toString());
        Screens.type(home, R.id.kb_amount_edit_text, "1200");
        shadowOf(home).clickMenuItem(R.id.action_done);
        Screens.run(1000);
        assertEquals("$1,200.00", ((TextView) home.findViewById(R.id.kb_funding_amount_item).findViewById(R.id.kb_list_item_secondary_text)).getText().toString());
        home.findViewById(R.id.kb_continue_button).performClick();
        Screens.run(3000);

        agreeAndOpen(home);

        JsonObject opened = lastAccount(server.bank);
        JsonObject nominated = opened.getAsJsonObject("NominatedAccount");
        assertEquals("02-0123-0456789-00", Bank.str(nominated, "AccountNumber"));
        assertEquals("J Smith", Bank.str(nominated, "Name"));
        assertEquals(1200, Bank.num(opened, "Balance"), 0.001);
        assertEquals(320.45, Bank.num(server.bank.accounts(server.bank.customer("Id", "C1001")).filter(a -> "A1".equals(Bank.str(a, "Identifier"))).findFirst().get(), "Balance"), 0.001);
    }

    /** A number of no registered bank is refused by the bank's check: the screen stays, telling the customer to check the number. */
    @Test
    public void anExternalAccountOfNoBankIsNotNominated() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        ApplyAndOpenTest.openSection(home, "Online call account");
        nominateAnotherAccount(home, "J Smith", "99-0123-0456789-00");
        TextInputLayout number = home.findViewById(R.id.account_number_holder);
        assertEquals("Please check the account number.", String.valueOf(number.getError()));
    }

    /** The online call's nominated-account and funding lists offer only the accounts money can go to and from: the everyday and savings ones. */
    @Test
    public void onlineCallListsOfferOnlyEverydayAndSavingsAccounts() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        ApplyAndOpenTest.openSection(home, "Online call account");
        home.findViewById(R.id.kb_nominated_account_item).performClick();
        Screens.run(1000);
        home.findViewById(R.id.myAccountOption).performClick();
        offersEverydayAndSavingsAccounts(home, NominatedAccountSelectorFragment.class);
        Screens.clickText(home, "Everyday");
        Screens.run(1000);
        Screens.find(home.getSupportFragmentManager(), NominatedAccountFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Screens.run(1000);
        pickFundingOption(home, R.id.kb_funding_account_item, 0); // Add funds now
        offersEverydayAndSavingsAccounts(home, FundingAccountSelectorFragment.class);
    }

    /** The shown account selector of this kind lists (once loaded) the everyday and savings accounts, not the term deposit, credit card or home loan. */
    private static void offersEverydayAndSavingsAccounts(AuthenticatedActivity home, Class<? extends Fragment> kind) throws InterruptedException {
        java.util.function.Supplier<List<String>> names = () -> {
            Fragment selector = Screens.find(home.getSupportFragmentManager(), kind);
            return selector == null || selector.getView() == null ? List.of()
                    : Screens.rowTexts(selector.requireView().findViewById(R.id.accounts_recycler_view), R.id.kb_acc_name_text_view);
        };
        Screens.until(() -> !names.get().isEmpty());
        List<String> offered = names.get();
        assertTrue(offered.toString(), offered.containsAll(List.of("Everyday", "Online Call"))
                && java.util.Collections.disjoint(offered, List.of("Term Deposit", "Visa Light", "Home Loan")));
    }

    /** On the nominated-account screen: Another account, the name and number typed in, Done (the bank checks the number). */
    private static void nominateAnotherAccount(AuthenticatedActivity home, String name, String number) throws InterruptedException {
        home.findViewById(R.id.kb_nominated_account_item).performClick();
        Screens.run(1000);
        home.findViewById(R.id.anotherAccountOption).performClick();
        Screens.run(1000);
        Screens.type(home, R.id.payee_name, name);
        Screens.type(home, R.id.account_number, number);
        Screens.find(home.getSupportFragmentManager(), AddExternalNominatedAccountFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Screens.run(3000);
    }

    /** Nominates the Everyday account (My account, picked from the list, Done), then picks Add funds later on the funding row. */
    public static void nominateTheEverydayAccountAndAddFundsLater(AuthenticatedActivity home, int fundingRow) throws InterruptedException {
        home.findViewById(R.id.kb_nominated_account_item).performClick();
        Screens.run(1000);
        home.findViewById(R.id.myAccountOption).performClick();
        Screens.run(3000);
        assertSelectorTitled(home, R.string.kb_nominated_account_screen_cc);
        Screens.clickText(home, "Everyday");
        Screens.run(1000);
        Screens.find(home.getSupportFragmentManager(), NominatedAccountFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Screens.run(1000);
        addFundsLater(home, fundingRow);
    }

    /** The account selector shown reads this title, with its up arrow. */
    private static void assertSelectorTitled(AuthenticatedActivity home, int title) {
        Toolbar toolbar = home.findViewById(R.id.account_selector_toolbar);
        assertEquals(home.getString(title), String.valueOf(toolbar.getTitle()));
        assertNotNull(toolbar.getNavigationIcon());
    }

    /** Picks Add funds later on the funding row. */
    private static void addFundsLater(AuthenticatedActivity home, int fundingRow) throws InterruptedException {
        pickFundingOption(home, fundingRow, 1); // Add funds later
    }

    /** Opens the funding row's menu and picks the option at this position (0 Add funds now, 1 Add funds later). */
    private static void pickFundingOption(AuthenticatedActivity home, int fundingRow, int option) throws InterruptedException {
        home.findViewById(fundingRow).performClick();
        Screens.run(500);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, option, option);
        Screens.run(3000);
    }

    /** The customer's account the bank added last. */
    public static JsonObject lastAccount(Bank bank) {
        JsonArray accounts = bank.customer("Id", "C1001").getAsJsonArray("Accounts");
        return accounts.get(accounts.size() - 1).getAsJsonObject();
    }

    /** The account names on the accounts list (all its rows, laid out). */
    public static List<String> accountsShown(AuthenticatedActivity home) {
        RecyclerView rows = Screens.find(home.getSupportFragmentManager(), AccountListFragment.class).requireView().findViewById(R.id.accountsListRecyclerView);
        return Screens.rowTexts(rows, R.id.kb_acc_name_text_view);
    }

    /** On the terms screen: reads the terms, ticks the agreement, confirms and opens, and takes the success message. */
    public static void agreeAndOpen(AuthenticatedActivity home) throws InterruptedException {
        RecyclerView terms = home.findViewById(R.id.recyclerView);
        assertEquals(List.of("Terms and conditions", "I have read and agree to the terms and conditions"), Screens.rowTexts(terms, R.id.title_text_view));
        terms.getChildAt(0).performClick(); // read the terms
        Screens.run(500);
        terms.getChildAt(terms.getChildCount() - 1).performClick(); // agree
        Screens.run(500);
        home.findViewById(R.id.confirmButton).performClick();
        Screens.run(500);
        Screens.confirm(home, "dialog-tag"); // Open
        Screens.run(3000);
        Screens.confirm(home, "dialog-tag"); // Success: OK
        Screens.run(3000);
    }
}
