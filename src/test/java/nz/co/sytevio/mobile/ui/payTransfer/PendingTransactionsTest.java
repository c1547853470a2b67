package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.lang.reflect.Method;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.receivers.UrbanAirshipStatusReceiver;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.ExternalLinkConfirmationDialogFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.AppStart;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/**
 * S4/P8: a pending-authorisation push for the business opens its pending transactions (waiting on me and on others) and
 * one's details; as the business, a transaction authorised (the money moves) or deleted leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PendingTransactionsTest extends StubBankTestBase {

    @Test
    public void pushOpensTheBusinessPendingTransactionsAndADetail() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        new UrbanAirshipStatusReceiver().onReceive(home, new Intent(home, UrbanAirshipStatusReceiver.class)
                .setAction("action-see-pending-authorisation").putExtra("business", "B2001"));
        Intent tap = Screens.started(AuthenticatedActivity.class);
        // The tap's flags (clear top, single top) hand the intent to the authenticated screen on show.
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(home, tap);
        Activity shown = AppStart.followNext(home.getApplication(), 60_000);
        ViewPager tabs = shown.findViewById(R.id.kb_pending_transaction_view_pager);
        tabs.setCurrentItem(1);
        Screens.run(3000);
        List<String> texts = Screens.texts(shown.getWindow().getDecorView());
        tabs.setCurrentItem(0);
        Screens.run(1000);
        assertTrue(shown.toString(), shown instanceof PendingTransactionsActivity);
        assertTrue(texts.toString(), texts.contains("City Power")); // waiting on others

        Screens.clickText(shown, "Pipe Supplies Ltd");
        PendingTransactionDetailsActivity detail = Screens.opened(PendingTransactionDetailsActivity.class);
        Screens.run(3000);
        List<String> shownDetail = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shownDetail.toString(), shownDetail.contains("Sam Partner") && shownDetail.contains("38-9000-0765432-00"));
    }

    /** The bank's pending transactions and the organisation it works as, as seeded (the tests change them). */
    private final JsonArray seeded = customer().getAsJsonArray("PendingTransactions").deepCopy();

    @After
    public void seedAgain() {
        customer().add("PendingTransactions", seeded);
        customer().remove("SelectedOrganization");
    }

    /** Pipe Supplies Ltd waits on the customer alone: Authorise, confirmed, pays it from Business Edge; the list leaves it out. */
    @Test
    public void authorisedTransactionMovesTheMoneyAndLeavesTheList() throws Exception {
        double before = businessEdge().get("Balance").getAsDouble();
        ActivityController<PendingTransactionsActivity> list = pendingAsTheBusiness();
        PendingTransactionDetailsActivity detail = authorise(list.get(), "Pipe Supplies Ltd");

        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(detail.getString(R.string.kb_transaction_authorised_success_1_message)));
        assertEquals(before - 1200.00, businessEdge().get("Balance").getAsDouble(), 0.001);
        List<String> shown = Screens.texts(reopened(list));
        assertTrue(shown.toString(), shown.contains("Jordan Lee") && !shown.contains("Pipe Supplies Ltd"));
    }

    /** Deleted from the details' menu and confirmed: the bank forgets it and the list leaves it out. */
    @Test
    public void deletedTransactionLeavesTheList() throws Exception {
        ActivityController<PendingTransactionsActivity> list = pendingAsTheBusiness();
        PendingTransactionDetailsActivity detail = details(list.get(), "Jordan Lee");
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        Screens.run(500);
        Screens.confirm(detail, "dialog-tag");
        Screens.run(3000);

        assertEquals(2, customer().getAsJsonArray("PendingTransactions").size());
        List<String> shown = Screens.texts(reopened(list));
        assertTrue(shown.toString(), shown.contains("Pipe Supplies Ltd") && !shown.contains("Jordan Lee"));
    }

    /** More than Business Edge holds: the bank refuses, the app shows why, and nothing moves. */
    @Test
    public void authorisationTheBankRefusesIsShownAndMovesNothing() throws Exception {
        customer().getAsJsonArray("PendingTransactions").get(0).getAsJsonObject().addProperty("Amount", 99999.00);
        double before = businessEdge().get("Balance").getAsDouble();
        authorise(pendingAsTheBusiness().get(), "Pipe Supplies Ltd");

        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("There are not enough funds in Business Edge."));
        assertEquals(before, businessEdge().get("Balance").getAsDouble(), 0.001);
        assertEquals(3, customer().getAsJsonArray("PendingTransactions").size());
    }

    /** Logged in, switched to the business on the More tab, the pay tab's pending-transactions banner tapped. */
    private static ActivityController<PendingTransactionsActivity> pendingAsTheBusiness() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        Screens.organisations(home).getChildAt(1).performClick();
        AuthenticatedActivity business = (AuthenticatedActivity) AppStart.followNext(home.getApplication(), 30_000);
        business.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        business.findViewById(R.id.kb_pending_payment_container).performClick();
        ActivityController<PendingTransactionsActivity> list = Robolectric.buildActivity(PendingTransactionsActivity.class,
                Screens.started(PendingTransactionsActivity.class)).setup();
        Screens.run(3000);
        return list;
    }

    private static PendingTransactionDetailsActivity details(Activity list, String target) throws Exception {
        Screens.clickText(list, target);
        PendingTransactionDetailsActivity detail = Screens.opened(PendingTransactionDetailsActivity.class);
        Screens.run(3000);
        return detail;
    }

    /**
     * The details' Authorise button (shown, with its word) tapped and the authorisation confirmed; the bank's one-off
     * payment is asked about as one payment, not as a recurring one.
     */
    private static PendingTransactionDetailsActivity authorise(Activity list, String target) throws Exception {
        PendingTransactionDetailsActivity detail = details(list, target);
        Button authorise = detail.findViewById(R.id.kb_authorise_button);
        assertTrue(authorise.isShown());
        assertEquals(detail.getString(R.string.kb_authorise_text), authorise.getText().toString());
        authorise.performClick();
        Screens.run(500);
        android.view.View confirm = Screens.find(detail.getSupportFragmentManager(),
                ExternalLinkConfirmationDialogFragment.class).requireView();
        String message = ((android.widget.TextView) confirm.findViewById(R.id.messageText)).getText().toString();
        assertTrue(message, message.startsWith("Authorise a payment of "));
        confirm.findViewById(R.id.positiveButton).performClick();
        Screens.run(3000);
        return detail;
    }

    /** The list's screen shown again (it asks the bank again). */
    private static android.view.View reopened(ActivityController<PendingTransactionsActivity> list) throws Exception {
        list.pause().resume();
        Screens.run(3000);
        return list.get().getWindow().getDecorView();
    }

    private static JsonObject customer() {
        return server.bank.customer("Id", LoggedIn.CUSTOMER);
    }

    private static JsonObject businessEdge() {
        for (com.google.gson.JsonElement a : customer().getAsJsonArray("Accounts")) {
            if ("A6".equals(a.getAsJsonObject().get("Identifier").getAsString())) return a.getAsJsonObject();
        }
        throw new AssertionError("no Business Edge");
    }
}
