/*
 * Exercises the cards tab against the stub bank. The tests list the two seeded cards, block and
 * unblock one through its details' switch, relink its savings account, and show an organisation
 * with no cards. card is shared with CardOrderTest, and openCard with CardOrderTest and
 * CardPinTest. Tests set up and check state by reading and writing the stub bank's customer JSON
 * directly.
 */
package nz.co.sytevio.mobile.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.find;
import static start.Screens.rowTexts;
import static start.Screens.run;

import android.view.MotionEvent;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.Arrays;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.cards.fragments.CardDetailsFragment;
import nz.co.sytevio.mobile.ui.cards.fragments.CardsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/**
 * K1: the cards tab lists the customer's cards; a card's details block and unblock it at the bank and change its
 * linked accounts; a business with no cards is told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardsTest extends StubBankTestBase {

    /**
     * Package-private so other card tests share it; throws NoSuchElementException when no card has
     * the identifier.
     */
    static JsonObject card(String id) {
        return Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Cards"))
                .filter(k -> id.equals(Bank.str(k, "Identifier"))).findFirst().get();
    }

    /** Logs in, opens the cards tab and the details of the card in this row; returns the authenticated screen. */
    static AuthenticatedActivity openCard(int row) throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.cards);
        run(3000);
        RecyclerView rows = find(home.getSupportFragmentManager(), CardsFragment.class)
                .requireView().findViewById(R.id.kb_recycler_view_cards);
        rowTexts(rows, R.id.kb_card_name_text_view);
        // row indexes the RecyclerView's current children, so it must be a row already laid out.
        rows.getChildAt(row).performClick();
        run(3000);
        return home;
    }

    /** Releases a touch on the block switch and confirms the alert the app asks first. */
    private static void toggle(AuthenticatedActivity home, RecyclerView rows) throws InterruptedException {
        // Only an ACTION_UP at (0,0) is dispatched, with no ACTION_DOWN before it. findViewById
        // returns the first switch in the list, the Block card row, the only switch the details
        // show.
        rows.findViewById(R.id.kb_list_item_switch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        run(500);
        Screens.confirm(home, "dialog-tag");
        run(3000);
    }

    @Test
    public void cardsTabListsCardsAndBlocksAndUnblocksOne() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.cards);
        run(3000);
        RecyclerView rows = find(home.getSupportFragmentManager(), CardsFragment.class)
                .requireView().findViewById(R.id.kb_recycler_view_cards);
        // The seeded order puts K1 first and K2 second.
        assertEquals(Arrays.asList("Visa Debit", "Visa Light"), rowTexts(rows, R.id.kb_card_name_text_view));

        rows.getChildAt(0).performClick();
        run(3000);
        CardDetailsFragment details = find(home.getSupportFragmentManager(), CardDetailsFragment.class);
        RecyclerView detailRows = details.requireView().findViewById(R.id.card_details_recycler_view);
        // An active card's details have a single switch row, Block card.
        assertEquals(Arrays.asList("Block card"), rowTexts(detailRows, R.id.kb_list_item_switch));

        toggle(home, detailRows); // block, confirmed
        assertEquals("Blocked", Bank.str(card("K1"), "Status"));
        rowTexts(detailRows, R.id.kb_list_item_switch); // the details reloaded from the bank
        // A checked switch shows the card as blocked.
        assertTrue(((CompoundButton) detailRows.findViewById(R.id.kb_list_item_switch)).isChecked());
        assertTrue(Screens.texts(detailRows).contains("This card is blocked: transactions on it are declined."));

        toggle(home, detailRows); // unblock, confirmed
        assertEquals("Active", Bank.str(card("K1"), "Status"));
    }

    @Test
    public void linkedSavingsAccountChangedFromDetails() throws Exception {
        AuthenticatedActivity home = openCard(0);
        // Tapping the Savings row opens a choice of accounts; choosing Online Call links A2, as
        // the next assertion shows.
        Screens.clickText(home, home.getString(R.string.kb_savings)); // the Savings row, linked to none
        run(3000);
        Screens.clickText(home, "Online Call");
        run(4000);
        assertEquals("A2", Bank.str(card("K1"), "SavingsAccountIdentifier"));
        // The everyday link A1 is unchanged by the savings change.
        assertEquals("A1", Bank.str(card("K1"), "AccountIdentifier"));
        RecyclerView detailRows = find(home.getSupportFragmentManager(), CardDetailsFragment.class)
                .requireView().findViewById(R.id.card_details_recycler_view);
        // Both linked accounts now show, the everyday one first.
        assertEquals(Arrays.asList("Everyday", "Online Call"), rowTexts(detailRows, R.id.kb_linked_account_name_text_view));
    }

    @Test
    public void businessWithNoCardsIsToldSo() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        // SelectedOrganization B2001 makes the login act for an organisation whose card list is
        // empty. The finally block removes the property so other tests log in as the customer
        // again.
        customer.addProperty("SelectedOrganization", "B2001");
        try {
            AuthenticatedActivity home = LoggedIn.open(server);
            home.selectBottomTab(R.id.cards);
            run(3000);
            android.view.View tab = find(home.getSupportFragmentManager(), CardsFragment.class).requireView();
            assertEquals(Arrays.asList(home.getString(R.string.kb_no_cards)), Screens.texts(tab.findViewById(R.id.kb_no_cards_text_view)));
            // No rows confirms that the empty message shows instead of cards.
            assertEquals(0, rowTexts(tab.findViewById(R.id.kb_recycler_view_cards), R.id.kb_card_name_text_view).size());
        } finally {
            customer.remove("SelectedOrganization");
        }
    }
}
