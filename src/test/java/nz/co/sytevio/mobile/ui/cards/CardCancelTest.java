/*
 * Checks that a card already marked Blocked in the stub bank's customer JSON can be cancelled from
 * its details. The test edits the bank data before logging in. It then walks from the cards tab to
 * the card's details and through two confirmation dialogs. Finally it checks the bank's record and
 * the cards list shown after returning.
 */
package nz.co.sytevio.mobile.ui.cards;

import static org.junit.Assert.assertEquals;
import static start.Screens.find;
import static start.Screens.rowTexts;
import static start.Screens.run;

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

/** K1: a blocked card offers cancelling; the cancelled card leaves the cards list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardCancelTest extends StubBankTestBase {

    /**
     * Finds the logged-in customer's card with this identifier in the stub bank's data; get()
     * throws NoSuchElementException when no card matches.
     */
    private static JsonObject card(String id) {
        return Bank.objects(server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Cards"))
                .filter(k -> id.equals(Bank.str(k, "Identifier"))).findFirst().get();
    }

    @Test
    public void blockedCardIsCancelledAndLeavesTheList() throws Exception {
        // The status is set before login, so the app reads the card as Blocked when it first loads
        // it.
        card("K1").addProperty("Status", "Blocked");
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.cards);
        run(3000);
        RecyclerView rows = find(home.getSupportFragmentManager(), CardsFragment.class)
                .requireView().findViewById(R.id.kb_recycler_view_cards);
        rowTexts(rows, R.id.kb_card_name_text_view);
        // Row 0 must be K1: once it is cancelled only Visa Light is left, so the tapped card is
        // the one listed first.
        rows.getChildAt(0).performClick();
        run(3000);
        RecyclerView detailRows = find(home.getSupportFragmentManager(), CardDetailsFragment.class)
                .requireView().findViewById(R.id.card_details_recycler_view);
        // A blocked card's details offer these three actions, and the assertion also fixes their
        // order.
        assertEquals(Arrays.asList("Replace card", "Cancel card", "Set card PIN"), rowTexts(detailRows, R.id.kb_list_value_clickable));
        Screens.clickText(home, home.getString(R.string.kb_cancel_card_button));
        run(500);
        Screens.confirm(home, "dialog-tag"); // Cancel card? Yes
        run(3000);
        // The bank's record is checked between the two dialogs, so the status has already changed
        // before the success alert is dismissed.
        assertEquals("Cancelled", Bank.str(card("K1"), "Status"));
        Screens.confirm(home, "dialog-tag"); // Card cancelled: OK
        run(3000);
        // The list is looked up again after leaving the details rather than reusing the earlier
        // reference.
        rows = find(home.getSupportFragmentManager(), CardsFragment.class)
                .requireView().findViewById(R.id.kb_recycler_view_cards);
        // Only the second seeded card is still listed.
        assertEquals(Arrays.asList("Visa Light"), rowTexts(rows, R.id.kb_card_name_text_view));
    }
}
