package nz.co.sytevio.mobile.ui.atomic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static start.Screens.run;

import com.google.gson.JsonArray;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/**
 * A4/A2: with the platform's WebSocket connected (a class of its own: the app's action-cards SDK keeps the connection
 * for the rest of the run), the feed the platform sends on subscribing is drawn, its cards' runtime variables filled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveFeedTest extends StubBankTestBase {

    @Test
    public void theOnlyCardOfALiveFeedShowsWithItsVariablesFilled() throws Exception {
        JsonArray cards = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonObject("ActionCards").getAsJsonArray("message-centre");
        cards.asList().removeIf(c -> !c.toString().contains("\"card-rates\"")); // a card with runtime variables
        AuthenticatedActivity home = LoggedIn.openLive(server);
        run(2000);
        assertTrue(shadowOf(home).clickMenuItem(R.id.kb_atomic_message_centre));
        Screens.until(() -> {
            AtomicMessageCentreFragment centre = find(home.getSupportFragmentManager(), AtomicMessageCentreFragment.class);
            return centre != null && centre.getView() != null
                    && Screens.texts(centre.getView()).stream().anyMatch(t -> t.trim().equals("Call 0800 000 000 to talk about your home loan."));
        });
    }
}
