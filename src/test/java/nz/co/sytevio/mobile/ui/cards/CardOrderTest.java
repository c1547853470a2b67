package nz.co.sytevio.mobile.ui.cards;

import static nz.co.sytevio.mobile.ui.cards.CardsTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.find;
import static start.Screens.run;

import android.view.View;
import android.widget.CompoundButton;
import androidx.fragment.app.DialogFragment;
import com.google.gson.JsonObject;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.fragments.ReplaceEverydayCardFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** K4: a blocked everyday card is replaced from its details; the bank replaces it with a new card, or refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardOrderTest extends StubBankTestBase {

    private static List<String> alert(AuthenticatedActivity home) {
        DialogFragment alert = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog-tag");
        return Screens.texts(alert.getDialog().getWindow().getDecorView());
    }

    /**
     * The blocked card's details, Replace card (confirmed), a design chosen, terms accepted, Order replacement card
     * (confirmed); beforeOrder runs just before the order is sent.
     */
    private static AuthenticatedActivity orderReplacement(Runnable beforeOrder) throws Exception {
        card("K1").addProperty("Status", "Blocked");
        AuthenticatedActivity home = CardsTest.openCard(0);
        Screens.clickText(home, home.getString(R.string.kb_replace_card_button));
        run(500);
        Screens.confirm(home, "dialog-tag");
        run(5000);
        Screens.clickText(home, home.getString(R.string.kb_select_a_card_design));
        run(3000);
        Screens.clickText(home, "Koru");
        run(3000);
        View form = find(home.getSupportFragmentManager(), ReplaceEverydayCardFragment.class).requireView();
        ((CompoundButton) form.findViewById(R.id.kb_terms_and_conditions_accepted)).setChecked(true);
        run(500);
        beforeOrder.run();
        Screens.clickText(home, home.getString(R.string.kb_order_replacement_card));
        run(500);
        Screens.confirm(home, "dialog-tag");
        run(4000);
        return home;
    }

    @Test
    public void blockedEverydayCardIsReplaced() throws Exception {
        AuthenticatedActivity home = orderReplacement(() -> { });
        assertEquals("Replaced", Bank.str(card("K1"), "Status"));
        JsonObject replacement = card("K3");
        assertEquals("PendingDelivery", Bank.str(replacement, "Status"));
        assertEquals("Koru", Bank.str(replacement, "CardDesign"));
        assertEquals("A1", Bank.str(replacement, "AccountIdentifier"));
        assertTrue(alert(home).contains(home.getString(R.string.kb_alert_title_order_card_success)));
        server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Cards").remove(replacement);
    }

    @Test
    public void replacementOfACardNoLongerBlockedIsRefused() throws Exception {
        // The card was unblocked elsewhere while the form was open: the bank replaces only a blocked card.
        AuthenticatedActivity home = orderReplacement(() -> card("K1").addProperty("Status", "Active"));
        assertEquals("Active", Bank.str(card("K1"), "Status"));
        assertEquals(2, server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Cards").size());
        assertTrue(alert(home).contains("This card can't be replaced in the app. Please call us."));
    }
}
