package nz.co.sytevio.mobile.ui.atomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static start.Screens.run;

import android.os.Looper;
import android.view.View;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.stream.Collectors;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.ActionCardsApi;

/**
 * A1: after the login (which starts the action-cards session) the accounts tab's message item opens the message
 * centre, which loads its theme and shows the customer's message-centre cards from the platform; the accounts tab's
 * single-card view shows only its own container's card, at every return to the tab. The tests run in name order on one
 * bank, the ones with the platform's WebSocket connected (which the app's action-cards SDK keeps for the rest of the run)
 * last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageCentreTest extends StubBankTestBase {

    @Test
    public void aBadgeOnTheMessageItemShowsTheCentresCountAsTheTabFirstOpens() throws Exception { // first: no cards kept yet
        AuthenticatedActivity home = LoggedIn.open(server);
        AccountListFragment accounts = find(home.getSupportFragmentManager(), AccountListFragment.class);
        // runs only what is due on the main thread: its clock stands still, so the feed's first poll (15 s on) never comes
        for (int i = 0; i < 400 && accounts.badgeDrawable.getNumber() != 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(4, accounts.badgeDrawable.getNumber()); // bank.json's four cards
        assertTrue(accounts.badgeDrawable.isVisible());
    }

    @Test
    public void aCardKeepsTheBanksValueAfterAFeedRefresh() throws Exception {
        JsonObject phone = server.bank.service.getAsJsonObject("CardVariables").getAsJsonArray("GeneralValues").get(0).getAsJsonObject();
        phone.addProperty("Value", "0800 222 222"); // the bank's value; the card's default is 0800 000 000
        JsonObject headline = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonObject("ActionCards").getAsJsonArray("message-centre")
                .get(0).getAsJsonObject().getAsJsonObject("defaultView").getAsJsonArray("nodes").get(0).getAsJsonObject().getAsJsonObject("attributes");
        try {
            AuthenticatedActivity home = LoggedIn.open(server);
            run(2000);
            assertTrue(shadowOf(home).clickMenuItem(R.id.kb_atomic_message_centre));
            Screens.until(() -> centre(home).contains("Call 0800 222 222 to talk about your home loan."));

            headline.addProperty("text", "Rates have changed"); // shows once the feed's next refresh (a poll) fetched it
            Screens.until(() -> centre(home).contains("Rates have changed"));
            assertTrue(centre(home).toString(), centre(home).contains("Call 0800 222 222 to talk about your home loan."));
        } finally {
            phone.addProperty("Value", "0800 000 000");
            headline.addProperty("text", "Rates are changing");
        }
    }

    @Test
    public void returnsToTheAccountsTabShowItsOneDashboardFeedAndSubscribeNoMore() throws Exception {
        JsonObject containers = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonObject("ActionCards");
        containers.add("dashboard", JsonParser.parseString("[" + card("card-dash", "Your new card is on its way") + "]"));
        try {
            AuthenticatedActivity home = LoggedIn.openLive(server);
            Screens.until(() -> single(home).contains("Your new card is on its way") && ActionCardsApi.subscriptions(LoggedIn.CUSTOMER, "message-centre") > 0);
            long subscribed = ActionCardsApi.subscriptions(LoggedIn.CUSTOMER, "message-centre"); // the tab's message-centre container
            for (int i = 0; i < 3; i++) {
                home.selectBottomTab(R.id.more);
                run(500);
                home.selectBottomTab(R.id.accounts);
                Screens.until(() -> home.findViewById(R.id.single_card_view) != null && single(home).contains("Your new card is on its way"));
            }
            run(3000);
            assertEquals(1, single(home).stream().filter("Your new card is on its way"::equals).count());
            assertEquals(subscribed, ActionCardsApi.subscriptions(LoggedIn.CUSTOMER, "message-centre"));
        } finally {
            containers.remove("dashboard");
        }
    }

    /** The trimmed texts of the message centre. */
    private static List<String> centre(AuthenticatedActivity home) {
        AtomicMessageCentreFragment centre = find(home.getSupportFragmentManager(), AtomicMessageCentreFragment.class);
        return centre == null || centre.getView() == null ? List.of() : Screens.texts(centre.getView()).stream().map(String::trim).collect(Collectors.toList());
    }

    @Test
    public void messageCentreShowsTheCustomersCards() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);

        assertTrue(shadowOf(home).clickMenuItem(R.id.kb_atomic_message_centre));
        Screens.until(() -> centre(home).contains("Rates are changing")); // the bank's card (bank.json, C1001)
    }

    @Test
    public void singleCardViewOfTheAccountsTabShowsOnlyItsOwnContainersCard() throws Exception {
        JsonObject containers = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonObject("ActionCards");
        containers.add("dashboard", JsonParser.parseString("[" + card("card-dash", "Your new card is on its way") + "]"));
        JsonObject added = JsonParser.parseString(card("card-new", "New rates")).getAsJsonObject();
        try {
            AuthenticatedActivity home = LoggedIn.openLive(server);
            AccountListFragment accounts = find(home.getSupportFragmentManager(), AccountListFragment.class);
            Screens.until(() -> single(home).contains("Your new card is on its way"));

            ActionCardsApi.updateCard(server.bank, LoggedIn.CUSTOMER, "message-centre", "update-card", added);
            Screens.until(() -> accounts.badgeDrawable.getNumber() == 5); // the message centre's fifth card came over the socket
            for (int i = 0; i < 10; i++) {
                run(150);
                List<String> shown = single(home);
                assertTrue(shown.toString(), shown.contains("Your new card is on its way") && !shown.contains("New rates"));
            }
        } finally {
            ActionCardsApi.updateCard(server.bank, LoggedIn.CUSTOMER, "message-centre", "remove-card", added);
            containers.remove("dashboard");
        }
    }

    /** The texts of the accounts tab's single-card view, laid out. */
    private static List<String> single(AuthenticatedActivity home) {
        View view = home.findViewById(R.id.single_card_view);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return Screens.texts(view);
    }

    private static String card(String id, String title) {
        return "{\"instance\": {\"id\": \"" + id + "\", \"eventName\": \"live\", \"lifecycleId\": \"life-" + id + "\", \"status\": \"active\"},"
                + " \"metadata\": {\"title\": \"" + title + "\", \"receivedAt\": \"2026-12-04T09:00:00Z\", \"priority\": 1},"
                + " \"defaultView\": {\"nodes\": [{\"type\": \"headline\", \"attributes\": {\"text\": \"" + title + "\"}}]}}";
    }
}
