package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.accounts.AccountScreens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** P6: future and failed payments from the pay and transfer tab: the total to go out, skip the next one, delete one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FuturePaymentsTest extends StubBankTestBase {

    /** A monthly payment due today: the month's total to go out, its details, skip its next date, delete it. */
    @Test
    public void futurePaymentsTotalSkipAndDelete() throws Exception {
        JsonObject customer = server.bank.customer("Id", LoggedIn.CUSTOMER);
        JsonArray payments = new JsonArray();
        payments.add(JsonParser.parseString("{\"AuthorityNumber\": \"W1\", \"SourceAccountNumber\": \"38-9000-0123456-00\","
                + " \"TargetName\": \"Jordan Lee\", \"Amount\": 75.0, \"Target\": {\"PayeeCode\": \"P1\"},"
                + " \"TemporalDetail\": {\"StartDate\": \"" + LocalDate.now(ZoneId.of("Pacific/Auckland")) + "\", \"Frequency\": \"Monthly\"}}"));
        JsonArray seeded = customer.getAsJsonArray("Payments");
        customer.add("Payments", payments);
        try {
            seeAndChange(payments);
        } finally {
            customer.add("Payments", seeded);
        }
    }

    /** Logs in and opens the Future payments screen from the pay and transfer tab's tile. */
    private static AuthenticatedActivity futurePayments() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        Screens.clickText(home, home.getString(R.string.kb_pay_transfer_dashboard_future_payments_title_text));
        Screens.run(4000);
        return home;
    }

    /** Taps the first row of the payment to this payee and shows the details screen it starts. */
    private static FuturePaymentsDetailsActivity details(AuthenticatedActivity home, String payee) throws Exception {
        Screens.clickText(home, payee);
        FuturePaymentsDetailsActivity detail = Screens.opened(FuturePaymentsDetailsActivity.class);
        Screens.run(3000);
        return detail;
    }

    private static void seeAndChange(JsonArray payments) throws Exception {
        AuthenticatedActivity home = futurePayments();
        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("$75.00 total to go out"));

        FuturePaymentsDetailsActivity detail = details(home, "Jordan Lee");
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("12-3456-7890123-00"));
        assertTrue(!detail.findViewById(R.id.kb_banner_info_button).isShown());

        shadowOf(detail).clickMenuItem(R.id.kb_skip_action);
        Screens.run(500);
        Screens.confirm(detail, "dialog-tag");
        Screens.run(3000);
        JsonObject payment = payments.get(0).getAsJsonObject();
        LocalDate next = LocalDate.now(ZoneId.of("Pacific/Auckland")).plusMonths(1);
        assertEquals(next.toString(), payment.get("Skip").getAsString());
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains(next.format(DateTimeFormatter.ofPattern("d MMMM", Locale.ENGLISH))));

        shadowOf(detail).clickMenuItem(R.id.kb_delete_action);
        Screens.run(500);
        Screens.confirm(detail, "dialog-tag");
        Screens.run(3000);
        assertEquals(0, payments.size());
    }

    /** The seeded weekly payment to Jordan Lee changed from its details (amount 450 to 460): the receipt shows, the bank keeps it, the list shows it. */
    @Test
    public void futurePaymentChangedFromItsDetails() throws Exception {
        AuthenticatedActivity home = futurePayments();
        PayTransferActivity pay = changeJordanLeesAmount(home, "460.00");
        Screens.until(() -> Screens.find(pay.getSupportFragmentManager(), app.payTransfer.screens.PaymentReceiptFragment.class) != null);

        JsonObject payment = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Payments").get(0).getAsJsonObject();
        assertEquals(460.0, payment.get("Amount").getAsDouble(), 0.001);
        start.AppStart.shown().pause().resume();
        Screens.run(4000);
        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("$460.00"));
    }

    /** The seeded weekly payment to Jordan Lee, edited from its details and saved, keeps their statement details (Alex, Rent, Weekly). */
    @Test
    public void anEditedFuturePaymentKeepsTheirStatementDetails() throws Exception {
        AuthenticatedActivity home = futurePayments();
        PayTransferActivity pay = changeJordanLeesAmount(home, "470.00");
        JsonObject payment = server.bank.customer("Id", LoggedIn.CUSTOMER).getAsJsonArray("Payments").get(0).getAsJsonObject();
        Screens.until(() -> payment.get("Amount").getAsDouble() == 470.0);
        // The app takes the bank's answer (and drops its cached payments) before the screen returns.
        Screens.until(() -> Screens.find(pay.getSupportFragmentManager(), app.payTransfer.screens.PaymentReceiptFragment.class) != null);

        start.AppStart.shown().pause().resume();
        Screens.until(() -> Screens.texts(home.getWindow().getDecorView()).contains("$470.00"));
        List<String> texts = Screens.texts(details(home, "Jordan Lee").getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Alex\nRent\nWeekly"));
    }

    /** From the seeded payment to Jordan Lee's details: Edit, the amount typed in, Make payment and its confirmation. */
    private static PayTransferActivity changeJordanLeesAmount(AuthenticatedActivity home, String amount) throws Exception {
        FuturePaymentsDetailsActivity detail = details(home, "Jordan Lee");
        shadowOf(detail).clickMenuItem(R.id.kb_edit_action);
        PayTransferActivity pay = Screens.opened(PayTransferActivity.class);
        Screens.run(3000);
        Screens.type(pay, R.id.kb_amount_edit_text, amount);
        Screens.run(1000);
        pay.findViewById(R.id.kb_make_payment_button).performClick();
        Screens.run(3000);
        Screens.confirm(pay, "dialog-tag");
        return pay;
    }

    /** The Everyday account's Future tab (its own upcoming payments) lists the seeded payment to Jordan Lee; its row opens the details. */
    @Test
    public void futurePaymentFromTheAccountScreen() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        Screens.run(2000);
        AccountScreens.tab(AccountScreens.open(home, 0), 1);
        FuturePaymentsDetailsActivity detail = details(home, "Jordan Lee");
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("12-3456-7890123-00"));
    }

    /** The seeded failed payment: the dashboard's banner, the failed payments list, its details marked failed. */
    @Test
    public void failedPaymentFromTheDashboardBanner() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);
        home.findViewById(R.id.kb_failed_payment_container).performClick();
        Screens.run(3000);
        Screens.clickText(home, "City Power");
        FailedPaymentsActivity failed = Screens.opened(FailedPaymentsActivity.class);
        Screens.run(3000);
        List<String> texts = Screens.texts(failed.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(failed.getString(R.string.kb_failed_payments_details_title)));
        assertTrue(texts.toString(), texts.contains("$132.10"));
        android.view.View info = failed.findViewById(R.id.kb_banner_info_button);
        assertTrue(info.isShown());
        assertEquals(failed.getString(R.string.kb_more_information), info.getContentDescription());
    }
}
