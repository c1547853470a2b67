/*
 * Drives card ordering through the app against the stub bank: replacing a blocked everyday or
 * credit card from its details, ordering a new everyday card from the cards tab, and opening the
 * credit card application web form. The helpers chain the navigation. cardsTabRow logs in and taps
 * a row of the cards tab; replaceBlocked blocks a card and starts its replacement through
 * CardsTest.openCard; orderReplacement completes the everyday replacement form, with a hook just
 * before sending. Tests change the shared customer JSON. seededCards runs after each test to drop
 * added cards and set K1 and K2 back to Active, and try/finally blocks restore other edits.
 */
package nz.co.sytevio.mobile.ui.cards;

import static nz.co.sytevio.mobile.ui.cards.CardsTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static start.Screens.rowTexts;
import static start.Screens.run;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.cards.fragments.CardsFragment;
import nz.co.sytevio.mobile.ui.openproduct.cc.UrlLoadOverridingFragment;
import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.fragments.ReplaceEverydayCardFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/**
 * K4: a blocked everyday card is replaced from its details; the bank replaces it with a new card, or refuses.
 * K3: an everyday card is ordered from the cards tab with its design, name and account; the bank adds it.
 * K5: a blocked credit card is replaced for a reason; applying for one opens the bank's web form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardOrderTest extends StubBankTestBase {

    /**
     * rowTexts is called and its result dropped; callers get the RecyclerView itself to read or
     * tap.
     */
    private static RecyclerView cardRows(AuthenticatedActivity home) {
        RecyclerView rows = find(home.getSupportFragmentManager(), CardsFragment.class)
                .requireView().findViewById(R.id.kb_recycler_view_cards);
        rowTexts(rows, R.id.kb_card_name_text_view);
        return rows;
    }

    /** Logs in and taps this row of the cards tab (below the cards). */
    private static AuthenticatedActivity cardsTabRow(int label) throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.cards);
        run(3000);
        cardRows(home);
        // label is a string resource id, resolved with getString so the tapped text matches the
        // app's own resources.
        Screens.clickText(home, home.getString(label));
        run(5000);
        return home;
    }

    /** The texts of the alert the app shows last. */
    private static List<String> alert(AuthenticatedActivity home) {
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, so this is read
        // right after the expected alert; if that alert never showed, an earlier dialog's texts
        // are read and the contains assertion fails.
        return Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Each test starts from the seeded cards: both active, none ordered. */
    @After
    public void seededCards() {
        // Keeps only the first two cards by removing index 2 until two remain. Each ordering test
        // finds its new card as K3, and findFirst would otherwise return a card left over from an
        // earlier test.
        JsonArray cards = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Cards");
        while (cards.size() > 2) cards.remove(2);
        // Tests block K1 or K2, or leave them Replaced, so both are set back to Active.
        card("K1").addProperty("Status", "Active");
        card("K2").addProperty("Status", "Active");
    }

    /** Taps the item with this title in the popup menu the app shows last. */
    private static void choose(String title) throws InterruptedException {
        // Robolectric's shadow of the application records the latest popup window; its content
        // view is cast to ListView, and the cast fails if it is anything else.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Items are matched on String.valueOf, so an item's toString must equal the title exactly.
        // Every matching item is clicked; if none matches, nothing is clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // performItemClick is given no view, with i passed as both position and id.
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) items.performItemClick(null, i, i);
        }
        run(1000);
    }

    /** Logs in with this card blocked and opens its replacement from its details (Replace card, confirmed). */
    private static AuthenticatedActivity replaceBlocked(String card, int row) throws Exception {
        // The card is blocked first because a blocked card's details are the ones offering Replace
        // card.
        card(card).addProperty("Status", "Blocked");
        // row is the card's position in the cards list: the tests pass 0 for K1 and 1 for K2,
        // following the seeded order.
        AuthenticatedActivity home = CardsTest.openCard(row);
        Screens.clickText(home, home.getString(R.string.kb_replace_card_button));
        run(500);
        Screens.confirm(home, "dialog-tag");
        run(5000);
        return home;
    }

    /**
     * The blocked card's details, Replace card (confirmed), a design chosen, terms accepted, Order replacement card
     * (confirmed); beforeOrder runs just before the order is sent.
     */
    private static AuthenticatedActivity orderReplacement(Runnable beforeOrder) throws Exception {
        // Always replaces K1, the card in row 0.
        AuthenticatedActivity home = replaceBlocked("K1", 0);
        Screens.clickText(home, home.getString(R.string.kb_select_a_card_design));
        run(3000);
        Screens.clickText(home, "Koru");
        run(3000);
        // The terms checkbox is set with setChecked rather than tapped.
        View form = find(home.getSupportFragmentManager(), ReplaceEverydayCardFragment.class).requireView();
        ((CompoundButton) form.findViewById(R.id.kb_terms_and_conditions_accepted)).setChecked(true);
        run(500);
        // The hook runs after the form is filled and before Order is tapped, so a test can change
        // the bank's data while the form is open.
        beforeOrder.run();
        Screens.clickText(home, home.getString(R.string.kb_order_replacement_card));
        run(500);
        Screens.confirm(home, "dialog-tag");
        run(4000);
        return home;
    }

    @Test
    public void blockedEverydayCardIsReplaced() throws Exception {
        // An empty hook sends the order without changing the bank's data.
        AuthenticatedActivity home = orderReplacement(() -> { });
        assertEquals("Replaced", Bank.str(card("K1"), "Status"));
        // The replacement is the third card in the list, found as K3; seededCards removes it
        // afterwards.
        JsonObject replacement = card("K3");
        assertEquals("PendingDelivery", Bank.str(replacement, "Status"));
        assertEquals("Koru", Bank.str(replacement, "CardDesign"));
        // The replacement is linked to A1, the same account CardsTest finds on K1.
        assertEquals("A1", Bank.str(replacement, "AccountIdentifier"));
        assertTrue(alert(home).contains(home.getString(R.string.kb_alert_title_order_card_success)));
    }

    @Test
    public void replacementOfACardNoLongerBlockedIsRefused() throws Exception {
        // The card was unblocked elsewhere while the form was open: the bank replaces only a blocked card.
        AuthenticatedActivity home = orderReplacement(() -> card("K1").addProperty("Status", "Active"));
        // The bank leaves the card Active and adds nothing: the customer still has only the two
        // seeded cards.
        assertEquals("Active", Bank.str(card("K1"), "Status"));
        assertEquals(2, server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Cards").size());
        // The alert shows this exact sentence rather than a string resource.
        assertTrue(alert(home).contains("This card can't be replaced in the app. Please call us."));
    }

    @Test
    public void everydayCardOrderedWithItsDesign() throws Exception {
        AuthenticatedActivity home = cardsTabRow(R.string.kb_order_new_every_day_card);
        Screens.clickText(home, home.getString(R.string.kb_select_a_card_design));
        run(3000);
        Screens.clickText(home, "Fern");
        run(3000);
        Screens.clickText(home, home.getString(R.string.kb_name_on_card));
        run(1000);
        // choose reads the popup that tapping the name field opened.
        choose("A Sample");
        Screens.clickText(home, home.getString(R.string.kb_cheque));
        run(3000);
        Screens.clickText(home, "Everyday");
        run(3000);
        ((CompoundButton) home.findViewById(R.id.kb_terms_and_conditions_accepted)).setChecked(true);
        run(500);
        Screens.clickText(home, home.getString(R.string.kb_order_card));
        run(500);
        Screens.confirm(home, "dialog-tag");
        run(4000);
        // The newly ordered card is the third one, found as K3.
        JsonObject ordered = card("K3");
        assertEquals("PendingDelivery", Bank.str(ordered, "Status"));
        assertEquals("Fern", Bank.str(ordered, "CardDesign"));
        assertEquals("A Sample", Bank.str(ordered, "NameOnCard"));
        assertEquals("A1", Bank.str(ordered, "AccountIdentifier"));
        assertTrue(alert(home).contains(home.getString(R.string.kb_alert_title_order_card_success)));
        home.selectBottomTab(R.id.cards);
        run(3000);
        // Three rows now show; the new everyday card is listed last, under the same product name
        // as the first card.
        assertEquals(Arrays.asList("Visa Debit", "Visa Light", "Visa Debit"), rowTexts(cardRows(home), R.id.kb_card_name_text_view));
    }

    @Test
    public void blockedCreditCardReplacedForItsReason() throws Exception {
        // K2 sits in row 1.
        AuthenticatedActivity home = replaceBlocked("K2", 1);
        Screens.clickText(home, home.getString(R.string.kb_reason_for_replacement));
        run(1000);
        // Stolen must equal one item of the reason popup exactly.
        choose("Stolen");
        ((CompoundButton) home.findViewById(R.id.kb_terms_and_conditions_accepted)).setChecked(true);
        run(500);
        Screens.clickText(home, home.getString(R.string.kb_order_replacement_card));
        run(500);
        Screens.confirm(home, "dialog-tag");
        run(4000);
        assertEquals("Replaced", Bank.str(card("K2"), "Status"));
        JsonObject replacement = card("K3");
        assertEquals("Stolen", Bank.str(replacement, "ReplaceReason"));
        assertEquals("A4", Bank.str(replacement, "AccountIdentifier"));
        // The credit card replacement ends with kb_success_alert_title, not the order-success
        // title the everyday tests expect.
        assertTrue(alert(home).contains(home.getString(R.string.kb_success_alert_title)));
    }

    /** K5: the bank fails the contact details once; Try again loads the form with its postal address (the reload stopped halfway). */
    @Test
    public void creditCardReplacementTriedAgainAfterAFailedAddressShowsTheAddress() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        // Removing ContactDetails makes the form's first load of contact details fail. The finally
        // block puts the element back even if replaceBlocked throws, so the retry and later tests
        // see it.
        JsonElement contact = customer.remove("ContactDetails");
        AuthenticatedActivity home;
        try {
            home = replaceBlocked("K2", 1);
        } finally {
            customer.add("ContactDetails", contact);
        }
        // ReplaceCreditCardFragment is used without an import, so it lives in this test's package.
        View screen = find(home.getSupportFragmentManager(), ReplaceCreditCardFragment.class).requireView();
        // Try again is tapped only after the contact details are back, so this load can succeed.
        screen.findViewById(R.id.kb_try_again_button).performClick();
        // Screens.until waits for a text on the screen that begins with the seeded street line.
        Screens.until(() -> Screens.texts(screen).stream().anyMatch(t -> t.startsWith("12 Sample Street")));
    }

    @Test
    public void creditCardApplicationOpensTheBanksFormAndCallsFromIt() throws Exception {
        AuthenticatedActivity home = cardsTabRow(R.string.kb_apply_credit_card);
        WebView form = find(home.getSupportFragmentManager(),
                UrlLoadOverridingFragment.class).requireView().findViewById(R.id.contentWebView);
        // The shadow WebView records the last URL given to loadUrl.
        String launched = shadowOf(form).getLastLoadedUrl();
        assertTrue(launched.startsWith("http://127.0.0.1:18480/mobile/web/credit-cards/apply?token="));
        // Everything after the first '=' is taken as the token, so token must be the only query
        // parameter. The bank must have issued it with scope CCF.
        assertEquals("CCF", Bank.str(server.bank.tokens.get(launched.substring(launched.indexOf('=') + 1)), "Scope"));
        // The form's call-us link dials; its cancel link ends the form on the More tab.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        dialer.activityInfo.applicationInfo = new ApplicationInfo();
        dialer.activityInfo.applicationInfo.packageName = "dialer";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0800000000")), dialer);
        // A true return means the WebView client handled the tel: link itself instead of loading
        // it in the page.
        assertTrue(shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, "tel:0800000000"));
        // getNextStartedActivity returns the intent the activity started, here the dial.
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
        // The cancelled page is passed to the same client, which also consumes it.
        assertTrue(shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form,
                "http://127.0.0.1:18480/mobile/web/credit-cards/cancelled"));
        run(2000);
        // After the cancel link, the More tab is the selected bottom tab.
        assertEquals(R.id.more, ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).getSelectedItemId());
    }
}
