package nz.co.sytevio.mobile.ui.atomic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static start.Screens.run;

import com.google.gson.JsonArray;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/**
 * A1: after the login (which starts the action-cards session) the accounts tab's message item opens the message
 * centre, which loads its theme and shows the customer's message-centre cards from the platform. The tests run in name
 * order on one bank, the one with the platform's WebSocket connected (which the app's action-cards SDK keeps for the
 * rest of the run) last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageCentreTest extends StubBankTestBase {

    @Test
    public void messageCentreShowsTheCustomersCards() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);

        assertTrue(shadowOf(home).clickMenuItem(R.id.kb_atomic_message_centre));
        run(5000);

        List<String> shown = Screens.texts(find(home.getSupportFragmentManager(), AtomicMessageCentreFragment.class).requireView());
        assertTrue(shown.toString(), shown.contains("Rates are changing")); // the bank's card (bank.json, C1001)
    }

    @Test
    public void theOnlyCardOfALiveFeedShowsWithItsVariablesFilled() throws Exception {
        JsonArray cards = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonObject("ActionCards").getAsJsonArray("message-centre");
        cards.asList().removeIf(c -> !c.toString().contains("\"card-rates\"")); // a card with runtime variables
        LoggedIn.liveCards = true;
        AuthenticatedActivity home;
        try {
            home = LoggedIn.open(server);
        } finally {
            LoggedIn.liveCards = false;
        }
        run(2000);
        assertTrue(shadowOf(home).clickMenuItem(R.id.kb_atomic_message_centre));
        Screens.until(() -> {
            AtomicMessageCentreFragment centre = find(home.getSupportFragmentManager(), AtomicMessageCentreFragment.class);
            return centre != null && centre.getView() != null
                    && Screens.texts(centre.getView()).stream().anyMatch(t -> t.trim().equals("Call 0800 000 000 to talk about your home loan."));
        });
    }
}
