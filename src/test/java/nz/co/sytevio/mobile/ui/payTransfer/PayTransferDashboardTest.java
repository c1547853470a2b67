package nz.co.sytevio.mobile.ui.payTransfer;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;

/** P1: the pay and transfer tab shows its tiles, the future payments tile with the bank's count of the payments due in the next 14 days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayTransferDashboardTest extends StubBankTestBase {

    /** Of a weekly payment starting today, one failed and a monthly one first due in 20 days, only the first is due in 14 days. */
    @Test
    public void futurePaymentsTileCountsThePaymentsDueInTheNext14Days() throws Exception {
        LocalDate today = LocalDate.now(ZoneId.of("Pacific/Auckland"));
        JsonArray payments = new JsonArray();
        payments.add(payment(today, "Weekly"));
        payments.add(payment(today.minusDays(1), "One-off"));
        payments.get(1).getAsJsonObject().addProperty("Status", "Failed");
        payments.add(payment(today.plusDays(20), "Monthly"));
        server.bank.customer("Id", LoggedIn.CUSTOMER).add("Payments", payments);

        AuthenticatedActivity home = LoggedIn.open(server);
        home.selectBottomTab(R.id.payTransfer);
        Screens.run(3000);

        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.kb_pay_transfer_dashboard_payment_title_text)));
        assertTrue(texts.toString(), texts.contains("1 due in the next 14 days"));
        assertTrue(texts.toString(), texts.contains(home.getResources().getQuantityString(R.plurals.kb_pay_transfer_dashboard_failed_payment_message, 1, 1)));
    }

    private static JsonElement payment(LocalDate start, String frequency) {
        return JsonParser.parseString("{\"Amount\": 10.0, \"TemporalDetail\": {\"StartDate\": \"" + start + "\", \"Frequency\": \"" + frequency + "\"}}");
    }
}
